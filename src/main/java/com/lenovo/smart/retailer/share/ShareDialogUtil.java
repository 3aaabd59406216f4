/*
 * Shows a bottom-sheet dialog with two share targets, WeChat friends and WeChat Moments. Each
 * target calls showShare, which sends the title, text, link and image as a webpage share through
 * ShareSDK. The singleton stores the Activity from the latest shareDialog call, and showShare uses
 * it for the SDK calls and toasts.
 */
package com.lenovo.smart.retailer.share;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.web.view.CommonWebView;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.HashMap;

public class ShareDialogUtil {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares this one instance and
     * its activity field.
     */
    private static ShareDialogUtil util;
    /**
     * Overwritten by each shareDialog call, so showShare always uses the Activity from the most
     * recent dialog.
     */
    private Activity activity;

    public static synchronized ShareDialogUtil getInstance() {
        if (util == null) {
            util = new ShareDialogUtil();
        }
        return util;
    }

    public void shareDialog(Activity context, final String title, final String content, final String url, final String imageUrl, CommonWebView commonWebView) {
        activity = context;
        final Dialog dialog = new Dialog(context, R.style.pop_dialog);
        dialog.setContentView(R.layout.pop_share_dialog);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogWindowAnim);
        // Touches outside the dialog do not close it; a click on single_layout dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Makes the window span the full screen width and wrap the content's height.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llShareWechat = dialog.findViewById(R.id.ll_share_to_wechat);
        LinearLayout llShareMoment = dialog.findViewById(R.id.ll_share_to_moment);
        RelativeLayout singleLayout = dialog.findViewById(R.id.single_layout);
        singleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        llShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does not dismiss the dialog, so the user can pick both targets one after
                // the other.
                showShare(Wechat.NAME, title, content, url, imageUrl);
            }
        });
        llShareMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(WechatMoments.NAME, title, content, url, imageUrl);
            }
        });
    }

    private void showShare(String name, String title, String content, String url, String imageUrl) {
        // Only the title is checked; an empty title shows data_error and nothing is shared, while
        // an empty content, url or imageUrl is passed through as it is.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.getInstance().showShort(activity, R.string.data_error);
        } else {
            ShareSDK.initSDK(activity);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            sp.setTitleUrl(url);
            sp.setText(content);
            sp.setUrl(url);
            sp.setImageUrl(imageUrl);
            // The url is set both as the title link and as the page link, so the shared card opens
            // it.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform sharePlatform = ShareSDK.getPlatform(activity, name);
            // When the target app's client is not installed, a toast is shown and nothing is
            // shared.
            if (sharePlatform.isClientValid()) {
                // All three callbacks are empty, so success, failure and cancel are ignored.
                sharePlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                sharePlatform.share(sp);
            } else {
                ToastUtils.getInstance().showShort(activity, "您未安装客户端");
            }
        }
    }

}
