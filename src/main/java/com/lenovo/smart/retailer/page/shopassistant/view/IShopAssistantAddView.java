/*
 * Callbacks reporting the result of adding an assistant; the presenter passes error code 0 when
 * offline.
 */
package com.lenovo.smart.retailer.page.shopassistant.view;

import com.lenovo.smart.retailer.base.BaseView;

public interface IShopAssistantAddView extends BaseView {

    /**
     * 新增成功
     */
    void addSuccess();

    /**
     * 新增失败
     */
    void error(int code);
}
