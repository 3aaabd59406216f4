/*
 * Presenter contract for price-tag search: one call for hot searches, one for suggestions.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

public interface ISearchPriceTagPresenter {
    void hotSearch();

    void suggest();
}
