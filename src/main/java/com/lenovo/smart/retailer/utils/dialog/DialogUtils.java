/*
 * Static helpers that build AlertDialog windows from custom layouts: a message dialog with an
 * optional cancel button and optional confirm text, a version prompt, and a fixed-size image
 * popup. Each dialog is shown before setContentView is called, so the custom layout replaces the
 * content AlertDialog installs when it is first shown. The message and version dialogs cast the
 * context to Activity, so they need an Activity. They set the window width to 80% of the screen.
 */
package com.lenovo.smart.retailer.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lenovo.smart.retailer.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class DialogUtils {

    /**
     * This flag is assigned only false, and only when the message dialog's confirm button is
     * clicked.
     */
    private static boolean isShow=false;
    private static AlertDialog alertDialog;

    /**
     * This form shows the cancel button and keeps the layout's default confirm text.
     */
    public static void showMessageDialog(final Context context, String title, String message,final DialogInterface dialogInterface){
       showMessageDialog(context,title,message,true,dialogInterface);
    }

    /**
     * Passing a null sureTxt keeps the confirm text defined in the layout.
     */
    public static void showMessageDialog(final Context context, String title, String message, boolean isCancelShow, final DialogInterface dialogInterface){
        showMessageDialog(context,title,message,isCancelShow,null,dialogInterface);
    }

    public static void showMessageDialog(final Context context, String title, String message, boolean isCancelShow, String sureTxt, final DialogInterface dialogInterface){
        // The cast throws if the context is not an Activity. If the Activity is finishing, nothing
        // is shown and the callback never runs.
        if (!((Activity) context).isFinishing()) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_prompt_layout, null);

            TextView tvTitle = layout.findViewById(R.id.dialog_message_title);
            TextView tvContent = layout.findViewById(R.id.dialog_message_content);
            Button tvCancel = layout.findViewById(R.id.dialog_message_cancel);
            Button tvSure = layout.findViewById(R.id.dialog_message_sure);
            if (isCancelShow){
                tvCancel.setVisibility(View.VISIBLE);
            }else
                tvCancel.setVisibility(View.GONE);
            tvTitle.setText(title);
            tvContent.setText(message);
            if (!TextUtils.isEmpty(sureTxt)){
                tvSure.setText(sureTxt);
            }
            Window dialogWindow = dialog.getWindow();
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // For example, a display 1080 px wide gives a dialog 864 px wide; the fraction is
            // truncated by the int cast.
            params.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8

            dialogWindow.setAttributes(params);
            dialog.setContentView(layout);
            // Cancel only closes the dialog; the callback is not called and isShow is left
            // untouched.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed and the flag reset before onPositive runs.
                    dialog.dismiss();
                    isShow=false;
                    dialogInterface.onPositive();
                }
            });
            // Combined with setCanceledOnTouchOutside(false), this means the back key cannot close
            // the dialog either, so only the two buttons close it.
            dialog.setCancelable(false);
        }
    }

    public interface DialogInterface {
        void onPositive();
    }

    public interface DialogSureSInterface {
        void onPositive(AlertDialog dialog, String url, String version);
    }

    //版本更新弹框样式，可按需求修改
    public static void versionDialog(final Context context, String message, final DialogCallback callback){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.madp_dialog_prompt_layout, null);
        TextView tvContent = layout.findViewById(R.id.tv_dialog_madp_message);
        Button tvCancel = layout.findViewById(R.id.tv_dialog_madp_negativeButton);
        Button tvSure = layout.findViewById(R.id.tv_dialog_madp_positiveButton);
        tvContent.setText(message);
        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(params);
        dialog.setContentView(layout);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss(), the opposite order from the message dialog's
                // confirm button.
                callback.onPositive();
                dialog.dismiss();
            }
        });
    }


    /**
     * Any Context works here because nothing is cast to Activity. The window is fixed at 214 dp
     * square, for example 642 px at a density of 3.0.
     */
    public static void showImageDialog(Context context, String imageUrl) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pop_image, null);
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(DensityUtil.dp2px(214), DensityUtil.dp2px(214));
        ImageView imageView = layout.findViewById(R.id.iv_pop_image);
        // Glide loads the image from the URL into the view while the dialog is already showing.
        Glide.with(context).load(imageUrl).into(imageView);


    }
}
