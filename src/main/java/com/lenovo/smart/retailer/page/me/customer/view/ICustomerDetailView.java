/*
 * Callbacks for a customer-detail screen: fresh takes the loaded bean, error takes a failure type,
 * and getUID supplies an int id.
 */
package com.lenovo.smart.retailer.page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerDetailBean;

public interface ICustomerDetailView extends BaseView {
    public void fresh(CustomerDetailBean bean);

    public void error(int type);

    int getUID();
}
