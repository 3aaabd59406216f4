/*
 * Callbacks through which the settings screen receives the logout, uploaded-header URL and
 * profile-save outcomes.
 */
package com.lenovo.smart.retailer.page.me.setting;

import com.lenovo.smart.retailer.base.BaseView;

/**
 * 功能描述：设置view
 */

public interface SettingView extends BaseView {

    /**
     * 退出登录成功
     */
    void loginOutSuccess();

    /**
     * 头像上传成功
     */
    void headerUrl(String url) ;

    void saveSuccess() ;

    void saveFail() ;



}
