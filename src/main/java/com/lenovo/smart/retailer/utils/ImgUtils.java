/*
 * Loads images into ImageViews with Glide, asks the media scanner to index a saved file, and shows
 * the stored user's photo, falling back to a drawable chosen by the user's sex.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.me.bean.UserBean;

import java.io.File;

public class ImgUtils {
    private static ImgUtils instance;

    /**
     * Lazily created singleton; synchronized so concurrent first calls make one instance.
     */
    public static synchronized ImgUtils getInstance() {
        if (instance == null) {
            instance = new ImgUtils();
        }
        return instance;
    }

    public void glideImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 通知图库扫描新文件 */
    public static void notifyGalleryScan(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /** 加载保存的用户头像，没有时按性别显示默认头像 */
    public static void loadHeaderImageView(Context context, ImageView imageView) {
        UserBean user = PreferencesUtils.getUserBean(context);
        int def = R.drawable.mine_profilephoto_icon;
        // Only the exact strings 男 or 女 pick the specific drawables; any other value, or no saved
        // user, keeps mine_profilephoto_icon.
        if (user != null && "男".equals(user.getSex())) {
            def = R.drawable.mine_profilephotom_icon;
        } else if (user != null && "女".equals(user.getSex())) {
            def = R.drawable.mine_profilephotof_icon;
        }
        String photo = user == null ? null : user.getPhoto();
        // The default is both placeholder and error image, so it shows while loading and when the
        // photo can't be loaded.
        Glide.with(context).load(photo).apply(new RequestOptions().placeholder(def).error(def))
                .into(imageView);
    }
}
