/*
 * Mutable holder that OkHttpRequest.parse fills from each reply body and that callbacks receive on
 * the main thread.
 */
package com.lenovo.smart.retailer.bean;

/**
 * 接口返回：{"code":..,"msg":..,"data":..}；json 为原始返回内容
 */
public class ResultBean {
    private String code;
    private String msg;
    /**
     * Text form of the data member: the plain value for a primitive, JSON text for an object or
     * array, and the string "null" when the member is absent or JSON null.
     */
    private String data;
    private String json;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
