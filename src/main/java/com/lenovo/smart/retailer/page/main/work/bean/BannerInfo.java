package com.lenovo.smart.retailer.page.main.work.bean;

/** Banner / help entry of GET_BANNER: image URL and link URL. */
public class BannerInfo {
    private String adContent;
    private String adUrl;

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
