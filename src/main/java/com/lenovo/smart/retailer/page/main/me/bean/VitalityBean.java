/*
 * Holds one store activity value, with the points kept as a string.
 */
package com.lenovo.smart.retailer.page.main.me.bean;

/** 门店活跃度 */
public class VitalityBean {
    private String points;

    public String getPoints() { return points; }
}
