package com.lenovo.smart.retailer.page.main.work.presenter;

/**
 * 工作页面的Presenter
 */

public interface WorkPresenter {

    /**
     * 获取bannerList
     *
     * @param adType     广告位code
     */
    void loadBanner(String adType);

    /**
     * 获取积分商城登录信息
     */
    void pointSSO();
}
