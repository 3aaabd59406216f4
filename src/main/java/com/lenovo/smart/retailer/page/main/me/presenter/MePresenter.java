/*
 * Declares profile-screen actions: fetching user info, QR codes, integral and vitality data,
 * saving edits, uploading an avatar, logging out and downloading QR images.
 */
package com.lenovo.smart.retailer.page.main.me.presenter;

import android.content.Context;

import java.util.Map;

public interface MePresenter {

    void getUserInfo();

    void getStoreQRCode();

    void getPersonalQRCode();

    void getIntegral();

    void getStoreVitality();

    void uploadUserHeader(String path);

    void saveUserInfo(Map<String, String> param);

    void loginOut();

    void downloadQRCode(Context context, String path);
}
