/*
 * Result page for a write-off submission. It mounts a CardCheckResultHolder as its content, fills
 * it from the intent's cardInfoBean extra, and offers a home button that leaves the page.
 */
package com.lenovo.card_cancellation.ui;

import android.os.Bundle;
import android.view.View;

import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BarActivity;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.holder.CardCheckResultHolder;

/**
 * 核销提交失败成功页面
 */
public class CardCheckResultActivity extends BarActivity implements View.OnClickListener {

    private CardCheckResultHolder cardCheckResultHolder;
    private CardInfoBean cardInfoBean;

    @Override
    protected void loadData() {
        homeright.setVisibility(View.VISIBLE);//显示返回首页
        homeright.setOnClickListener(this);//添加监听
        setBTitle(R.string.charge_off_result);//设置标题
    }

    @Override
    protected View layoutView() {
        // The holder is created here, so it exists only after layoutView has run.
        cardCheckResultHolder = new CardCheckResultHolder(this);
        return cardCheckResultHolder.getRootView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardInfoBean = (CardInfoBean) getIntent().getSerializableExtra("cardInfoBean");
        // Without the extra or the holder, the page keeps its unfilled layout.
        if(cardInfoBean != null && cardCheckResultHolder != null) {
            cardCheckResultHolder.setData(cardInfoBean);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the home control, wired in loadData, is handled here.
        if (id == R.id.tv_home_right) {//返回首页
            finishActivity();
        }
    }
}
