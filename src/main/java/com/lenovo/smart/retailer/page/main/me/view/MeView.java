package com.lenovo.smart.retailer.page.main.me.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.login.bean.IntegralBean;
import com.lenovo.smart.retailer.page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.page.main.me.bean.VitalityBean;

/**
 * 我的相关 View
 */

public interface MeView extends BaseView {

    /**
     * person QR code
     *
     * @param qrCodeUrl
     */
    void personalQRCodeResult(String qrCodeUrl);

    /**
     * store QR code
     *
     * @param qrCodeUrl
     */
    void storeQRCodeResult(String qrCodeUrl);

    /**
     * 用户信息
     *
     * @param bean
     */
    void userInfoResult(UserBean bean);

    void vitalityResult(VitalityBean bean);

    void integralResult(IntegralBean bean);
}
