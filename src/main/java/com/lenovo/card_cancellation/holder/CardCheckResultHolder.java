/*
 * Shows the outcome of a write-off request. One inflated layout holds both a failure panel and a
 * success panel, and refreshUI picks which one is visible from the bean's status.
 * CardCheckResultActivity creates this holder, mounts its root view and passes the result bean
 * through setData. The re-scan button restarts CardCancellationActivity and closes the current
 * page, sending the user back to scanning.
 */
package com.lenovo.card_cancellation.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BaseHolder;
import com.lenovo.card_cancellation.base.StringUtils;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.ui.CardCancellationActivity;

public class CardCheckResultHolder extends BaseHolder<CardInfoBean> implements View.OnClickListener {

    private TextView resultcode;
    private Context mContext;
    private RelativeLayout rlCheckFail;//核销失败界面
    private LinearLayout llCheckSuccess;//核销成功界面
    private Button anewscan;//重新扫码按钮
    private TextView tvCardName;//卡券名称
    private TextView tvCustomerInfo;//客户信息
    private TextView tvCheckTime;//核销时间
    private TextView tvCheckShop;//核销门店
    private TextView tvMachineCode;//上机码
    private LinearLayout llMachineCode;//上机码

    public CardCheckResultHolder(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View initView() {
        // All view lookups happen here, so initView must run before refreshUI or the fields are
        // still null.
        View view=View.inflate(getContext(), R.layout.chargeoff_failure,null) ;
        resultcode=(TextView)view.findViewById(R.id.tv_chargeoff_result_code);//核销失败提示文案
        anewscan=(Button)view.findViewById(R.id.bt_anew_scan_putcode);//重新扫码按钮
        rlCheckFail = (RelativeLayout) view.findViewById(R.id.rl_check_card_fail);
        llCheckSuccess = (LinearLayout) view.findViewById(R.id.ll_check_card_success);
        tvCardName = (TextView) view.findViewById(R.id.tv_card_name);
        tvCustomerInfo = (TextView) view.findViewById(R.id.tv_client_info);
        tvCheckTime = (TextView) view.findViewById(R.id.tv_check_card_time);
        tvCheckShop = (TextView) view.findViewById(R.id.tv_check_card_shop);
        llMachineCode = (LinearLayout)view.findViewById(R.id.ll_card_machine_code);
        tvMachineCode = (TextView) view.findViewById(R.id.tv_host_code_info);
        anewscan.setOnClickListener(this);
        return view;
    }

    @Override
    protected void refreshUI(CardInfoBean data) {
        // Both panels are hidden first so that exactly one is visible after each refresh, whatever
        // the previous state was.
        rlCheckFail.setVisibility(View.GONE);
        llCheckSuccess.setVisibility(View.GONE);
        if(data.getStatus() == 200) {
            llCheckSuccess.setVisibility(View.VISIBLE);
            tvCardName.setText(data.getData().getCard_name());
            String name = data.getData().getName();
            // Masks the first character of the name: "abc" becomes "*bc" and a one-character name
            // becomes "*". With no name, only the formatted phone is shown.
            if (!TextUtils.isEmpty(name) && name.length() > 0) {
                if (name.length() > 1) {
                    name = "*" + name.substring(1, name.length());
                } else {
                    name = "*";
                }
                tvCustomerInfo.setText(name + "(" + StringUtils.settingPhone(data.getData().getPhone()) + ")");
            } else {
                tvCustomerInfo.setText(StringUtils.settingPhone(data.getData().getPhone()));
            }
            tvCheckTime.setText(data.getData().getCancel_time());
            tvCheckShop.setText(data.getData().getSaleplacename());

            llMachineCode.setVisibility(View.VISIBLE);
            // Prefers machine_code and falls back to sn when machine_code is null or empty.
            tvMachineCode.setText(!TextUtils.isEmpty(data.getData().getMachine_code()) ?
                    data.getData().getMachine_code() : data.getData().getSn());
        } else if (data.getStatus() == 300) {
            // Status 300 shows a fixed text instead of the server's message; any other non-200
            // status shows getMessage().
            rlCheckFail.setVisibility(View.VISIBLE);
            resultcode.setText("您的账户无法使用核销功能");
        }else{
            rlCheckFail.setVisibility(View.VISIBLE);
            resultcode.setText(data.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_anew_scan_putcode){//重新扫码按钮
            // The intent carries no extras, so CardCancellationActivity falls back to the shop
            // code saved in preferences.
            Intent intent=new Intent(getContext(), CardCancellationActivity.class);
            // Finishing the current page afterwards needs the holder's context to be an Activity,
            // which CardCheckResultActivity supplies by passing itself.
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
        }
    }
}
