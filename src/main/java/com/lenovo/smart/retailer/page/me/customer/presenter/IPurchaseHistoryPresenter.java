/*
 * Two actions for purchase history: refresh it, or load more.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

public interface IPurchaseHistoryPresenter {
    void refresh();

    void loadmore();
}
