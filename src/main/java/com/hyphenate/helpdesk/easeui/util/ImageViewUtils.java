/*
 * Sizes an ImageView for a picture of the given pixel size: a fixed width in dp that depends on
 * whether the picture is narrower than tall, and a height scaled to keep the picture's
 * proportions. The image is then stretched to fill that box.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hyphenate.util.DensityUtil;

import java.math.BigDecimal;

public class ImageViewUtils {
    public static void setImageViewParams(Context context, ImageView iv, int width, int height) {
        int zoom_width = 0;
        int zoom_height = 0;
        Log.d("params", width + "dsad" + height);
        // Integer division, so this branch is taken only when width is less than height; a square
        // picture goes to the else branch. A height of 0 throws ArithmeticException here.
        if ((width / height) < 1) {
            zoom_width = 80;
            // Portrait example: 300x600 gives 80 and 80*600/300 = 160.
            zoom_height = (80 * height) / width;
        } else if ((width / height) >= 1) {
            zoom_width = 150;
            // Rounding to two places and then intValue drops the fraction, so the height is
            // truncated. For example, 700x100 gives 150*100/700 = 21.43, so the height is 21.
            zoom_height = new BigDecimal((float) (150 * height) / width).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
            Log.i("width + height", zoom_width + "wh" + zoom_height);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, zoom_width),
                DensityUtil.dip2px(context, zoom_height));

        iv.setLayoutParams(params);
        // FIT_XY fills the box exactly, and because the box keeps the picture's ratio there is
        // little distortion.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
