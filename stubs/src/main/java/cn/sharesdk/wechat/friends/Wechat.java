// Stand-in for ShareSDK (cn.sharesdk), a hosted share service no registry serves: the WeChat friends platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
