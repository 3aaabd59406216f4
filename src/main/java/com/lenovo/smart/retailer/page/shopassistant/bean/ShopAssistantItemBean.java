/*
 * Staff list row with id, name, phone and a disable value kept as a string.
 */
package com.lenovo.smart.retailer.page.shopassistant.bean;

/** 店员列表行; changing 为界面编辑状态 */
public class ShopAssistantItemBean {
    private long id;
    private String userName;
    private String phone;
    private String disable;
    /**
     * transient keeps this UI-only flag out of Java serialization and, by default, out of Gson.
     */
    private transient boolean changing;

    public long getId() { return id; }
    public String getUserName() { return userName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getDisable() { return disable; }
    public void setDisable(String disable) { this.disable = disable; }
    public boolean isChanging() { return changing; }
    public void setChanging(boolean changing) { this.changing = changing; }
}
