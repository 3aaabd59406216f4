/*
 * Runs the forgot/modify-password flow: the user enters an 11-digit phone number, requests an SMS
 * code, types the code, and on server approval is sent to SetPasswordActivity with the phone and
 * code. Typing in the phone field enables the send button, and a click goes through getMMSCode to
 * sendMMS (GET to AUTH_CODE). A 200 reply there starts a 60-second CountDownTimer whose first tick
 * reveals and focuses the code input. Completing the code calls checkMMS (phone and code to
 * CHECK_CODE). loadData can prefill and lock the phone from the intent's "param" bundle, and the
 * Enter key drives the same two requests.
 */
package com.lenovo.smart.retailer.page.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.login.view.VerificationCodeInput;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseBarActivity {

    private VerificationCodeInput verificationCodeInput;
    private EditText editTextPhone;
    private Button getMMSCode;
    private CountDownTimer countDownTimer;
    /**
     * Set from the "code" field of a successful send reply's data JSON; left unchanged if that
     * JSON fails to parse.
     */
    private String curCode;
    /**
     * Phone passed in through the "param" bundle under "PHONE"; null when the screen was opened
     * without one.
     */
    private String phone;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_forget_pw, null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.login_forget_password2);
        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setText(R.string.login);

        editTextPhone = find(R.id.phone_input);
        getMMSCode = find(R.id.get_security_code);
        getMMSCode.setOnClickListener(this);
        // Starts disabled; only the text watcher below or the timer's onFinish turns it back on.
        getMMSCode.setEnabled(false);

        verificationCodeInput = find(R.id.verificationCodeInput);
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {

                checkMMS(content);
            }
        });
        // Hidden until the first countdown tick after a successful send, so a code cannot be
        // entered before one was requested.
        verificationCodeInput.setVisibility(View.GONE);

        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked here, so "1380000" (7 chars) keeps the button off
                // while any 11 characters turn it on; the digit pattern is enforced later in
                // getMMSCode.
                if (editable.length() == 11) {
                    getMMSCode.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn_can_get_code));
                    getMMSCode.setEnabled(true);
                } else {
                    getMMSCode.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn));
                    getMMSCode.setEnabled(false);
                }
            }
        });
        // Counts down 60000 ms and ticks every 1000 ms; the label shows whole seconds left, e.g.
        // 45000 ms remaining gives "45s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getMMSCode.setText("接收短信 " + String.valueOf(millisUntilFinished / 1000).concat("s"));
                // Each tick disables the button again and locks the phone field, so the number
                // cannot be changed or re-sent while a code is pending.
                getMMSCode.setEnabled(false);
                getMMSCode.setTextColor(getResources().getColor(R.color.base_grey));
                editTextPhone.setFocusable(false);
                editTextPhone.setFocusableInTouchMode(false);
                editTextPhone.setTextColor(getResources().getColor(R.color.base_grey));
                getMMSCode.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn_getting_code));
                // Runs only while the input is still GONE, i.e. on the first tick, so the digits
                // the user is typing are not cleared on later ticks or after a resend.
                if (verificationCodeInput.getVisibility() == View.GONE) {
                    verificationCodeInput.setVisibility(View.VISIBLE);
                    verificationCodeInput.setFocusable(true);
                    verificationCodeInput.setFocusableInTouchMode(true);
                    verificationCodeInput.requestFocus();
                    showSoftKeyboard(verificationCodeInput);
                    verificationCodeInput.clearAll();
                }
            }

            @Override
            public void onFinish() {
                // On expiry the button and phone field become usable again; the code input stays
                // visible with whatever was typed.
                getMMSCode.setBackground(getResources().getDrawable(R.drawable.bg_forget_pw_btn_can_get_code));
                getMMSCode.setText("重新获取验证码");
                getMMSCode.setTextColor(getResources().getColor(R.color.white));
                getMMSCode.setEnabled(true);
                editTextPhone.setFocusable(true);
                editTextPhone.setFocusableInTouchMode(true);
                editTextPhone.setTextColor(getResources().getColor(R.color.black));
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_security_code:
                getMMSCode();
                break;
            // The back area hides the keyboard from the code input before finishing.
            case R.id.ll_main_left:
                MobclickAgent.onEvent(this, "forget_pw");
                if(verificationCodeInput != null){
                    verificationCodeInput.clearFocus();
                    hideSoftKeyboard(verificationCodeInput);
                }
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {
        // The "from" key is read after "PHONE", so its back label wins, and "NEW" is read last, so
        // its title replaces modify_password when both keys are present.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            phone = bundle.getString("PHONE");
            if (phone != null) {
                tvLeftBack.setText(R.string.setting);
                setBTitle(R.string.modify_password);
            }
            String from = bundle.getString("from");
            if (from != null) {
                tvLeftBack.setText(R.string.work);
            }
            String newFlag = bundle.getString("NEW");
            if (newFlag != null) {
                setBTitle(R.string.login_forget_password_new);
            }
        }
        // A prefilled number is locked only if it passes isPhone; setText of 11 characters also
        // fires the text watcher, enabling the send button. Otherwise the field is focused and the
        // soft keyboard is forced visible.
        if (phone != null && isPhone(phone)) {
            editTextPhone.setText(phone);
            editTextPhone.setFocusable(false);
            editTextPhone.setFocusableInTouchMode(false);
            editTextPhone.clearFocus();
            hideSoftKeyboard(editTextPhone);
            editTextPhone.setTextColor(getResources().getColor(R.color.base_grey));
        } else {
            editTextPhone.setFocusable(true);
            editTextPhone.setFocusableInTouchMode(true);
            editTextPhone.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }

    /**
     * Checks the phone pattern before connectivity, so an invalid number shows the phone tip even
     * when offline.
     */
    private void getMMSCode() {
        String ph = editTextPhone.getText().toString();
        if (!isPhone(ph)) {
            ToastUtils.getInstance().showLong(this, getString(R.string.login_verify_phone_tip));
        } else if (!NetUtils.isConnected(this)) {
            ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
        } else {
            sendMMS();
        }
    }

    private void checkMMS(final String code) {
        // Read from the field when called and captured as final, so the callback forwards the same
        // number that was verified.
        final String ph = editTextPhone.getText().toString();
        if (!NetUtils.isConnected(this)) {
            ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
        } else {
            RequestParams params = new RequestParams();
            params.put("phone", ph);
            params.put("code", code);
            OkHttpRequest.getInstance().execute(this, Api.CHECK_CODE, params, new ResponseCallBack() {
                @Override
                public void onResponse(ResultBean response) {
                    // A missing reply or an empty status code is treated as a failed check.
                    if (null == response || TextUtils.isEmpty(response.getCode())) {
                        ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_error);
                    } else {
                        if (response.getCode().equals("200")) {
                            hideSoftKeyboard(verificationCodeInput);
                            // finish() is called before opening SetPasswordActivity, so this
                            // screen is not left behind it on the back stack.
                            finish();
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", ph);
                            bundle.putString("code", code);
                            jumpActivity(SetPasswordActivity.class, bundle);

                        } else if (response.getCode().equals("410")) {
                            ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_invalid);
                        } else if (response.getCode().equals("412")) {
                            ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_error);
                        } else {
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, response.getMsg());
                            } else
                                ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_error);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, R.string.login_check_mms_code_error);
                }
            });
        }
    }

    /**
     * Reads the phone from the field again rather than using the value getMMSCode validated; the
     * field is still editable at this point.
     */
    private void sendMMS() {
        RequestParams params = new RequestParams();
        params.put("phone", editTextPhone.getText().toString());
        OkHttpRequest.getInstance().execute(this,
                Api.AUTH_CODE, RequestMethod.GET, params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        if (null == response || TextUtils.isEmpty(response.getCode())) {
                            ToastUtils.getInstance().showShort(ForgetPasswordActivity.this,
                                    R.string.login_get_mms_code_error);
                        } else {
                            if (response.getCode().equals("200")) {
                                // The countdown starts only on a 200 reply, before the data is
                                // parsed, so a malformed data JSON still leaves the timer running.
                                countDownTimer.start();
                                try {
                                    JSONObject object = new JSONObject(response.getData());
                                    curCode = object.optString("code");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (response.getCode().equals("400")) {
                                ToastUtils.getInstance().showShort(ForgetPasswordActivity.this, response.getMsg());
                            } else if (response.getCode().equals("401")) {
                                ToastUtils.getInstance().showShort(ForgetPasswordActivity.this,
                                        R.string.login_check_phone_not_exists);
                            } else {
                                ToastUtils.getInstance().showShort(ForgetPasswordActivity.this,
                                        R.string.login_get_mms_code_error);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.getInstance().showShort(ForgetPasswordActivity.this,
                                R.string.login_get_mms_code_error);
                    }
                });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Enter comes as DOWN and UP: act once, on UP.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            hideSoftKeyboard(getCurrentFocus());
            // The phone field is focusable only when it is neither prefilled nor locked by a
            // running countdown, so Enter cannot resend during the 60 seconds.
            if(editTextPhone.isFocusable()) {
                getMMSCode();
            }
            // Both checks run independently, so one Enter can trigger both requests if both
            // conditions hold.
            if(verificationCodeInput.isFocus()){
                checkMMS(verificationCodeInput.getText());
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick/onFinish do not touch views after the activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * matches() needs the whole string to be "1" plus exactly 10 digits: "13800138000" passes,
     * while "23800138000" and 12-digit input fail.
     */
    private boolean isPhone(String phone){
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }
}
