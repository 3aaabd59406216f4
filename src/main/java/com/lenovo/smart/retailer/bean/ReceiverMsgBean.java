/*
 * Read-only holder for a push message's type, id, title and creation time; with no setters or
 * constructor, values can only arrive by reflection, such as JSON deserialisation.
 */
package com.lenovo.smart.retailer.bean;

/**
 * 推送消息内容
 */
public class ReceiverMsgBean {
    private String type;
    private String id;
    private String title;
    private long create_time;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getCreate_time() {
        return create_time;
    }
}
