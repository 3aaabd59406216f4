/*
 * Three actions: refresh results, load more, and fetch suggestions.
 */
package com.lenovo.smart.retailer.page.search.presenter;

public interface SearchPresenter {
    void refresh();

    void loadmore();

    void suggest();
}
