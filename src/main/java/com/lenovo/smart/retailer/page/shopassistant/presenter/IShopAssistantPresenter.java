/*
 * Operations a shop-assistant screen asks its presenter for: adding one, reloading the list,
 * editing one entry and enabling or disabling one, with entries addressed by list position.
 */
package com.lenovo.smart.retailer.page.shopassistant.presenter;

import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;

public interface IShopAssistantPresenter {
    /**
     * 新增
     */
    void add(ShopAssistantInputBean shopAssistantInputBean);

    /**
     * 刷新
     */
    void refresh();

    /**
     * 修改
     */
    void update(int dataIndex, ShopAssistantInputBean shopAssistantInputBean);

    /**
     * 启禁用店员
     */
    void enable(int dataIndex, int disable, long userId);
}
