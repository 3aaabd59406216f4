/*
 * One grid cell's icon resource, label and tag, fixed at construction, plus an unread count that
 * can change later.
 */
package com.lenovo.smart.retailer.page.main.work.bean;

/** One cell of the work grid; tag is the function id. */
public class CellInfo {
    private int icon;
    private String name;
    private String tag;
    /**
     * The only mutable field; it stays 0 until set.
     */
    private int unReadCount;

    public CellInfo(int icon, String name, String tag) {
        this.icon = icon;
        this.name = name;
        this.tag = tag;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
