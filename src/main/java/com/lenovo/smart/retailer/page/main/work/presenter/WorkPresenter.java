package com.lenovo.smart.retailer.page.main.work.presenter;

/**
 * 工作页面的Presenter
 */

public interface WorkPresenter {

    /**
     * 获取bannerList
     *
     * @param adCode     广告位code
     */
    void loadBanner(String adCode);

    /**
     * 获取积分商城登录信息
     */
    void pointSSO();
}
