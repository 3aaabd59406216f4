/*
 * Contract for the search screen: it gives the typed key and takes hot words, suggestions or an
 * error code.
 */
package com.lenovo.smart.retailer.page.epricetag.view;

import com.lenovo.smart.retailer.base.BaseView;

import java.util.List;

public interface ISearchPriceTagView extends BaseView {
    String getSearchKey();

    void error(int statusCode);

    void hotSearch(List<String> list);

    void suggest(List<String> list);
}
