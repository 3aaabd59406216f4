/*
 * Shows either the personal or the store QR code image, using URLs read from preferences under
 * "personal_qrcode" and "shop_qrcode". The two tabs set qrCodeShowFlag and call switchShowQRCode.
 * That method loads the matching URL with Glide, or shows the default button image when the URL is
 * empty, and records in isExist whether a URL was present. The download button then passes the URL
 * for the current flag to the presenter's downloadQRCode. When isExist is false it shows an error
 * toast instead.
 */
package com.lenovo.smart.retailer.page.me.setting;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenter;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenterImp;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

public class QRCodeShowActivity extends BaseBarActivity {

    private ImageView qrCodeImageView;
    private MePresenter presenter;
    private String personalQRCode;//个人二维码
    private String storeQRCode;// 店铺二维码
    private TextView showPersonalQRCode;
    private TextView showStoreQRCode;
    private int qrCodeShowFlag;//0 显示网络上个人二维码，1显示网络上店铺二维码
    /**
     * True when the shown tab has a non-empty URL; it does not track whether Glide actually loaded
     * the image.
     */
    private boolean isExist =false;
    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_show_qrcode, null);
    }

    @Override
    protected void viewManipulation() {
        /*
        * 通过标记切换二维码的显示
        * */
        qrCodeShowFlag = 0;

        showPersonalQRCode = find(R.id.personal);
        showPersonalQRCode.setOnClickListener(this);

        showStoreQRCode = find(R.id.store);
        showStoreQRCode.setOnClickListener(this);

        setBTitle(R.string.qr_code);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(this);
        tvLeftTxt.setText(R.string.back);
        tvLeftTxt.setOnClickListener(this);
        // Built without a view; in this activity it is used only for downloadQRCode.
        presenter = new MePresenterImp();
        qrCodeImageView = find(R.id.iv_show_qrcode);
        storeQRCode = PreferencesUtils.getStringValue("shop_qrcode",this);
        // Both URLs are read once here, so changes to these preferences while the screen is open
        // are not picked up.
        personalQRCode = PreferencesUtils.getStringValue("personal_qrcode",this);

        // The flag is 0 at this point, so the personal code is shown first.
        switchShowQRCode();

        find(R.id.iv_show_qrcode_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExist and qrCodeShowFlag are both set by the last switchShowQRCode call, so
                // the check and the chosen URL always refer to the same tab.
                if(isExist){
                    String qrCode;
                    if(qrCodeShowFlag == 0){
                        qrCode = personalQRCode;
                    }else {
                        qrCode = storeQRCode;
                    }
                    presenter.downloadQRCode(QRCodeShowActivity.this,qrCode);
                }else {
                    ToastUtils.getInstance().showShort(QRCodeShowActivity.this, R.string.qr_code_uri_error);
                }
            }
        });

    }

    public void switchShowQRCode(){

        // Values other than 0 and 1 match no case and leave both the image and isExist unchanged.
        switch (qrCodeShowFlag){
            case 0:
                if(!TextUtils.isEmpty(personalQRCode)){
                    RequestOptions options = new RequestOptions();
                    // The same image serves as the placeholder while loading and as the fallback
                    // if loading fails, so a URL that fails to load looks like no URL, yet isExist
                    // is still true.
                    options.placeholder(R.drawable.mine_qrcode_button);
                    options.error(R.drawable.mine_qrcode_button);
                    Glide.with(this)
                            .load(personalQRCode)
                            .apply(options)
                            .into(qrCodeImageView);
                    isExist = true;
                }else {
                    qrCodeImageView.setImageResource(R.drawable.mine_qrcode_button);
                    isExist = false;
                }
                break;
            case 1:
                if(!TextUtils.isEmpty(storeQRCode)){

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.mine_qrcode_button);
                    options.error(R.drawable.mine_qrcode_button);
                    Glide.with(this)
                            .load(storeQRCode)
                            .apply(options)
                            .into(qrCodeImageView);
                    isExist = true;
                }else {
                    qrCodeImageView.setImageResource(R.drawable.mine_qrcode_button);
                    isExist = false;
                }
                break;
        }


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_left:
            case R.id.tv_main_left_txt_close:
                finish();
                break;
            case R.id.personal:
                Log.d("QRCodeShow"+"aaa", "个人");
                // The backgrounds swap so the tapped tab looks selected before the image reloads.
                showPersonalQRCode.setBackgroundResource(R.drawable.bg_show_person_qrdode_select);
                showStoreQRCode.setBackgroundResource(R.drawable.bg_show_store_qrdode_nomal);
                qrCodeShowFlag = 0;
                switchShowQRCode();
                break;
            case R.id.store:
                Log.d("QRCodeShow"+"aaa", "店面");
                showPersonalQRCode.setBackgroundResource(R.drawable.bg_show_person_qrdode_nomal);
                showStoreQRCode.setBackgroundResource(R.drawable.bg_show_store_qrdode_select);
                qrCodeShowFlag = 1;
                switchShowQRCode();
                break;
        }
    }
}
