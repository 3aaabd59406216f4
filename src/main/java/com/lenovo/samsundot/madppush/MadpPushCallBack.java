package com.lenovo.samsundot.madppush;

/**
 * onFailure receives an HTTP status and body, 600 when the request could not be sent, or 400 when
 * no registration ID is stored.
 */
public interface MadpPushCallBack {

    void onSuccess(String jsonBody);

    void onFailure(int errorCode, String errorMessage);

}
