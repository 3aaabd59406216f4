/*
 * Plain holder of a user's profile; photo, birth date, sex and signature have setters, while name,
 * job and phone can only be read.
 */
package com.lenovo.smart.retailer.page.main.me.bean;

/** 用户资料 (USER_INFO, 偏好 "userInfo") */
public class UserBean {
    private String photo;
    /**
     * Birth date and sex are kept as raw strings; nothing here checks their format.
     */
    private String birthDate;
    private String sex;
    private String personalitySignature;
    private String userName;
    private String job;
    private String phone;

    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getBirthDate() { return birthDate; }
    public void setBirthDate(String birthDate) { this.birthDate = birthDate; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getPersonalitySignature() { return personalitySignature; }
    public void setPersonalitySignature(String personalitySignature) { this.personalitySignature = personalitySignature; }
    public String getUserName() { return userName; }
    public String getJob() { return job; }
    public String getPhone() { return phone; }
}
