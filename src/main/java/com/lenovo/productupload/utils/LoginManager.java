/*
 * Keeps the signed-in user's profile in the app's default SharedPreferences through one shared
 * instance. saveLoginInfo writes the login flag and the profile fields, and the typed getters read
 * them back with defaults. logOut closes the tracked activities and then wipes the store, but the
 * wipe keeps the phone number and the "cid" entry and sets "shown" to true.
 */
package com.lenovo.productupload.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lenovo.productupload.bean.LoginData;

import java.io.Serializable;

public class LoginManager implements Serializable {
	private static LoginManager manager;
	private SharedPreferences pm;
	private Context ctx;

	/**
	 * Preferences are opened from the application context, while the context passed in is stored
	 * as given.
	 */
	private LoginManager(Context context) {
		this.ctx = context;
		pm = PreferenceManager.getDefaultSharedPreferences(context
				.getApplicationContext());
	}

	/**
	 * Only the first call's context is used. Later calls return the same instance whatever they
	 * pass.
	 */
	public static LoginManager getInstance(Context context) {
		if (manager == null) {
			manager = new LoginManager(context);
		}

		return manager;
	}

	/**
	 * SHOP_ID and saleplaceno hold the same key string, as do saleplacename and SALEPLACENAME.
	 * Each pair therefore reads and writes one and the same entry.
	 */
	public class LoginKeys {
		public static final String phone = "phone";
		public static final String name = "name";
		public static final String status = "status";
		public static final String token = "token";
		public static final String client_id = "client_id";
		public static final String SHOP_ID = "saleplaceno";
		public static final String SHOP_ADDRESS = "SHOP_ADDRESS";
		public static final String saleplaceno = "saleplaceno";
		public static final String saleplacename = "saleplacename";
		public static final String SALEPLACENAME = "saleplacename";
		public static final String HEADIMG = "headimg";
        public static final String IS_LOGIN = "is_login";
        public static final String MSP_APPKEY = "APPKEY";
        public static final String MSP_AUTHKEY = "AUTHKEY";

        public static final String NOTICE_ID = "cid";
	}

	public void setAccount(String account) {

	}

	public void saveStringInfo(String key, String value) {
		// commit() writes synchronously, so the value is stored by the time the method returns.
		// The same holds for the other save methods.
		SharedPreferences.Editor ed = pm.edit();
		ed.putString(key, value);
		ed.commit();
	}

	public String getStringInfo(String key) {
        // A missing key reads as "" here, and as false or 0 in the boolean and int getters.
        return pm.getString(key, "");
    }

	public void saveBooleanInfo(String key, boolean b) {
		SharedPreferences.Editor ed = pm.edit();
		ed.putBoolean(key, b);
		ed.commit();
	}
	
	public boolean getBooleanInfo(String key) {
		return pm.getBoolean(key, false);
	}

	public void saveIntInfo(String key, int i) {
		SharedPreferences.Editor ed = pm.edit();
		ed.putInt(key, i);
		ed.commit();
	}

	public int getIntInfo(String key) {
		return pm.getInt(key, 0);
	}

	/**
	 * Goes through the shared instance, creating it from the application context if needed. Each
	 * field is written with its own commit.
	 */
	public synchronized static void saveLoginInfo(Context context, LoginData data) {
		LoginManager manager = getInstance(context.getApplicationContext());
        manager.saveBooleanInfo(LoginKeys.IS_LOGIN,true);
        manager.saveStringInfo(LoginKeys.phone, data.getPhone());
        manager.saveStringInfo(LoginKeys.name, data.getName());
		manager.saveStringInfo(LoginKeys.saleplaceno, data.getSaleplaceno());
		manager.saveStringInfo(LoginKeys.saleplacename, data.getSaleplacename());
        manager.saveStringInfo(LoginKeys.token, data.getToken());
        manager.saveStringInfo(LoginKeys.SHOP_ADDRESS, data.getAddress());
        manager.saveStringInfo(LoginKeys.MSP_APPKEY, data.getMSP_AppKey());
        manager.saveStringInfo(LoginKeys.MSP_AUTHKEY, data.getMSP_AuthKey());
	}

    public void logOut(){
        ActicityManager.getInstance().clearActivitys();
        clear();
    }

	public void clear() {
	    // Phone and cid are read before the wipe because the editor's clear() removes every key.
	    String phone = manager.getStringInfo(LoginKeys.phone);
		String clientid = manager.getStringInfo(LoginKeys.NOTICE_ID);
		SharedPreferences.Editor ed = pm.edit();
		ed.clear();
		ed.commit();
        manager.saveStringInfo(LoginKeys.phone,phone);
        // "shown" is set to true after every clear, so it reads true even for a user who never set
        // it.
        manager.saveBooleanInfo("shown",true);
		manager.saveStringInfo(LoginKeys.NOTICE_ID,clientid);
	}
}
