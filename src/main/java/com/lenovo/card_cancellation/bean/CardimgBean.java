/*
 * Holds the photo upload reply. getData().getImageurl() gives the stored image's address, and
 * getData() is null when no data was read.
 */
package com.lenovo.card_cancellation.bean;

/** Reply of the photo upload: {data{imageurl}}. */
public class CardimgBean {
    private DataBean data;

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
