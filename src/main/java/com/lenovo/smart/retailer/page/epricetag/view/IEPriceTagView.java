/*
 * Contract for the price-tag list screen: it takes first and later pages of products and error
 * reports, and supplies the keyword and order type.
 */
package com.lenovo.smart.retailer.page.epricetag.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;

import java.util.List;

public interface IEPriceTagView extends BaseView {
    void fresh(List<ProductBeanEx> list);

    void more(List<ProductBeanEx> list);

    /** status: 0 no network, 1 no data, 2 failed. */
    void error(int status, boolean isLoadMore);

    String getSearchKeyword();

    String getOrderType();
}
