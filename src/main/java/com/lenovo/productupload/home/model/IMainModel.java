/*
 * Declares a coupon-detail lookup by code and shop id that also receives the calling presenter.
 */
package com.lenovo.productupload.home.model;

import com.lenovo.productupload.home.contract.MainContract;

public interface IMainModel {

    void getCouponDetail(String code,String shopId, MainContract.Presenter presenter);
}
