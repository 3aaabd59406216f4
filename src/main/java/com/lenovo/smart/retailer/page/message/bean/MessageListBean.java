/*
 * Read-only message with id, title, type, creation time, body, attached URLs and file count.
 */
package com.lenovo.smart.retailer.page.message.bean;

/** One message of a type (MESSAGE_LIST item, also the body of a notice push). */
public class MessageListBean {
    private String id;
    private String title;
    private int type;
    private long create_time;
    /**
     * Stays null when unset; the getter returns the array itself, so changes made through it show
     * here.
     */
    private String[] urlList;
    private String content;
    private int messageFileCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String[] getUrlList() {
        return urlList;
    }

    public String getContent() {
        return content;
    }

    public int getMessageFileCount() {
        return messageFileCount;
    }
}
