/*
 * Callbacks for a paged customer list: fresh and more take row lists, error takes a failure type
 * and a load-more flag, and getFollowStatus supplies an int status.
 */
package com.lenovo.smart.retailer.page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;

import java.util.List;

public interface ICustomerListView extends BaseView {

    public void fresh(List<CustomerBean> list);

    public void more(List<CustomerBean> list);

    public void error(int type, boolean more);

    int getFollowStatus();
}
