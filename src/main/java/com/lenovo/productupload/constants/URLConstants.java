/*
 * Holds production and test server addresses and turns a page tag into a WebView URL. getWebUrl
 * returns the production WebView base, so getWebviewUrl never uses the DEBUG addresses.
 */
package com.lenovo.productupload.constants;

/**
 * 所有URL定义
 */
public class URLConstants {


    public static final String WEBVIEW_BASE = "http://reportsys.example/dist/#/";
    public static final String API_HOMEADDRESS="http://reportsys.example/index.php/Reportsystem/";
    public static final String WEBVIEW_DEBUG = "http://test.reportsys.example/dist/#/";
    public static final String API_HOMEADDRESS_DEBUG = "http://test.reportsys.example/index.php/Reportsystem/";

    public static String PAGE_ERROR = "file:///android_asset/error.html";

    /**
     * A switch on a String compares with equals, so a null tag throws a NullPointerException.
     * PAGE_ALIPAY_RESULT gives WEBVIEW_BASE plus "order", and an unknown tag gives PAGE_ERROR.
     */
    public static String getWebviewUrl(String urlTag){
        String url;
        switch (urlTag){
            case "PAGE_POSA_HOME":
                url = getWebUrl();
                break;
            case "PAGE_ALIPAY_RESULT":
                url = getWebUrl() + "order";
                break;
            default :
                url = PAGE_ERROR;
        }
        return url;
    }

    public static String getWebUrl(){
        return WEBVIEW_BASE;
    }

}
