/*
 * Central table of constants: ACTION_ codes that name actions, permission and camera request
 * codes, a string key, device binding states and machine upload states. Every member is static, so
 * the Parcelable implementation carries no data. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so an instance rebuilt from a parcel is the same as a new one.
 */
package com.lenovo.productupload.constants;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 全局Action定义
 */
public class ActionCode implements Parcelable {

    /**
     * The ACTION_ values are all distinct from one another, covering the small values 1 to 3, the
     * 0xFF00 to 0xFF34 block and the two larger codes. One switch can therefore list every action
     * as its own case.
     */
    public static final int ACTION_BIND_DEVICE = 2;
    public static final int ACTION_UPLOAD = 3;
    public static final int ACTION_DISMISS_LOADING = 0xFF08;
    public static final int ACTION_SHOW_LOADING = 0xFF07;
    public static final int ACTION_PROMOCODE_COMMITED = 0xFF06;
    public static final int ACTION_SWIP_QRCODE = 0xFF02;
    public static final int ACTION_UPLOAD_CLICK = 0xFF03;
    public static final int ACTION_BACK_STACK = 0xFF09;
    public static final int ACTION_SELECT_MESSAGE = 0xFF10;
    public static final int ACTION_UNREAD_MESSAGE = 0xFF11;
    public static final int ACTION_SHOW_ABOUTFRAGMENT = 0xFF13;
    public static final int ACTION_SHOW_PROMOCODEFRAGMENT = 0xFF12;
    public static final int ACTION_ABOUT_FRAGMENT_RESUME = 0xFF14;
    public static final int ACTION_SHOW_DETAIL_UPLOAD_FRAGMENT = 0xFF15;
    public static final int ACTION_SHOW_QR_CODE_CARD_FRAGMENT = 0xFF16;
    public static final int ACTION_UPDATE_APP = 0xFF18;
    public static final int ACTION_EXIT_APP = 0xFF00;

    public static final int ACTION_MACHINE_LIST = 0xFF19;
    public static final int ACTION_SETTING_MACHINE = 0xFF20;
    public static final int ACTION_BACKTO_MACHINE_SET = 0xFF21;
    public static final int ACTION_SHOW_WRITEOFF = 0xFF22;
    public static final int ACTION_COUPON_DETAIL = 0xFF23;
    public static final int ACTION_COUPON_FAIL = 0xFF24;
    public static final int ACTION_INPUT_VOLUME_CODE = 0xFF25;
    public static final int ACTION_COUPON_ACTIVE_DETAIL=0xFF29;
    public static final int ACTION_RECORD=0xFF28;

    public static final int ACTION_INIT_PASSWORD = 1;
    public static final int ACTION_RETURNBACK=0xFF33;
    public static final int ACTION_CLOSE_CURRENT_FRAGMENT=0xFF32;
    public static final int ACTION_SWIP_THINK25 = 0xFF31;
    public static final int ACTION_BACK_TOHOME = 0xFF34;

    /**
     * These two lie outside the 0xFF block: 0x1FE48 is 130632 and 0x10308 is 66312. They are
     * distinct from each other and from every other action.
     */
    public static final int ACTION_COUPON_SUCCESS=0x1FE48;
    public static final int ACTION_COUPONSUCCESS=0x10308;


    /**
     * Request codes repeat. 111 is shared by PERMISSION_CAMARA_REQUEST_SN,
     * PERMISSION_CAMARA_THINK25 and REQUEST_STORAGE_WRITE_ACCESS_PERMISSION. 112 is shared by
     * REQUEST_CAMERA and PERMISSION_CAMARA_REQUEST_PROMO, and 113 by
     * PERMISSION_CAMARA_REQUEST_POSA and REQUEST_REPART_CAMERA. A switch cannot give two names
     * with the same value separate cases, so a handler has to tell such requests apart by other
     * state.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 110;
    public static final int PERMISSION_CALL_REQUEST = 102;
    public static final int PERMISSION_GET_ACCOUNT= 101;
    public static final int PERMISSION_APP_UPDATE = 109;
    public static final int PERMISSION_LOCATION_REQUEST = 103;
    public static final int PERMISSION_WRITE_EXTERNAL_REQUEST = 104;
    public static final int PERMISSION_READ_EXTERNAL_REQUEST = 105;
    public static final int PERMISSION_GET_CONTACTS_REQUEST = 106;
    public static final int PERMISSION_CAMARA_REQUEST = 107;
    public static final int PERMISSION_PHONE_STATE_REQUEST = 108;
    public static final int REQUEST_CAMERA = 112;
    public static final int PERMISSION_CAMARA_REQUEST_SN = 111;
    public static final int PERMISSION_CAMARA_REQUEST_PROMO = 112;
    public static final int PERMISSION_CAMARA_THINK25 = 111;
    public static final int PERMISSION_CAMARA_REQUEST_POSA = 113;
    public static final int PERMISSION_CAMARA_REQUEST_POSA_GRANTED = 114;
    public static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 111;
    public static final int REQUEST_REPART_CAMERA = 113;

    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    public static final String PID = "YOUR_ALIPAY_PARTNER_ID";

    /**
     * The key is prefixed with the full package name, so it is unlikely to clash with keys chosen
     * elsewhere.
     */
    public static final String KEY_SHOW_GUIDE_PAGE = "com.lenovo.productupload.constants.KEY_SHOW_GUIDE_PAGE";

    // 设备绑定情况
    public static final int LOCK_TYPE_NOBIND = 0;
    /**
     * Binding states run 0, 1, 2; the value 2 also equals ACTION_BIND_DEVICE, so the two groups
     * must not be mixed in one switch.
     */
    public static final int LOCK_TYPE_BIND = 1;
    public static final int LOCK_TYPE_INDISCUSS = 2;

    /**
     * Written in hex, but these equal the decimal values 1, 2 and 3.
     */
    public static final int MACHINE_HAS_UPLOAD=0X01;//上报
    public static final int MACHINE_HAS_NOT_UPLOAD=0X02;
    public static final int MACHINE_HAS_UPLOADTO_MODEL=0X03;

    public ActionCode() {
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ActionCode(Parcel in) {
    }

    /**
     * Required by Parcelable; newArray returns a typed array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<ActionCode> CREATOR = new Parcelable.Creator<ActionCode>() {
        @Override
        public ActionCode createFromParcel(Parcel source) {
            return new ActionCode(source);
        }

        @Override
        public ActionCode[] newArray(int size) {
            return new ActionCode[size];
        }
    };
}
