/*
 * Search screen contract: supplies the key and takes a fresh page, an appended page, suggestions,
 * or an error flagged by whether it came from loading more.
 */
package com.lenovo.smart.retailer.page.search.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;

import java.util.List;

public interface SearchView extends BaseView {
    String getSearchKey();

    void fresh(List<ProductBeanEx> list);

    void more(List<ProductBeanEx> list);

    void error(int errorCode, boolean isLoadmore);

    void suggest(List<String> list);
}
