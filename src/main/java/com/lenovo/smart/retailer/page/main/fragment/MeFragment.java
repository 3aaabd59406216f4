package com.lenovo.smart.retailer.page.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.login.bean.IntegralBean;
import com.lenovo.smart.retailer.page.main.GlideApp;
import com.lenovo.smart.retailer.page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.page.main.me.bean.VitalityBean;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenter;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenterImp;
import com.lenovo.smart.retailer.page.main.me.view.MeView;
import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;
import com.lenovo.smart.retailer.page.me.setting.QRCodeShowActivity;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class MeFragment extends BaseFragment implements MeView {
    private ImageView ivHeader;//头像
    private TextView userName;//用户姓名
    private TextView professor;//职位
    private TextView contactWay;//联系电话
    private ImageView ivQrCode;//二维码
    private LinearLayout llModifyPsw;//修改密码
    private LinearLayout llUseInduction;//使用介绍
    private LinearLayout llIntegralExplanation;//积分说明
    private TextView vitality;//门店活跃度
    private MePresenter presenter;//p层
    private TextView storeIntegration;//门店积分
    private LinearLayout llNumInfo;
    private LinearLayout llHistory;
    private LinearLayout llShopInfo;
    private LinearLayout llConsumeHistory;
    private TextView tvShopCode;
    private TextView tvShopName;

    private String headerPhoto =  "";

    private LoginBean bean;

    private BannerInfo bannerInfo;

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_me, null);
    }

    @Override
    public void initView() {
        presenter = new MePresenterImp(this);
        ivHeader = find(R.id.iv_me_header_photo);
        userName = find(R.id.tv_me_username);
        professor = find(R.id.tv_me_professor);
        contactWay = find(R.id.tv_me_contact_way);
        ivQrCode = find(R.id.iv_me_qrcode);
        ivQrCode.setOnClickListener(this);
        vitality = find(R.id.tv_me_store_vitality);
        storeIntegration = find(R.id.tv_me_store_integration);
        llModifyPsw = find(R.id.ll_me_modify_password);
        llModifyPsw.setOnClickListener(this);
        llIntegralExplanation = find(R.id.ll_me_integration_explanation);
        llIntegralExplanation.setOnClickListener(this);
        llUseInduction = find(R.id.ll_me_use_induction);
        llUseInduction.setOnClickListener(this);
        tvShopCode = find(R.id.tv_me_shop_code);
        tvShopName = find(R.id.tv_me_shop_name);
        find(R.id.ll_me_report_history).setOnClickListener(this);
        find(R.id.ll_me_visitors_history).setOnClickListener(this);
        llHistory = find(R.id.ll_me_history);
        find(R.id.ll_me_store_integration).setOnClickListener(this);
        find(R.id.ll_me_store_vitality).setOnClickListener(this);
        find(R.id.ll_me_store_information).setOnClickListener(this);
        llConsumeHistory = find(R.id.ll_me_consume_history);
        llConsumeHistory.setOnClickListener(this);
        llShopInfo = find(R.id.ll_me_shop);
        llNumInfo = find(R.id.ll_me_num_info);
        //初始化请求数据
        bean = LoginUtils.getLoginBean(getActivity());
        if (presenter != null) {
            presenter.getStoreQRCode();
        }
        if (bean != null) {
            String personal_qrcode = PreferencesUtils.getStringValue("personal_qrcode", getActivity());
            if (!TextUtils.isEmpty(personal_qrcode)) {
                showQrCode(personal_qrcode);
            } else {
                presenter.getPersonalQRCode();
            }
            if (bean.getJob() != null && bean.getJob().equals("店长")) {
                presenter.getIntegral();
                presenter.getStoreVitality();
            }

            setUserInfo(bean);
        }
        String helpInfo = PreferencesUtils.getStringValue("helpInfo", getActivity());
        if (!TextUtils.isEmpty(helpInfo)) {
            List<BannerInfo> bannerInfos = GsonUtils.getBeanList(helpInfo, BannerInfo.class);
            if (bannerInfos != null && bannerInfos.size() > 0) {
                bannerInfo = bannerInfos.get(0);
            } else {
                llUseInduction.setVisibility(View.GONE);
            }
        } else {
            llUseInduction.setVisibility(View.GONE);
        }

        presenter.getUserInfo();
        userBean = PreferencesUtils.getUserBean(getActivity());
        if (userBean != null){
            headerPhoto = userBean.getPhoto();
            userInfoResult(userBean);
        }
    }

    private boolean isPause = false;

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && isPause) {
            presenter.getUserInfo();
            isPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Bundle useInduct;
        switch (v.getId()) {
            //查看二维码
            case R.id.iv_me_qrcode:
                startActivity(new Intent(getActivity(), QRCodeShowActivity.class));
                break;
            //修改密码
            case R.id.ll_me_modify_password:
                MobclickAgent.onEvent(getActivity(), "me_modify_password");
                Bundle bundle = new Bundle();
                if (bean != null) {
                    bundle.putString("PHONE", bean.getPhone());
                }
                jumpActivity(ForgetPasswordActivity.class, bundle);
                break;
            //使用介绍
            case R.id.ll_me_use_induction:
                if (bannerInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "me_use_induction");

                    useInduct = new Bundle();
                    useInduct.putString("url", bannerInfo.getAdUrl());
                    useInduct.putString("title", getResources().getString(R.string.use_induction));
                    jumpActivity(CommonWebActivity.class, useInduct);
                }
                break;
            //积分说明
            case R.id.ll_me_integration_explanation:
                MobclickAgent.onEvent(getActivity(), "me_integration_explanation");
                Bundle integralExplanation = new Bundle();
                integralExplanation.putString("url", "http://shop.example/retail/retailhome/integral.jpg");
                integralExplanation.putString("title", getResources().getString(R.string.integration_explanation));
                jumpActivity(CommonWebActivity.class, integralExplanation);
                break;
            case R.id.ll_me_report_history:
                MobclickAgent.onEvent(getActivity(), "me_report_history");
                jumpWeb(Constants.getWebServer(getActivity(), "retail/retailhome/personal/html/mycenter/sb.html"),
                        getResources().getString(R.string.report_history));
                break;
            case R.id.ll_me_visitors_history:
                MobclickAgent.onEvent(getActivity(), "me_visitors_history");
                jumpWeb(Constants.getWebServer(getActivity(), "retail/retailhome/personal/html/mycenter/hk.html"),
                        getResources().getString(R.string.visitors_history));
                break;
            case R.id.ll_me_store_integration:
                MobclickAgent.onEvent(getActivity(), "me_store_integration");
                jumpWeb(Constants.getWebServer(getActivity(), "retail/retailhome/personal/html/mycenter/index.html"),
                        getResources().getString(R.string.store_integration));
                break;
            case R.id.ll_me_store_information:
                MobclickAgent.onEvent(getActivity(), "me_store_information");
                jumpWeb(Constants.getWebServer(getActivity(), "retail/retailhome/storeinfo/index.html"),
                        getResources().getString(R.string.shop_information));
                break;
            case R.id.ll_me_consume_history:
                MobclickAgent.onEvent(getActivity(), "me_consume_history");
                jumpWeb(Constants.getWebServer(getActivity(), "retail/retailhome/yidian/index.html"),
                        getResources().getString(R.string.me_consume_history));
                break;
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
        return getActivity();
    }

    /**
     * 展示用户的门店信息
     *
     * @param loginBean 登录之后用户门店信息
     */
    public void setUserInfo(LoginBean loginBean) {
        userName.setText(loginBean.getUserName());
        professor.setText(loginBean.getJob());
        contactWay.setText(loginBean.getPhone());
        tvShopCode.setText(loginBean.getShopCode());
        tvShopName.setText(loginBean.getShopName());
        llIntegralExplanation.setVisibility(View.GONE);
        llShopInfo.setVisibility(View.GONE);
        llNumInfo.setVisibility(View.GONE);
        llHistory.setVisibility(View.GONE);
        ivQrCode.setVisibility(View.GONE);
        llConsumeHistory.setVisibility(View.GONE);
        if (bean.getUserType() == 1) {
            llModifyPsw.setVisibility(View.GONE);
        } else {
            if (bean.getJob() != null) {
                if (Constants.getRole(bean.getJob()) == 2) {
                    llIntegralExplanation.setVisibility(View.VISIBLE);
                    llNumInfo.setVisibility(View.VISIBLE);
                    llConsumeHistory.setVisibility(View.VISIBLE);
                }
                if (Constants.getRole(bean.getJob()) == 2 || Constants.getRole(bean.getJob()) == 3) {

                    llShopInfo.setVisibility(View.VISIBLE);
                    llHistory.setVisibility(View.VISIBLE);
                    ivQrCode.setVisibility(View.VISIBLE);
                }
            }
            llModifyPsw.setVisibility(View.GONE);
        }
    }

    @Override
    public void storeQRCodeResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String shop_qrcode = jsonObject.optString("shop_qrcode");
            if (!TextUtils.isEmpty(shop_qrcode))
                PreferencesUtils.saveKeyValue("shop_qrcode", shop_qrcode + "&w=1080", getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void personalQRCodeResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String personal_qrcode = jsonObject.optString("url");
            if (!TextUtils.isEmpty(personal_qrcode)) {
                PreferencesUtils.saveKeyValue("personal_qrcode", personal_qrcode + "&w=1080", getActivity());
                showQrCode(personal_qrcode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void integralResult(IntegralBean bean) {
        if (bean != null) {
            storeIntegration.setText(bean.getStortInt() + "");
        } else {
            storeIntegration.setText("--");
        }
    }


    @Override
    public void userInfoResult(UserBean userBean) {
        if (userBean != null) {
            if (userBean.getPhoto() == null || TextUtils.isEmpty(userBean.getPhoto()) || "null".equals(userBean.getPhoto())) {
                if ("男".equals(userBean.getSex())){
                    ivHeader.setImageResource(R.drawable.mine_profilephotom_icon);
                }else if("女".equals(userBean.getSex())){
                    ivHeader.setImageResource(R.drawable.mine_profilephotof_icon);
                }else {
                    ivHeader.setImageResource(R.drawable.mine_profilephoto_icon);
                }
            }else {
                ImgUtils.loadHeaderImageView(getActivity(), ivHeader);
            }
        }
    }

    @Override
    public void vitalityResult(VitalityBean vitalityBean) {
        vitality.setText(vitalityBean.getPoints());
    }


    private UserBean userBean;

    private void showQrCode(String qrCode) {
        GlideApp.with(getActivity()).load(qrCode).placeholder(R.drawable.mine_qrcode_button).into(ivQrCode);
    }

    private void jumpWeb(String url, String title) {
        if (bean != null) {
            Bundle bundle = new Bundle();
            try {
                bundle.putString("url", url + "&job=" + URLEncoder.encode(bean.getJob(), "UTF-8") +
                        "&shopCode=" + bean.getShopCode());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            bundle.putBoolean("has_title", true);
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("title", title);
            }

            jumpActivity(CommonWebActivity.class, bundle);
        }
    }
}
