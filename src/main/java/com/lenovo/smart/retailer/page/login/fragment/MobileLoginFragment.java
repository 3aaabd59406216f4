/*
 * Login form that works in two modes, chosen by the "position" argument. With 1 it asks for an AD
 * account and password and hides the forgot-password links; with any other value it asks for a
 * mobile number and shows them. initView fills the inherited fields and prefills the saved
 * "username" only when it suits the mode. login shows a dialog, disables the button and hands off
 * to the presenter, and the outcome arrives through loginSuccess, loginFail or the no-argument
 * loginSuccess. The no-argument loginSuccess stores the name and the LoginBean values in
 * preferences and opens HostActivity. Analytics page names follow the same mode.
 */
package com.lenovo.smart.retailer.page.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.login.LoginFragment;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenter;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenterImp;
import com.lenovo.smart.retailer.page.login.view.LoginView;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.StringUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.lenovo.smart.retailer.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 手机号登录
 *
 */

public class MobileLoginFragment extends LoginFragment implements LoginView, View.OnClickListener{
    /**
     * Inflated in getLayoutView; initView looks up every view from it, so getLayoutView must run
     * first.
     */
    private View view;
    private ImageView ivVisibility;
    private boolean visibility = false;
    private LoginPresenter presenter;
    private TextView tvVersion;
    private LoadingDialog loadingDialog;
    private TextView forget_pw;
    /**
     * Login mode from the fragment arguments: 1 is the AD form and anything else the mobile-number
     * form. It picks the hints, the link visibility, the prefill rule and the analytics page
     * names.
     */
    private int position = 0;
    private TextView forget_pw_new;

