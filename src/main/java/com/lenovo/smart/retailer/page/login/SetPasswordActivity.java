/*
 * Lets the user choose a new password after verification: the phone and code arrive in the
 * intent's "param" bundle in loadData, the user types and confirms the password, and setPw gates
 * the PUT request that setNewPassword sends. The OK button and the Enter key both lead to setPw,
 * which checks equality first, then the pattern, then connectivity. On a "200" reply the phone is
 * stored as the saved username and, after a short delay, the login page replaces this screen. The
 * two eye icons each toggle masking on one field, tracked by visibility and visibility2.
 */
package com.lenovo.smart.retailer.page.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

/**
 * 设置密码页面
 *
 */

@SuppressLint("all")
public class SetPasswordActivity extends BaseBarActivity {

    private EditText etPassword;
    private ImageView ivVisibility,ivVisibility2;
    /**
     * Show state for each field: false means the next icon tap unmasks it. Each flag changes only
     * in its own toggle method.
     */
    private boolean visibility = false;
    private boolean visibility2 = false;
    /**
     * Both come from the launching intent in loadData and stay null if it carried no "param"
     * bundle; they are sent unchanged with the new password.
     */
    private String phone;
    private String code;
    private Button pw_input_ok;
    private EditText etPassword2;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_set_pw,null);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.login_set_password);
        llBack.setVisibility(View.VISIBLE);
        etPassword = find(R.id.pw_input);
        etPassword.setFocusable(true);
        etPassword.setFocusableInTouchMode(true);
        etPassword.requestFocus();
        // Asks for the soft keyboard to stay shown while this window has focus, with the first
        // field already focused.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etPassword2 = find(R.id.pw_input2);
        ivVisibility = find(R.id.iv_login_psw_visibility);
        ivVisibility2 = find(R.id.iv_login_psw_visibility2);
        pw_input_ok = find(R.id.ok_pw_input);
        pw_input_ok.setOnClickListener(this);
        // Starts disabled; only the watcher on the second field turns it on, so the first field's
        // length never affects it.
        pw_input_ok.setEnabled(false);
        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables OK for a second entry of 8 to 20 characters inclusive: 7 keeps it off, 8
                // or 20 turns it on, and 21 turns it off again. This is only a length check; setPw
                // checks the content.
                if(editable.toString().length() >= 8&&editable.toString().length() <= 20){
                    pw_input_ok.setEnabled(true);
                    pw_input_ok.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn_can_get_code));
                }else {
                    pw_input_ok.setEnabled(false);
                    pw_input_ok.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn));
                }
            }
        });
        ivVisibility.setOnClickListener(this);
        ivVisibility2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_psw_visibility://密码是否可见
                setPasswordVisibility();
                break;
            case R.id.iv_login_psw_visibility2://密码是否可见
                setPasswordVisibility2();
                break;
            // On the back control's id, logs the "set_pw" analytics event before closing.
            case R.id.ll_main_left://返回
                MobclickAgent.onEvent(this, "set_pw");
                finish();
                break;
            case R.id.ok_pw_input://确定
                setPw();
                break;
        }
    }

    @Override
    protected void loadData() {
        // Reads the extras the previous screen packed under "param"; without them phone and code
        // remain null.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            phone = bundle.getString("phone");
            code = bundle.getString("code");
        }
    }
    private void setPw() {
        // The fields must match before anything else is checked, so only the first one needs the
        // pattern test.
        if(etPassword.getText().toString().equals(etPassword2.getText().toString())){
            // Allows 8 to 20 ASCII letters or digits, not all digits and not all letters:
            // "abcd1234" passes, "12345678" and "abcdefgh" fail, and "abcd_123" fails on the
            // underscore.
            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$";
            if(etPassword.getText().toString().matches(regex)){
                // Connectivity is checked last, after local validation, so format errors are
                // reported even when offline.
                if (!NetUtils.isConnected(this)) {
                    ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                    return;
                }
                setNewPassword();
            }else {
                ToastUtils.getInstance().showLong(this, "密码不符合规范，请重新设置");
            }
        }else {
            ToastUtils.getInstance().showLong(this, "两次输入不一致，请重新输入");
        }

    }
    /**
     * 设置密码
     */
    private void setNewPassword() {
        RequestParams params = new RequestParams();
        params.put("phone", phone); //	手机号码
        // The second field is sent; setPw already required it to equal the first.
        params.put("pwd", etPassword2.getText().toString());//	密码
        params.put("code", code);//	验证码

        OkHttpRequest.getInstance().execute(this, Api.SET_PWD, RequestMethod.PUT, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                // A missing reply or an empty code counts as failure and gets the generic message.
                if(response == null || TextUtils.isEmpty(response.getCode())){
                    ToastUtils.getInstance().showShort(SetPasswordActivity.this,R.string.login_pw_set_error);
                    return;
                }else if (response.getCode().equals("200")) {//设置成功
                    ToastUtils.getInstance().showShort(SetPasswordActivity.this,R.string.login_pw_set_success);
                    // The success toast shows first. 1200 ms later the phone is saved as
                    // "username", which MobileLoginFragment reads to prefill its phone tab, and
                    // the login page replaces this one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PreferencesUtils.saveKeyValue("username", phone, SetPasswordActivity.this);

                            finishActivity();
                            jumpActivity(LoginActivity.class);
                        }
                    },1200);


                }else if (response.getCode().equals("410")||response.getCode().equals("409")){ // 短信验证码无效
                    // Codes 409 and 410 show the server's message as it is.
                    ToastUtils.getInstance().showShort(SetPasswordActivity.this,response.getMsg());
                }else if(!TextUtils.isEmpty(response.getMsg())){
                    // Any other code shows the server's message when there is one, and otherwise
                    // the generic error.
                    ToastUtils.getInstance().showShort(SetPasswordActivity.this,response.getMsg());
                }else{
                    ToastUtils.getInstance().showShort(SetPasswordActivity.this,R.string.login_pw_set_error);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Transport failures get the same generic message as a bad reply.
                ToastUtils.getInstance().showShort(SetPasswordActivity.this,R.string.login_pw_set_error);
            }
        });
    }
        private void setPasswordVisibility() {
        // Flips between masked (password variation) and plain text and swaps the icon to match.
        // Setting the input type can move the cursor, so it is put back at the end.
        if (visibility) {
            visibility = false;
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivVisibility.setImageResource(R.drawable.icon_password_invisiable);
        } else {
            visibility = true;
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            ivVisibility.setImageResource(R.drawable.icon_password_visiable);
        }

        Editable etAble = etPassword.getText();
        Selection.setSelection(etAble, etAble.length());
    }
    /**
     * Same toggle as setPasswordVisibility, applied to the second field with its own flag and
     * icon.
     */
    private void setPasswordVisibility2() {
        if (visibility2) {
            visibility2 = false;
            etPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivVisibility2.setImageResource(R.drawable.icon_password_invisiable);
        } else {
            visibility2 = true;
            etPassword2.setInputType(InputType.TYPE_CLASS_TEXT);
            ivVisibility2.setImageResource(R.drawable.icon_password_visiable);
        }

        Editable etAble = etPassword2.getText();
        Selection.setSelection(etAble, etAble.length());
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Enter comes as DOWN and UP: act once, on UP.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            // 隐藏键盘
            hideSoftKeyboard(getCurrentFocus());
            // Enter runs setPw even while OK is disabled, so on this path the pattern check in
            // setPw is what enforces the 8-20 length.
            setPw();
            return true;
        }
        // Every other key keeps the default handling.
        return super.dispatchKeyEvent(event);
    }
}
