/*
 * Serializable customer record with ids, profile, membership, timestamps and a note, each with a
 * getter and setter. Being Serializable lets a record travel whole in an Intent or Bundle extra.
 * The class only stores values, so any meaning of the flags or times lies with the code that fills
 * and reads them.
 */
package com.lenovo.smart.retailer.page.me.customer.bean;

import java.io.Serializable;

/** 客户 (CRM 列表行, 新关注推送) */
public class CustomerBean implements Serializable {
    /**
     * uid is an int while vid is a string; both are only stored.
     */
    private int uid;
    private String nickname;
    private String avatar;
    /**
     * created and registered are long values; no unit or conversion is applied here.
     */
    private long created;
    /**
     * Membership kept as an int; this class gives its values no meaning.
     */
    private int is_member;
    private String mobile;
    private long registered;
    private String vipcard_code;
    private String note;
    private String vid;

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public long getCreated() { return created; }
    public void setCreated(long created) { this.created = created; }
    public int getIs_member() { return is_member; }
    public void setIs_member(int is_member) { this.is_member = is_member; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public long getRegistered() { return registered; }
    public void setRegistered(long registered) { this.registered = registered; }
    public String getVipcard_code() { return vipcard_code; }
    public void setVipcard_code(String vipcard_code) { this.vipcard_code = vipcard_code; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
}
