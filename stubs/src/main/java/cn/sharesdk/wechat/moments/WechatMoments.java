// Stand-in for ShareSDK (cn.sharesdk), a hosted share service no registry serves: the WeChat Moments platform name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
