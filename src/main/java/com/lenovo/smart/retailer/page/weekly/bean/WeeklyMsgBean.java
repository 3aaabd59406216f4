/*
 * Serializable report record with id, name, creation time and page URLs, all settable.
 */
package com.lenovo.smart.retailer.page.weekly.bean;

import java.io.Serializable;

/** One weekly report: its cover data and the URLs of its pages. */
public class WeeklyMsgBean implements Serializable {
    private String id;
    private String name;
    private long create_time;
    /**
     * Page URLs in order; the setter stores the given array itself, so later changes to that array
     * show here.
     */
    private String[] url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String[] getUrl() {
        return url;
    }

    public void setUrl(String[] url) {
        this.url = url;
    }
}
