/*
 * Callbacks PurchaseHistoryPresenterImpl drives: fresh gets page one, more gets later pages or an
 * empty list after a failed load-more, error gets type 0 to 2, and getCustomerPhone supplies
 * userPhone.
 */
package com.lenovo.smart.retailer.page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.PurchaseHistoryBean;

import java.util.List;

public interface IPurchaseHistoryListView extends BaseView {
    public void fresh(List<PurchaseHistoryBean> list);

    public void more(List<PurchaseHistoryBean> list);

    public void error(int type, boolean more);

    String getCustomerPhone();
}
