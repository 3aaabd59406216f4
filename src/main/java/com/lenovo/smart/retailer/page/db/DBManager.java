package com.lenovo.smart.retailer.page.db;

/**
 * 数据库表信息
 */
public class DBManager {

    // 消息通知
    public static final String DB_NOTICE = "message";

    // 消息
    public static final String DB_MESSAGE = "message";

    // 搜索历史
    public static final String DB_SEARCH_HISTORY = "search_history";

}
