/*
 * Editor for a customer's remark name, launched for a result with the current note, its note id
 * and the customer uid in a param bundle. loadData puts the note in the text field. The save
 * button checks the field is not empty and posts it along with the stored login values. Only a
 * response code of 200 returns the new remark as the result and closes the screen; any other
 * outcome shows a toast and keeps the editor open.
 */
package com.lenovo.smart.retailer.page.me.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

public class ModCustomerRemarkActivity extends BaseBarActivity {

    private EditText edRemark;
    private ImageView imgClear;

    private String remark;
    private String remarkId;
    private int uid;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_customer_mod_remark, null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.customer_mod_remark);
        llBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);

        edRemark = find(R.id.remark);
        imgClear = find(R.id.remark_clear);

        // The clear icon only empties the field; nothing is sent until save.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edRemark.setText("");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both back controls close without setResult, so the caller gets no result and keeps
            // its note.
            case R.id.iv_main_left:
            case R.id.ll_main_left:
                MobclickAgent.onEvent(this, "close_mod_remark");
                finish();
                break;
            case R.id.tv_main_right:
                MobclickAgent.onEvent(this, "finish_mod_remark");
                // An empty field is refused with a toast and no request is made.
                if (edRemark.getText().toString().isEmpty()) {
                    ToastUtils.getInstance().showLong(ModCustomerRemarkActivity.this, "备注名不能为空哟");
                } else {
                    remark = edRemark.getText().toString();
                    updateRemark();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            // A missing remark defaults to empty, which puts the cursor at 0; a remark of Tom puts
            // it at 3, after the last letter.
            remark = bundle.getString("remark", "");
            remarkId = bundle.getString("remarkid");
            uid = bundle.getInt("uid");
        }
        edRemark.setText(remark);
        edRemark.setSelection(remark.length());
    }

    private void updateRemark() {
        // With no connection only a toast is shown, and the field keeps its edited text for
        // another try.
        if (!NetUtils.isConnected(ModCustomerRemarkActivity.this)) {
            ToastUtils.getInstance().showShort(ModCustomerRemarkActivity.this, R.string.no_netword_tip);
        } else {
            RequestParams params = new RequestParams();
            // Login values come from saved preferences under userId, username and mytoken.
            params.put("userId", PreferencesUtils.getStringValue("userId", ModCustomerRemarkActivity.this));
            params.put("loginId", PreferencesUtils.getStringValue("username", ModCustomerRemarkActivity.this));
            params.put("token", PreferencesUtils.getStringValue("mytoken", ModCustomerRemarkActivity.this));
            params.put("uid", Integer.toString(uid));
            params.put("note", remark);
            // noteId is sent only when the customer already has a remark; otherwise the request
            // carries just the login values, uid and note.
            if (!TextUtils.isEmpty(remarkId)) {
                params.put("noteId", remarkId);
            }

            String url = "https://api.retail-service.example/pcsd-retail-home-app/retail-home-app/assistantApp/";

            OkHttpRequest.getInstance().execute(ModCustomerRemarkActivity.this, url, Api.UPDATE_REMARK, params, new ResponseCallBack() {
                @Override
                public void onResponse(ResultBean response) {
                    // Success requires a non-null response whose code is exactly the string 200.
                    if (response == null || TextUtils.isEmpty(response.getCode())
                            || !response.getCode().equals("200")) {
                        ToastUtils.getInstance().showShort(ModCustomerRemarkActivity.this, R.string.data_error);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("remark", remark);
                        // Adds remark to the launching intent and returns it;
                        // CustomerDetailActivity.onActivityResult reads it under the same key.
                        setResult(RESULT_OK, getIntent().putExtras(bundle));
                        finish();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A network failure shows the same error toast and leaves the editor open.
                    ToastUtils.getInstance().showShort(ModCustomerRemarkActivity.this, R.string.data_error);
                }
            });
        }
    }
}
