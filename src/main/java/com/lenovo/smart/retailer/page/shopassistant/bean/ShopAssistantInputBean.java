/*
 * Input for adding or changing a staff member, with id, name and phone, all settable.
 */
package com.lenovo.smart.retailer.page.shopassistant.bean;

/** 新增/修改店员的输入 */
public class ShopAssistantInputBean {
    /**
     * A long that stays 0 until set.
     */
    private long id;
    private String userName;
    private String phone;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
