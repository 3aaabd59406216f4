/*
 * Form that adds one shop assistant. It reads the name and phone, checks them locally and hands
 * them to presenter.add. The presenter answers through addSuccess, which shows a toast and closes
 * the screen, or through error, which shows a failure toast and keeps the form open for another
 * try. One input bean is reused for every submit; its name and phone are overwritten each time.
 */
package com.lenovo.smart.retailer.page.shopassistant;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;
import com.lenovo.smart.retailer.page.shopassistant.presenter.IShopAssistantPresenter;
import com.lenovo.smart.retailer.page.shopassistant.presenter.ShopAssistantPresentImpl;
import com.lenovo.smart.retailer.page.shopassistant.view.IShopAssistantAddView;
import com.lenovo.smart.retailer.utils.LogUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopAssistantAddActivity extends BaseBarActivity implements IShopAssistantAddView {
    IShopAssistantPresenter presenter;
    private TextView shop_assistant_add;
    private EditText shop_assistant_name,shop_assistant_phone;
    /**
     * This one instance is sent on every submit, after its name and phone are replaced.
     */
    private ShopAssistantInputBean mShopAssistantInputBean = new ShopAssistantInputBean();
    private String assistant_name = "", assistant_phone = "";

    @Override
    protected View layoutView() {
        return View.inflate(ShopAssistantAddActivity.this, R.layout.activity_shop_assistant_add, null);
    }

    @Override
    protected void viewManipulation() {
        tvLeftBack.setText(R.string.shop_assistant_management);
        setBTitle(R.string.shop_assistant_add);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shop_assistant_add = find(R.id.shop_assistant_add);
        shop_assistant_name = find(R.id.shop_assistant_name);
        shop_assistant_phone = find(R.id.shop_assistant_phone);

        shop_assistant_add.setOnClickListener(this);
        presenter = new ShopAssistantPresentImpl(ShopAssistantAddActivity.this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return ShopAssistantAddActivity.this;
    }

    @Override
    public void addSuccess() {
        Log.i("tag","addSuccess");
        ToastUtils.getInstance().showShort(ShopAssistantAddActivity.this, R.string.add1_success);
        finish();
    }

    @Override
    public void error(int error) {
        // The error code is only logged; the user sees the same failure toast for every code.
        Log.i("tag",""+error);
        ToastUtils.getInstance().showShort(ShopAssistantAddActivity.this, R.string.add1_fail);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the tap first, then the add button's id triggers submission.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shop_assistant_add:
                submitData();
                break;
        }
    }

    private void submitData() {
        // Both values are trimmed, so input made only of spaces counts as empty below.
        assistant_name = shop_assistant_name.getText().toString().trim();
        assistant_phone = shop_assistant_phone.getText().toString().trim();
        LogUtils.i("assistant_name length:"+assistant_name.length());
        // Checks run in this order: empty fields, then phone format, then a name longer than 20
        // characters. The first failure shows a toast and stops. A 21-character name with a valid
        // phone is rejected for its length. If the phone is also invalid, only the phone message
        // appears.
        if (TextUtils.isEmpty(assistant_name) || TextUtils.isEmpty(assistant_phone)) {
            ToastUtils.getInstance().showShort(getBaseContext(), R.string.text_assistant_add_hint1);
            return;
        }
        if (!isPhone(assistant_phone)) {
            ToastUtils.getInstance().showLong(getBaseContext(), R.string.login_verify_phone_tip);
            return;
        }
        else if (assistant_name.length() > 20){
            ToastUtils.getInstance().showLong(getBaseContext(), R.string.text_name_overlength_hint);
            return;
        }
        mShopAssistantInputBean.setUserName(assistant_name);
        mShopAssistantInputBean.setPhone(assistant_phone);
        presenter.add(mShopAssistantInputBean);
    }

    private boolean isPhone(String inputText) {
        // matches() must cover the whole string, so only 11 digits starting with 1 pass:
        // "12345678901" passes, while "1234567890" (10 digits) or anything with a "+" or spaces
        // fails.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(inputText);
        return m.matches();
    }
}
