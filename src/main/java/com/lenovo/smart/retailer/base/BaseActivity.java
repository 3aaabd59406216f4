/*
 * Tracks every created activity in one static list and, while a screen is resumed, listens for the
 * login-invalid broadcast. On that broadcast the screen drops the stored token, opens
 * LoginActivity and finishes all tracked screens. The navigation helpers pass a Bundle under extra
 * "param".
 */
package com.lenovo.smart.retailer.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类：onCreate 中依次调用 initView、viewManipulation、loadData
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** 登录失效广播 */
    public static final String ACTION_LOGIN_INVALID = "com.lenovo.ratail";

    /**
     * Static and shared by all subclasses; an entry stays from onCreate until onDestroy or a
     * finishActivity call.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private final BroadcastReceiver loginInvalidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The token is removed before LoginActivity starts; finishActivity then closes every
            // tracked screen, including this one.
            PreferencesUtils.removeKey("mytoken", BaseActivity.this);
            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            finishActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        initView();
        viewManipulation();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ACTION_LOGIN_INVALID);
        // Android 13 and later need an export flag; RECEIVER_NOT_EXPORTED keeps out broadcasts
        // from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginInvalidReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginInvalidReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so only screens between onResume and
        // onPause get the broadcast; background screens are closed through finishActivity.
        unregisterReceiver(loginInvalidReceiver);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void viewManipulation();

    protected abstract void loadData();

    @Override
    public abstract void onClick(View v);

    protected <T extends View> T find(int id) {
        return findViewById(id);
    }

    protected void jumpActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("param", bundle);
        startActivity(intent);
    }

    protected void jumpActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("param", bundle);
        startActivityForResult(intent, requestCode);
    }

    protected void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideSoftKeyboard(View view) {
        // With a null view the decor view's window token is used, so the keyboard hides for
        // whichever view in this window holds it.
        View v = view != null ? view : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** 关闭所有打开的页面 */
    protected void finishActivity() {
        // The loop runs over a copy, so the list can change meanwhile; screens already finishing
        // are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Entries are dropped at once, so their later onDestroy removals find nothing.
        activities.clear();
    }
}
