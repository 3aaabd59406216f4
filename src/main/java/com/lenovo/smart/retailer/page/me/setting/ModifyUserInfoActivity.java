/*
 * Edits one profile field, either sex or the personality signature, chosen by the "flag" string in
 * the "param" bundle extra. viewManipulation shows the matching section, fills it from the stored
 * user and copies that user's photo, birth date, sex and signature into a request map. On Save,
 * submit validates the input, writes it into both the map and the in-memory userBean, and passes
 * the whole map to the presenter's saveUserInfo. Only the saveSuccess callback stores the updated
 * user as JSON under "userInfo", returns RESULT_OK and closes. saveFail just shows a toast and
 * leaves the screen open for another try.
 */
package com.lenovo.smart.retailer.page.me.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenter;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenterImp;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyUserInfoActivity extends BaseBarActivity implements SettingView {
    /**
     * Which field is being edited; it stays null when the intent has no "param" bundle, and then
     * submit sends nothing.
     */
    private String flag;
    private MePresenter presenter;
    private ImageView ivSexMale, ivSexFemale;
    private UserBean userBean;
    private EditText etSignal;

    /**
     * Holds every profile field, so saveUserInfo gets the unchanged values alongside the edited
     * one; it stays null when no stored user was found.
     */
    private Map<String, String> param;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_modify_user_info, null);
    }

    @Override
    protected void viewManipulation() {
        // The presenter reports back through this activity's SettingView callbacks, such as
        // saveSuccess and saveFail.
        presenter = new MePresenterImp(this);
        llBack.setVisibility(View.VISIBLE);
        tvLeftTxt.setText(R.string.cancel);
        tvLeftTxt.setOnClickListener(this);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);

        LinearLayout llModifySex = find(R.id.ll_setting_modify_sex);
        LinearLayout llModifySignal = find(R.id.ll_setting_modify_signal);

        find(R.id.ll_setting_modify_sex_male).setOnClickListener(this);
        find(R.id.ll_setting_modify_sex_female).setOnClickListener(this);

        ivSexMale = find(R.id.iv_setting_modify_sex_male);
        ivSexFemale = find(R.id.iv_setting_modify_sex_female);

        etSignal = find(R.id.et_setting_modify_signal);
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            flag = bundle.getString("flag");
            userBean = PreferencesUtils.getUserBean(this);
            if (SettingConfig.MODIFY_SEX.equals(flag)) {
                setBTitle(R.string.sex);
                llModifySex.setVisibility(View.VISIBLE);
                llModifySignal.setVisibility(View.GONE);
                if (userBean != null) {
                    sexStatus(userBean.getSex());
                }
            } else if (SettingConfig.MODIFY_SIGNAL.equals(flag)) {
                setBTitle(R.string.personality_signature);
                llModifySex.setVisibility(View.GONE);
                llModifySignal.setVisibility(View.VISIBLE);
                // The stored signature is shown only if something remains after removing every
                // "null" substring. A literal "null" therefore leaves the box empty, while "null
                // note" is shown whole.
                if (userBean != null && (!TextUtils.isEmpty(userBean.getPersonalitySignature()) && !TextUtils.isEmpty(userBean.getPersonalitySignature().replace("null", "")))) {
                    etSignal.setText(userBean.getPersonalitySignature());
                }
            }

            // Built from the unedited stored user after the section is set up; submit changes only
            // one key of it.
            if (userBean != null) {
                param = new HashMap<>();
                param.put("photo", userBean.getPhoto());
                param.put("birthDate", userBean.getBirthDate());
                param.put("sex", userBean.getSex());
                param.put("personalitySignature", userBean.getPersonalitySignature());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_left:
            case R.id.ll_main_left:
            case R.id.tv_main_left_txt_close:
                finish();
                break;
            case R.id.tv_main_right:
                submit();
                break;
            case R.id.ll_setting_modify_sex_male:
                sexStatus("男");
                break;
            case R.id.ll_setting_modify_sex_female:
                sexStatus("女");
                break;
        }
    }

    /**
     * Shows the check mark for the given value and hides the other; any other string, such as a
     * missing stored sex, leaves both marks as they were.
     */
    private void sexStatus(String sex) {
        if ("男".equals(sex)) {
            if (ivSexMale.getVisibility() != View.VISIBLE) {
                ivSexMale.setVisibility(View.VISIBLE);
                ivSexFemale.setVisibility(View.INVISIBLE);
            }
        } else if ("女".equals(sex)) {
            if (ivSexFemale.getVisibility() != View.VISIBLE) {
                ivSexMale.setVisibility(View.INVISIBLE);
                ivSexFemale.setVisibility(View.VISIBLE);
            }
        }
    }

    private void submit() {
        if (SettingConfig.MODIFY_SEX.equals(flag) && userBean != null) {
            // If neither mark is visible, no option was ever chosen (the stored value matched
            // neither), so the save is refused.
            if (ivSexMale.getVisibility() != View.VISIBLE && ivSexFemale.getVisibility() != View.VISIBLE) {
                ToastUtils.getInstance().showShort(this, R.string.please_input_sex);
                return;
            }
            if (ivSexMale.getVisibility() == View.VISIBLE) {
                param.put("sex", "男");
            } else {
                param.put("sex", "女");
            }
            // userBean changes now but reaches preferences only in saveSuccess; after a failed
            // save the in-memory copy already holds the new value.
            userBean.setSex(param.get("sex"));
        } else if (SettingConfig.MODIFY_SIGNAL.equals(flag) && userBean != null) {
            String signal = etSignal.getText().toString().trim();
            // The input is trimmed first, so text made only of spaces counts as empty and the save
            // is refused.
            if (TextUtils.isEmpty(signal)) {
                ToastUtils.getInstance().showShort(this, R.string.please_input_signal);
                return;
            }
            param.put("personalitySignature", signal);
            userBean.setPersonalitySignature(signal);
        }
        // Also reached when flag matches neither mode; the stored values are then sent unchanged.
        if (param != null) {
            presenter.saveUserInfo(param);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindLoading() {
    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void loginOutSuccess() {
    }

    @Override
    public void headerUrl(String url) {
    }

    @Override
    public void saveSuccess() {
        // Writing to preferences only after the presenter confirms the save keeps a rejected value
        // out of the stored user.
        PreferencesUtils.saveKeyValue("userInfo", GsonUtils.toJson(userBean), this);
        ToastUtils.getInstance().showShort(this, R.string.save_success);
        // RESULT_OK tells the caller the profile changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveFail() {
        ToastUtils.getInstance().showShort(this, R.string.save_fail);
    }
}