    @Override
    public View getLayoutView() {
        view = View.inflate(getActivity(), R.layout.fragment_mobile_login, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView runs before the superclass's onActivityCreated, so the inherited etUsername,
        // etPassword and tvLogin are already assigned when that code runs.
        initView();
        super.onActivityCreated(savedInstanceState);

    }

    public void initView() {
        // getArguments must not be null here; a missing "position" key gives 0, the mobile-number
        // mode.
        position = getArguments().getInt("position");
        // The presenter receives this fragment as its LoginView.
        presenter = new LoginPresenterImp(this);
        loadingDialog = new LoadingDialog(getActivity());

        etUsername = (EditText) view.findViewById(R.id.et_login_username);
        etPassword = (EditText) view.findViewById(R.id.et_login_password);
        ivVisibility = (ImageView) view.findViewById(R.id.iv_login_psw_visibility);
        tvLogin = (TextView) view.findViewById(R.id.tv_login);
        tvVersion = (TextView) view.findViewById(R.id.tv_login_version);
        forget_pw = (TextView) view.findViewById(R.id.forget_pw);
        forget_pw_new = (TextView) view.findViewById(R.id.forget_pw_new);
        ivVisibility.setOnClickListener(this);

        if(position == 1){
            etUsername.setHint(getResources().getString(R.string.it_code));
            etUsername.setInputType(InputType.TYPE_CLASS_TEXT);
            etPassword.setHint(getResources().getString(R.string.ad_password));
            forget_pw.setVisibility(View.GONE);
            forget_pw_new.setVisibility(View.GONE);
        }
        else {
            etUsername.setHint(getResources().getString(R.string.mobile_number));
            // The two class flags OR together to 3, the value of TYPE_CLASS_PHONE.
            etUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_CLASS_NUMBER);
            etPassword.setHint(getResources().getString(R.string.login_password));
            forget_pw.setVisibility(View.VISIBLE);
            forget_pw_new.setVisibility(View.VISIBLE);
            // Only the mobile-number mode attaches click handlers to the forgot-password links; in
            // AD mode they are hidden and get none.
            forget_pw.setOnClickListener(this);
            forget_pw_new.setOnClickListener(this);
        }

        // Prefill rule: a saved name that is not a mobile number goes into the AD form and a
        // mobile number into the mobile form, while a mismatch clears the field. An empty saved
        // name leaves the field as it is.
        String username = PreferencesUtils.getStringValue("username", getActivity());
        if(!TextUtils.isEmpty(username)){
            if(!StringUtils.isMobile(username)&&position == 1){//登录名称为AD
                etUsername.setText(username);
            }else if(StringUtils.isMobile(username)&&position == 0){//登录名称为手机号
                etUsername.setText(username);
            }else {
                etUsername.setText("");
            }
        }
        tvVersion.setText("V" + Constants.version_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pw://忘记密码
                forgetPW();
                break;
            case R.id.forget_pw_new://忘记密码
                forgetPWNEW();
                break;
            case R.id.iv_login_psw_visibility://密码是否可见
                setPasswordVisibility();
                break;
        }
    }
    /**
     * 密码是否可见
     */
    private void setPasswordVisibility() {
        // Toggles masking and the icon. The cursor goes back to the end because setting the input
        // type can move it.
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
     * Left empty: the dialog is handled directly in login, getUserSuccess, loginSuccess(String)
     * and loginFail.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    @Override
    public String getUserName() {
        // Raw field text, untrimmed, supplied to the presenter through LoginView.
        return etUsername.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public String getPlatform() {
        return "android";
    }

    @Override
    public Context getCustomContext() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same mode-based name, so each Umeng page session pairs
        // up.
        if(position == 1){
            MobclickAgent.onPageStart("AD登录");
        }else {
            MobclickAgent.onPageStart("手机号登录");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(position == 1){
            MobclickAgent.onPageEnd("AD登录");
        }else {
            MobclickAgent.onPageEnd("手机号登录");
        }
    }

    @Override
    public void getUserSuccess() {//登录成功
        // Undoes the busy state set in login before leaving.
        tvLogin.setEnabled(true);
        loadingDialog.dismiss();
        ToastUtils.getInstance().showShort(getActivity(), R.string.login_success);

        HashMap<String, String> map = new HashMap<>();
        // Reads the name that loginSuccess stored just before; the second entry appends the
        // current time after " + ".
        map.put("登录账号", PreferencesUtils.getStringValue("username", getActivity()));
        map.put("登录账号 + 点击时间", PreferencesUtils.getStringValue("username", getActivity())
                + " + " + TimeUtils.getCurrentTime());

        MobclickAgent.onEvent(getActivity(), "launch", map);

        // Opens HostActivity and finishes the hosting activity, so back does not return to the
        // login screen.
        jumpActivity(HostActivity.class);
        getActivity().finish();
    }

    @Override
    protected void login(String userName, String password) {
        // The arguments are not used; the presenter gets the name and password through getUserName
        // and getPassword. The button stays disabled until a success or failure callback arrives.
        loadingDialog.show();
        tvLogin.setEnabled(false);
        presenter.login();
    }

    @Override
    protected void loginSuccess() {//sdk登录成功

        // The typed name is saved before the LoginBean fields, so getUserSuccess finds it; it also
        // becomes the next prefill for initView.
        PreferencesUtils.saveKeyValue("username", getUserName(), getActivity());

        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        // getUserSuccess, which dismisses the dialog and re-enables login, runs only when a
        // LoginBean is found.
        if (loginBean != null) {
            PreferencesUtils.saveKeyValue("lastLoginAt", loginBean.getLastLoginAt(), getActivity());
            PreferencesUtils.saveKeyValue("mytoken", loginBean.getToken(), getActivity());
            PreferencesUtils.saveKeyValue("userId", loginBean.getUserId(), getActivity());
            PreferencesUtils.saveKeyValue("appKey", loginBean.getAppKey(), getActivity());
            PreferencesUtils.saveKeyValue("authKey", loginBean.getAuthKey(), getActivity());
            getUserSuccess();
        }
    }

    @Override
    public void loginSuccess(String userName) {
        // Clears the busy state, then passes the name on to loginResult.
        loadingDialog.dismiss();
        tvLogin.setEnabled(true);
        loginResult(userName);
    }

    @Override
    public void loginFail() {
        // Reverses login's busy state so the user can try again.
        loadingDialog.dismiss();
        tvLogin.setEnabled(true);
    }

    private void forgetPWNEW() {
        Bundle bundle = new Bundle();
        // forgetPWNEW differs from forgetPW only by this "NEW"="1" extra under "param".
        bundle.putString("NEW","1");
        jumpActivity(ForgetPasswordActivity.class,bundle);
    }

    private void forgetPW() {
        jumpActivity(ForgetPasswordActivity.class);
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * 跳转Activity
     */
    protected void jumpActivity(Class<?> targetClass) {
        // Skips the jump when the fragment is detached and has no activity.
        if(getActivity() != null){
            Intent intent = new Intent();
            intent.setClass(getActivity(), targetClass);
            startActivity(intent);
        }
    }
    /**
     * 跳转Activity
     */
    protected void jumpActivity(Class<?> targetClass, Bundle bundle) {
        // The bundle goes under "param", the same key SetPasswordActivity.loadData reads; a null
        // bundle starts the activity with no extras.
        Intent intent = new Intent();
        intent.setClass(getActivity(), targetClass);
        if (bundle != null) {
            intent.putExtra("param", bundle);
        }
        startActivity(intent);
    }
}
