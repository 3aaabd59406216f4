/*
 * Model side of the main screen's coupon lookup; its static comeTomain flag is set true whenever a
 * MainPresenter is built.
 */
package com.lenovo.productupload.home.model;

import com.lenovo.productupload.home.contract.MainContract;

public class MainModelImpl implements IMainModel {

    public static boolean comeTomain = false;

    @Override
    public void getCouponDetail(final String barcode,String shopId, final MainContract.Presenter presenter) {

    }

}
