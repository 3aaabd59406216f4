/*
 * Builds QBadgeView badges anchored to the top-end corner of a target view. Every badge uses the
 * tip drawable as background, text size 10 and the customer badge text colour. setQView also sets
 * the count but keeps no reference to the badge. The two getters return the configured badge so
 * the caller can set or change its number later.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lenovo.smart.retailer.R;

import q.rorbin.badgeview.QBadgeView;

public class BadgeUtil {



    public static void setQView(Context mContext, View mView, int num){

        QBadgeView qBadgeView = new QBadgeView(mContext);

        // The badge is created, bound and numbered in one chain. To change the count later, use
        // getQView instead of calling this again.
        qBadgeView.bindTarget(mView).setBadgeNumber(num).setGravityOffset(20, -4, true).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeBackground(mContext.getResources().getDrawable(R.drawable.tip)).setBadgeTextSize(10,true)
                .setBadgeTextColor(mContext.getResources().getColor(R.color.customer_bage_text_color));
    }

    public static QBadgeView getQView(Context mContext, View mView){

        QBadgeView qBadgeView = new QBadgeView(mContext);

        qBadgeView.bindTarget(mView).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(20, -4, true)
                .setBadgeBackground(mContext.getResources().getDrawable(R.drawable.tip)).setBadgeTextSize(10,true)
                .setBadgeTextColor(mContext.getResources().getColor(R.color.customer_bage_text_color));
        return qBadgeView;
    }

    public static QBadgeView getQViewForImageView(Context mContext, View mView){

        QBadgeView qBadgeView = new QBadgeView(mContext);

        // Same as getQView except the gravity offset is (-4, 0) instead of (20, -4).
        qBadgeView.bindTarget(mView).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(-4, 0, true)
                .setBadgeBackground(mContext.getResources().getDrawable(R.drawable.tip)).setBadgeTextSize(10,true)
                .setBadgeTextColor(mContext.getResources().getColor(R.color.customer_bage_text_color));
        return qBadgeView;
    }
}
