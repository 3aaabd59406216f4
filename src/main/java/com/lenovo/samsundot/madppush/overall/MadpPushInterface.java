/*
 * Names an app uses for pushed messages, a broadcast action and a body key, plus log levels
 * numbered from 1 for error up to 5 for verbose.
 */
package com.lenovo.samsundot.madppush.overall;

public class MadpPushInterface {

    /**
     * 推送消息暴露给app的广播
     */
    public static String MSG_ACTION = "com.lenovo.samsundot.pushmsg";
    /**
     * 推送消息的body
     */
    public static String MSG_BODY = "msg_body";

    /**
     * 等级：错误
     */
    public static final int ERROR = 1;

    /**
     * 等级：警告
     */
    public static final int WARN = 2;

    /**
     * 等级：信息
     */
    public static final int INFO = 3;

    /**
     * 等级：调试
     */
    public static final int DEBUG = 4;

    /**
     * 等级：详细信息
     */
    public static final int VERBOSE = 5;
}
