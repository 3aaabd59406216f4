/*
 * Shows a full-width popup below an anchor view naming a WeeklyMsgBean; tapping it dismisses the
 * popup and opens WeeklyDetailActivity with that bean. Each call inflates and shows a new popup
 * from the lazily created singleton.
 */
package com.lenovo.smart.retailer.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.weekly.WeeklyDetailActivity;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;

public class PopupWindowUtil {
    private static PopupWindowUtil instance;

    public static synchronized PopupWindowUtil getInstance() {
        if (instance == null) {
            instance = new PopupWindowUtil();
        }
        return instance;
    }

    /** 新周报提醒，显示在标题栏下方，点击查看周报 */
    public void showWeeklyRemind(final Activity activity, View anchor, final WeeklyMsgBean bean) {
        View view = View.inflate(activity, R.layout.pop_weekly_remind, null);
        TextView tv = view.findViewById(R.id.tv_weekly_remind);
        // The label is the weekly_remind string followed directly by the bean's name, with no
        // separator.
        tv.setText(activity.getString(R.string.weekly_remind) + bean.getName());
        // Not focusable, so the activity underneath keeps input focus while the popup shows.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Bundle bundle = new Bundle();
                // The bean travels as a Serializable inside a Bundle under "weeklyDetail", itself
                // under the "param" extra; the detail screen must read both keys.
                bundle.putSerializable("weeklyDetail", bean);
                Intent intent = new Intent(activity, WeeklyDetailActivity.class);
                intent.putExtra("param", bundle);
                activity.startActivity(intent);
            }
        });
        popupWindow.showAsDropDown(anchor);
    }
}
