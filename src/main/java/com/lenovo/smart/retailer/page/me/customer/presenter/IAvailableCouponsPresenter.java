/*
 * Two actions for the coupon list: refresh it, or load more.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

public interface IAvailableCouponsPresenter {
    void refresh();

    void loadmore();
}
