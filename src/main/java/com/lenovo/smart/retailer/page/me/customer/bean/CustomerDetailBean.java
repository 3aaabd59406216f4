/*
 * Adds a note id, a last order time kept as a string, and total points to the customer record, all
 * read-only.
 */
package com.lenovo.smart.retailer.page.me.customer.bean;

/** 客户详情 */
public class CustomerDetailBean extends CustomerBean {
    private String noteId;
    private String lastOrderTime;
    private int totalPoints;

    public String getNoteId() { return noteId; }
    public String getLastOrderTime() { return lastOrderTime; }
    public int getTotalPoints() { return totalPoints; }
}
