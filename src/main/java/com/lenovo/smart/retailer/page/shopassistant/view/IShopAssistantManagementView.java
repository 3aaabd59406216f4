/*
 * Callbacks through which the presenter reports list loads, edits and enable toggles. The error
 * codes are 0 for offline, 1 for an empty list and 2 for a failed request; isEdit is true for
 * edits and toggles.
 */
package com.lenovo.smart.retailer.page.shopassistant.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantItemBean;

import java.util.List;

public interface IShopAssistantManagementView extends BaseView {
    /**
     * 刷新成功
     */
    void fresh(List<ShopAssistantItemBean> resultDatas);

    /**
     * 刷新失败
     */
    void error(int code, boolean isEdit);

    /**
     * 修改成功
     */
    void update(int code, int dataIndex, String phone);

    /**
     * 启禁用店员
     */
    void enable(int code, int dataIndex);

}
