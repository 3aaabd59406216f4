/*
 * Log tag, and the key MadpPush reads the login token under.
 */
package com.lenovo.samsundot.madppush.overall;

public class Constant {

    public final static String TAG = "MadpPush";

    public static final String TOKEN = "token";

}
