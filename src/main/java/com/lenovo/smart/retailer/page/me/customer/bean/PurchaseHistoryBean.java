/*
 * Read-only purchase record: store, order time, total and seller, plus the products bought, each
 * with its name, price, number and count.
 */
package com.lenovo.smart.retailer.page.me.customer.bean;

import java.util.List;

/** 消费记录 */
public class PurchaseHistoryBean {
    private String storeName;
    private long orderTime;
    /**
     * Prices stay strings while the order time is a long; nothing here does arithmetic on them.
     */
    private String totalPrice;
    private String shopUser;
    private List<ProductListBean> productList;

    public String getStoreName() { return storeName; }
    public long getOrderTime() { return orderTime; }
    public String getTotalPrice() { return totalPrice; }
    public String getShopUser() { return shopUser; }
    public List<ProductListBean> getProductList() { return productList; }

    public static class ProductListBean {
        private String product_name;
        private String product_price;
        private String product_no;
        /**
         * The count is an int, unlike the string price beside it.
         */
        private int product_count;

        public String getProduct_name() { return product_name; }
        public String getProduct_price() { return product_price; }
        public String getProduct_no() { return product_no; }
        public int getProduct_count() { return product_count; }
    }
}
