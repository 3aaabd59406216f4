/*
 * Two actions for the customer list: refresh it, or load more.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

public interface ICustomerListPresenter {
    void refresh();

    void loadmore();
}
