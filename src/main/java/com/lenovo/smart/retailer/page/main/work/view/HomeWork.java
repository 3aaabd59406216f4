package com.lenovo.smart.retailer.page.main.work.view;

import android.content.Context;

import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;

import java.util.List;

/**
 * Screen contract for the home work page. bannerResult delivers the banner list with its ad code;
 * each go method opens one feature screen.
 */
public interface HomeWork {
    Context getContext();

    void bannerResult(String adCode, List<BannerInfo> bannerInfos);

    void goCardCancellation();

    void goCustomerList();

    void goPointShop();

    void goRanking();

    void goNotifyList();

    void goOnline();

    void goSetPassword();

    void goPOSA();

    void goSampleEcology();

    void goRetailCollege();

    void goShopAssistantManagement();

    void jumpPointShop(String url);

    void goPriceTag();

    void goWeekly();

    void goSalesReport();

    void goSearch();
}
