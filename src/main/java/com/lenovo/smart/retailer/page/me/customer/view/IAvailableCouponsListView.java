/*
 * Callbacks for a paged coupon list: fresh and more take row lists, error takes a failure type and
 * a load-more flag, and getVid supplies a string for the request.
 */
package com.lenovo.smart.retailer.page.me.customer.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;

import java.util.List;

public interface IAvailableCouponsListView extends BaseView {

    public void fresh(List<AvailableCouponsBean> list);

    public void more(List<AvailableCouponsBean> list);

    public void error(int type, boolean more);

    String getVid();
}
