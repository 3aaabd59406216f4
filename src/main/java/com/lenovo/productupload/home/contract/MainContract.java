/*
 * Pairs the main screen's presenter, which starts a coupon lookup by code and shop id, with a view
 * that shows loading and receives results.
 */
package com.lenovo.productupload.home.contract;

import android.os.Bundle;

import com.lenovo.productupload.common.base.BasePresenter;
import com.lenovo.productupload.common.base.BaseView;

public interface MainContract {

    interface Presenter extends BasePresenter {

        void getCouponInfo(String code,String shopId);
    }

    interface View extends BaseView<Presenter> {
        void callbackWithData(int position, Bundle bundle);

        void showLoading();

        void dismissLoading();
    }
}
