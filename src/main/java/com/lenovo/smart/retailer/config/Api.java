/*
 * Server paths, each with its default HTTP verb; OkHttpRequest appends getOpt() to a base URL and
 * uses getMethod() unless the caller passes another method.
 */
package com.lenovo.smart.retailer.config;

import com.lenovo.okhttp.RequestMethod;

/**
 * 接口路径（拼在各自的服务器地址后面）及未指定请求方式时的默认方式
 */
public enum Api {
    ADD_OR_UPDATE_SHOP_ASSISTANT("shopAssistant/addOrUpdate"),
    AUTH_CODE("user/authCode", RequestMethod.GET),
    CHECKMACHINE("checkMachine"),
    CHECK_CODE("user/checkCode", RequestMethod.GET),
    CHECK_SIGN_TYPE("checkSignType"),
    CHECK_VERSION("checkVersion"),
    COMMREPORTINFOV3("commReportInfoV3"),
    COUPON_LIST("coupon/list", RequestMethod.GET),
    CRM_API("crm/customers/", RequestMethod.GET),
    CRM_DETAIL_API("crm/customer/", RequestMethod.GET),
    /**
     * Empty path, so the request URL is the base URL alone.
     */
    EMPTY(""),
    E_PRICE_TAG("ePriceTag", RequestMethod.GET),
    GET_BANNER("banner", RequestMethod.GET),
    GET_INTEGRAL("integral", RequestMethod.GET),
    GET_PERSONAL_QR_CODE("qrCode/personal", RequestMethod.GET),
    GET_QR_CODE("qrCode/shop", RequestMethod.GET),
    GET_SHOP_ASSISTANT_LIST("shopAssistant/list", RequestMethod.GET),
    GET_STORE_VITALITY("store/vitality", RequestMethod.GET),
    MESSAGE_LIST("message/list", RequestMethod.GET),
    MESSAGE_READ("message/read"),
    NOTICE_LIST("notice/list", RequestMethod.GET),
    ORDER_LIST("order/list", RequestMethod.GET),
    PRICE_TAG_PREVIEW("ePriceTag/preview"),
    SAVE_USER_INFO("saveUserInfo"),
    SEARCH("search", RequestMethod.GET),
    SEARCH_SUGGEST("search/suggest", RequestMethod.GET),
    SET_PWD("user/setPwd"),
    UPDATE_REMARK("crm/remark"),
    UPLOAD_IMAGE("uploadImage"),
    /**
     * The {id} segment is part of the path string as written; nothing in this enum substitutes it.
     */
    USER_INFO("userInfo/{id}", RequestMethod.GET),
    WEEKLY_LIST("weekly/list", RequestMethod.GET);

    private final String opt;
    private final RequestMethod method;

    /**
     * Entries given only a path default to POST: CHECK_VERSION is sent as POST, while COUPON_LIST,
     * given GET, is sent as GET.
     */
    Api(String opt) {
        this(opt, RequestMethod.POST);
    }

    Api(String opt, RequestMethod method) {
        this.opt = opt;
        this.method = method;
    }

    public String getOpt() {
        return opt;
    }

    public RequestMethod getMethod() {
        return method;
    }
}
