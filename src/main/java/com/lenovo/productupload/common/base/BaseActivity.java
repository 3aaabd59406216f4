/*
 * Base for activities. onCreate checks the network, sets the subclass's layout, binds views with
 * ButterKnife and then calls setWidget. It also owns a single loading dialog and runs a stored
 * action once every requested permission is granted.
 */
package com.lenovo.productupload.common.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import com.lenovo.productupload.common.widget.LoadingDialog;
import com.lenovo.productupload.utils.NetWorkUtil;
import com.lenovo.productupload.utils.PermissionUtils;
import com.lenovo.productupload.utils.ToastUtil;

public abstract class BaseActivity extends Activity {

    protected LoadingDialog progressDialog;
    /**
     * Set only in onCreate, so a network change after creation doesn't update it.
     */
    public boolean canLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before the layout is set, so setWidget can already read canLoad.
        if (!NetWorkUtil.IsNetWorkAvailable(this)) {
            canLoad = false;
            ToastUtil.showToast("请打开您的网络......");
        } else {
            canLoad = true;
        }
        // The order matters. ButterKnife can only bind views after the content view exists, and
        // setWidget runs after binding so the bound fields are ready.
        setContentView(bindLayout());
        ButterKnife.bind(this);
        setWidget();
    }

    protected abstract int bindLayout();

    protected abstract void setWidget();

    public void setThemeColor(Activity activity, @ColorRes int color) {
        // setStatusBarColor only exists from API 21 on, so older devices keep their default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }

    public void showLoading() {
        // Closes any dialog already showing, so repeated calls leave only one on screen.
        dismissLoading();
        progressDialog = new LoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array arrives when the request is interrupted, and it is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // If any permission is denied, nothing runs.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Looks up the action stored for this request code and runs it only if one exists.
        Runnable runnable = PermissionUtils.get(requestCode);
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the window goes away prevents a leaked-window error.
        dismissLoading();
        super.onDestroy();
    }
}
