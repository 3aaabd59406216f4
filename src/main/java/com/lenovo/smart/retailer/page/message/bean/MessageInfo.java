/*
 * Serializable summary of one message type, holding its id, title, last message content and time,
 * picture, count and order number, each with a getter and setter. Being Serializable lets a
 * summary travel whole in an Intent or Bundle extra. The class only stores values and checks none
 * of them.
 */
package com.lenovo.smart.retailer.page.message.bean;

import java.io.Serializable;

/** A message type (1 internal notice, 2 weekly report) with its last message and unread count. */
public class MessageInfo implements Serializable {
    /**
     * Per the class note, 1 marks internal notices and 2 weekly reports, but the field accepts any
     * int.
     */
    private int id;
    private String title;
    private String lastMessageContent;
    /**
     * Time held as a long; no unit or formatting is applied here.
     */
    private long lastMessageTime;
    private String picture;
    /**
     * A plain int with no bounds check.
     */
    private int messageCount;
    private String orderNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
