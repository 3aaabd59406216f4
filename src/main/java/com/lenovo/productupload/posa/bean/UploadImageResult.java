/*
 * Adds the data part to the common status/message reply. getData() is null when the reply carried
 * no data, so check it before calling getImageurl().
 */
package com.lenovo.productupload.posa.bean;

import com.lenovo.productupload.posa.modle.CommResult;

/** Reply of ApiPOSA/imagesUpload: {status, message, data:{imageurl}}. */
public class UploadImageResult extends CommResult {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String imageurl;

        public String getImageurl() { return imageurl; }
    }
}
