/*
 * Builds and shows a full-width sheet anchored to the bottom of the screen, using the
 * pop_dialog_more layout. It has four optional option rows and a fixed cancel row. Each argument
 * that is -1 or an empty string leaves that part of the layout as it is. The center and bottom
 * rows are hidden when their text is empty. The three row is switched to visible only when it is
 * given text or an image. Tapping a row that has a listener dismisses the dialog first and then
 * runs the listener. Rows without a listener get no click handler.
 */
package com.lenovo.smart.retailer.utils.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

public class BottomDialog {
    /**
     * The top_text_color argument colors the text of all four option rows, not only the top one.
     * Passing -1 keeps the layout's color, and -1 is also opaque white (0xFFFFFFFF), so white
     * cannot be set this way. Each image id of -1 leaves that row's image as the layout defines
     * it.
     */
    public static void   showBottomDialog(Context mContext, String top_str, String center_str, String three_str, String bottom_str, int top_text_color,
                                         int top_image_resources_id, int center_image_resources_id, int three_image_resources_id, int bottom_image_resources_id,
                                         final OnBottomDialogListener top_listener, final OnBottomDialogListener center_listener,final OnBottomDialogListener three_listener, final OnBottomDialogListener bottom_listener) {
        final Dialog dialog = new Dialog(mContext, R.style.pop_dialog);
        dialog.setContentView(R.layout.pop_dialog_more);
        Window win = dialog.getWindow();
        // 设置显示位置
        win.setGravity(Gravity.BOTTOM);
        // 设置动画
        win.setWindowAnimations(R.style.dialogWindowAnim);
        // 设置触摸对话框意外的地方不取消
        dialog.setCanceledOnTouchOutside(false);
        // 显示对话框
        dialog.show();
        // 设置宽度为屏宽, 靠近屏幕底部。
        win.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        RelativeLayout topLayout = dialog.findViewById(R.id.top_layout);
        TextView top_tv = dialog.findViewById(R.id.top_tv);
        // An empty top_str keeps the layout's own text, and the top row stays in place, unlike the
        // center and bottom rows.
        if (!TextUtils.isEmpty(top_str)) {
            top_tv.setText(top_str);
        }
        if (top_text_color != -1) {
            top_tv.setTextColor(top_text_color);
        }
        ImageView top_image = dialog.findViewById(R.id.top_layout_image);
        // The image is set and shown only when an id is passed; otherwise its visibility is left
        // as the layout has it.
        if (top_image_resources_id != -1) {
            top_image.setImageResource(top_image_resources_id);
            top_image.setVisibility(View.VISIBLE);
        }
        RelativeLayout centerLayout=dialog.findViewById(R.id.center_layout);
        TextView center_tv = dialog.findViewById(R.id.center_tv);
        // An empty center_str hides the whole center row, so it cannot be tapped.
        if (!TextUtils.isEmpty(center_str)) {
            center_tv.setText(center_str);
        }else {
            centerLayout.setVisibility(View.GONE);
        }
        if (top_text_color != -1) {
            center_tv.setTextColor(top_text_color);
        }
        ImageView center_image = dialog.findViewById(R.id.center_layout_image);
        if (center_image_resources_id != -1) {
            center_image.setImageResource(center_image_resources_id);
            center_image.setVisibility(View.VISIBLE);
        }
        RelativeLayout threeLayout=dialog.findViewById(R.id.three_layout);
        TextView three_tv = dialog.findViewById(R.id.three_tv);
        if (!TextUtils.isEmpty(three_str)) {
            three_tv.setText(three_str);
        }
        if (top_text_color != -1) {
            three_tv.setTextColor(top_text_color);
        }
        ImageView three_image = dialog.findViewById(R.id.three_layout_image);
        // This row behaves differently from the others: the whole row is made visible, not just
        // the image, when either the text or the image id is present.
        if (!TextUtils.isEmpty(three_str)||three_image_resources_id != -1) {
            three_image.setImageResource(three_image_resources_id);
            threeLayout.setVisibility(View.VISIBLE);
        }
        RelativeLayout bottomLayout=dialog.findViewById(R.id.bottom_layout);
        TextView bottom_tv = dialog.findViewById(R.id.bottom_tv);
        // An empty bottom_str hides the whole bottom row, just as the center row is hidden.
        if (!TextUtils.isEmpty(bottom_str)) {
            bottom_tv.setText(bottom_str);
        }else {
            bottomLayout.setVisibility(View.GONE);
        }
        if (top_text_color != -1) {
            bottom_tv.setTextColor(top_text_color);
        }
        ImageView bottom_image = dialog.findViewById(R.id.bottom_layout_image);
        if (bottom_image_resources_id != -1) {
            bottom_image.setImageResource(bottom_image_resources_id);
            bottom_image.setVisibility(View.VISIBLE);
        }
        RelativeLayout singleLayout=dialog.findViewById(R.id.single_layout);
        TextView single_tv = dialog.findViewById(R.id.single_tv);
        // The single row always shows the cancel string and only dismisses the dialog; no listener
        // is called.
        single_tv.setText(mContext.getResources().getString(R.string.cancel));
        //关闭
        singleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Each listener runs after dismiss(), so the sheet is already closing when the callback
        // starts. A row with a null listener does nothing when tapped and leaves the dialog open.
        if (top_listener != null) {
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    top_listener.onClicked();
                }
            });
        }
        if (center_listener != null) {
            centerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    center_listener.onClicked();
                }
            });
        }
        if (three_listener != null) {
            threeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    three_listener.onClicked();
                }
            });
        }

        if (bottom_listener != null) {
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    bottom_listener.onClicked();
                }
            });
        }
    }

    /**
     * The callback takes no arguments, so a caller that needs to know which row was tapped must
     * pass a different listener for each row.
     */
    public interface OnBottomDialogListener {
        void onClicked();
    }
}
