/*
 * Lazily created shared configuration whose debug flag, true by default, makes Url use the test
 * server.
 */
package com.lenovo.card_cancellation.base;

public class CardConfig {
    private static CardConfig config;

    public static String uploadfile = "uploadfile";
    public static String LOTTERY_CODE_START = "0615";
    public static String CODE_START_1984 = "1984";
    public static String CODE_START_0617 = "0617";
    public boolean isDebug = true;

    public static CardConfig getInstance(){
        if(config == null){
            config = new CardConfig();
        }
        return config;
    }

    public void setDebug(boolean debug){
        // Url's endpoint constants read this flag once when that class initializes, so later
        // changes do not affect them.
        isDebug = debug;
    }
}
