/*
 * Presenter contract for the price-tag list, with a refresh action and a loadmore action.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

public interface IEPriceTagPresenter {
    void refresh();

    void loadmore();
}
