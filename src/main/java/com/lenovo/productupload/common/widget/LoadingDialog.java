package com.lenovo.productupload.common.widget;

import android.app.Dialog;
import android.content.Context;

import com.lenovo.productupload.R;

/** Small spinner dialog shown while a request runs. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.LoadBgDialog);
        setContentView(R.layout.loading_dialog);
    }
}
