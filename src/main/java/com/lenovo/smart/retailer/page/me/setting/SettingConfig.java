/*
 * Values sent as the "flag" extra to choose which profile field ModifyUserInfoActivity edits.
 */
package com.lenovo.smart.retailer.page.me.setting;

public class SettingConfig {

    /**
     * 修改性别
     */
    public static String MODIFY_SEX = "1" ;
    /**
     * 修改签名
     */
    public static String MODIFY_SIGNAL = "2" ;

}
