// Stand-in for the maker's login library: the logged-in user as the login reply gives it.
package com.lenovo.login.bean;

import java.io.Serializable;
import java.util.List;

public class LoginBean implements Serializable {
    private String token;
    private String authKey;
    private String appKey;
    private String userId;
    private String lastLoginAt;
    private String userName;
    private String loginId;
    private String shopCode;
    private String shopName;
    private String phone;
    private String job;
    private int userType;
    private String rCode;
    private List<ItemBean> role;

    public String getToken() { return token; }
    public String getAuthKey() { return authKey; }
    public String getAppKey() { return appKey; }
    public String getUserId() { return userId; }
    public String getLastLoginAt() { return lastLoginAt; }
    public String getUserName() { return userName; }
    public String getLoginId() { return loginId; }
    public String getShopCode() { return shopCode; }
    public String getShopName() { return shopName; }
    public String getPhone() { return phone; }
    public String getJob() { return job; }
    public int getUserType() { return userType; }
    public String getrCode() { return rCode; }
    public List<ItemBean> getRole() { return role; }
}
