/*
 * A single refresh action for the customer detail screen.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

public interface ICustomerDetailPresenter {
    void refresh();
}
