/*
 * Presenter contract with a single generate action for price-tag previews.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

public interface IPriceTagPreviewPresenter {
    void generate();
}
