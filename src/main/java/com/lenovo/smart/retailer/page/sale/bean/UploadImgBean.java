package com.lenovo.smart.retailer.page.sale.bean;

/** Reply of the photo upload and of the report: {status, message, data:{imageurl}}. */
public class UploadImgBean {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imageurl;

        public String getImageurl() {
            return imageurl;
        }
    }
}
