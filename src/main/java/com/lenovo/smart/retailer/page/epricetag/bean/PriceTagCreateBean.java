/*
 * Mutable holder for a product's PN, PN id and a custom cost; Serializable, so it can go through
 * Java serialization.
 */
package com.lenovo.smart.retailer.page.epricetag.bean;

import java.io.Serializable;

/** One selected product sent to the price-tag preview request (JSON keys = field names). */
public class PriceTagCreateBean implements Serializable {
    /**
     * Kept as text, not a number; nothing here parses or checks it.
     */
    private String customCost;
    private String productPn;
    /**
     * Stays 0 when never set.
     */
    private int productPnId;

    public String getCustomCost() {
        return customCost;
    }

    public void setCustomCost(String customCost) {
        this.customCost = customCost;
    }

    public String getProductPn() {
        return productPn;
    }

    public void setProductPn(String productPn) {
        this.productPn = productPn;
    }

    public int getProductPnId() {
        return productPnId;
    }

    public void setProductPnId(int productPnId) {
        this.productPnId = productPnId;
    }
}
