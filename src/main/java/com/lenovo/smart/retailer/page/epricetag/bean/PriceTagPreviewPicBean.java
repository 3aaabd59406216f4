package com.lenovo.smart.retailer.page.epricetag.bean;

/** A generated price-tag picture: its server URL and the downloaded file. */
public class PriceTagPreviewPicBean {
    private String url;
    private String localPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
