package com.lenovo.productupload.posa.bean;

import java.io.Serializable;

/** The shop's POSA sign state; sent to the page as JSON, so the field names are the page's keys. */
public class SignType implements Serializable {
    private int code;
    private int sign;
    private String message;
    private String loginId;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public int getSign() { return sign; }
    public void setSign(int sign) { this.sign = sign; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getLoginId() { return loginId; }
    public void setLoginId(String loginId) { this.loginId = loginId; }
}
