/*
 * Wraps a static image-display layout in a holder; refreshUI ignores its data, so the view looks
 * the same whatever bean is set.
 */
package com.lenovo.card_cancellation.holder;

import android.content.Context;
import android.view.View;

import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BaseHolder;
import com.lenovo.card_cancellation.bean.CardInfoBean;

/**
 * 图片展示界面
 */
public class CardImgExhibitionHolder extends BaseHolder<CardInfoBean> {

    public CardImgExhibitionHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        // Inflated without a parent, so the caller decides where the view is attached.
        return View.inflate(getContext(), R.layout.activity_card_img_exhibition,null);
    }

    @Override
    protected void refreshUI(CardInfoBean data) {

    }

}
