/*
 * Static helpers that change a View's visibility only when needed and ignore null views, plus a
 * modal dialog that shows one message with a single close button.
 */
package com.lenovo.productupload.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lenovo.productupload.R;

public class ViewUtil {
    public static final void showWidget(final View widget){
        if (widget == null)
            return;
        // GONE and INVISIBLE both become VISIBLE; a view that is already visible is left alone.
        if(widget.getVisibility()==View.GONE||widget.getVisibility()==View.INVISIBLE)
            widget.setVisibility(View.VISIBLE);
    }

    //隐藏控件
    public static final void hideWidget(final View widget){
        if (widget == null)
            return;
        // Only a VISIBLE view becomes GONE; an INVISIBLE one stays INVISIBLE.
        if(isVisible(widget))
            widget.setVisibility(View.GONE);
    }

    public static final void inVisibleWidget(final View view){
        if (view == null)
            return;
        // Only a VISIBLE view becomes INVISIBLE; a GONE one stays GONE and keeps taking no layout
        // space.
        if(isVisible(view))
            view.setVisibility(View.INVISIBLE);
    }

    public static boolean isVisible(final View widget){
        return widget != null && widget.getVisibility() == View.VISIBLE;
    }

    /**
     * 这类型的Dialog只有一个关闭的按钮
     * @param mContext
     * @param content
     */
    public static void showContentDialog(final Activity mContext, String content){
        final Dialog dialog = new Dialog(mContext,R.style.LoadBgDialog);
        // The back press and outside touches cannot close the dialog, so the button wired below is
        // the only way to dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View dialog_view = View.inflate(mContext,R.layout.dialog_content,null);
        TextView tv_content = (TextView)dialog_view.findViewById(R.id.deldlg_tv_content);
        TextView tv_ok = (TextView)dialog_view.findViewById(R.id.deldlg_btn_negative);
        dialog.setContentView(dialog_view);
        tv_content.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showContentDialog(final Activity mContext, int resid){
        // Resolves the string resource through the activity and shows it the same way.
        showContentDialog(mContext,mContext.getString(resid));
    }

}
