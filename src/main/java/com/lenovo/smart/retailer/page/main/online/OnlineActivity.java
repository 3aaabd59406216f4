/*
 * Supplies the chat screen's base class with the current user's credentials and avatar. The app
 * key, auth key and token are read from stored preferences under fixed keys, the user name is the
 * login id from the saved login record, and the avatar is either the stored photo link or a
 * fallback name chosen by sex.
 */
package com.lenovo.smart.retailer.page.main.online;

import android.text.TextUtils;

import com.easemob.helpdeskdemo.ui.EasemobActivity;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.smart.retailer.page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

/**
 * 在线客服
 */

public class OnlineActivity extends EasemobActivity {

    // 当前用户的头像链接
    @Override
    protected String initUserHeadUrl() {
        UserBean bean = PreferencesUtils.getUserBean(this);
        if (bean != null) {
            // A photo counts as missing when it is null, empty or the literal text "null". In that
            // case the sex value picks "man" or "woman", and any other value gives "default". For
            // example, photo "null" with sex 男 returns "man".
            if (bean.getPhoto() == null || TextUtils.isEmpty(bean.getPhoto()) || "null".equals(bean.getPhoto())) {
                if ("男".equals(bean.getSex())) {//男
                    return "man";
                } else if ("女".equals(bean.getSex())) {//女
                    return "woman";
                } else {
                    return "default";
                }
            } else {
                return bean.getPhoto();
            }
        } else {
            // When no user is stored at all, the avatar is also "default".
            return "default";
        }
    }

    @Override
    protected String initAppKey() {
        return PreferencesUtils.getStringValue("appKey", this);
    }

    @Override
    protected String initAuthKey() {
        return PreferencesUtils.getStringValue("authKey", this);
    }

    @Override
    protected String initToken() {
        return PreferencesUtils.getStringValue("mytoken", this);
    }

    @Override
    protected String initUname() {
        LoginBean loginBean = LoginUtils.getLoginBean(this);
        return loginBean.getLoginId();
    }

    @Override
    protected String initUpwd() {
        return "YOUR_EASEMOB_PASSWORD";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
