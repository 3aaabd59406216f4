/*
 * Wraps one page of customer rows; rows stays null until filled.
 */
package com.lenovo.smart.retailer.page.me.customer.bean;

import java.util.List;

/** 客户列表一页 */
public class CustomerListBean {
    private List<CustomerBean> rows;

    public List<CustomerBean> getRows() { return rows; }
}
