/*
 * Runs the profile settings screen: header photo, sex, signature, birthday, shop QR code, version
 * label, change-password and logout entries. Profile data comes from the cached UserBean stored
 * under "userInfo" in preferences, and a GET in getUserInfo refreshes it on load and again each
 * time the screen resumes after a pause. A photo change runs as a chain: onActivityResult finds a
 * file path, setImgData shows it and asks the presenter to upload it, headerUrl receives the
 * uploaded URL and sends a full profile save, and saveSuccess writes userBean back to the cache.
 * Sex and signature are edited in ModifyUserInfoActivity under request code 4097, and the cache is
 * read again when it returns with RESULT_OK.
 */
package com.lenovo.smart.retailer.page.me.setting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.helpdesk.util.Log;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenter;
import com.lenovo.smart.retailer.page.main.me.presenter.MePresenterImp;
import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.timepicker.DateUtil;
import com.lenovo.smart.retailer.timepicker.TimeSelectListener;
import com.lenovo.smart.retailer.utils.BitmapUtils;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.IOUtils;
import com.lenovo.smart.retailer.utils.ImgUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.lenovo.smart.retailer.utils.dialog.ImageDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能描述：设置
 */

public class SettingActivity extends BaseBarActivity  implements SettingView {

    /**
     * Shows the cached or default header and, right after a pick, the chosen local file before the
     * upload finishes.
     */
    private ImageView ivHeaderPhoto ;
    private TextView tvVersion;
    private TextView tvLogout ;
    private LinearLayout llModifyPsw ;
    private LinearLayout llUseInduction ;
    private MePresenter presenter ;
    /**
     * In-memory profile used to build save requests. It is null when nothing is cached, and then
     * both headerUrl and chooseBirthday do nothing. It is replaced by a successful fetch and by a
     * cache re-read after request 4097.
     */
    private UserBean userBean ;
    private TextView tvSex ;
    private TextView tvSignal ;
    private TextView tvBirthday ;
    /**
     * First entry of the cached "helpInfo" list. While it is null, a click on the usage-guide row
     * does nothing.
     */
    private BannerInfo bannerInfo ;
    private ImageView ivQrCode ;

    private TextView tvUserName ;
    private TextView tvProfessor ;
    private TextView tvPhone ;

    /**
     * Set in onPause so that onResume fetches the profile again only when the user comes back to
     * this screen, not when it is first shown.
     */
    private boolean isPause = false ;

    @Override
    protected View layoutView() {
        return  View.inflate(this,R.layout.activity_setting,null);
    }

    /**
     * Binds the views and click listeners and creates the presenter. This must run before any
     * click, because the click handlers call presenter without a null check.
     */
    @Override
    protected void viewManipulation() {
        //设置标题
        setBTitle(R.string.setting);
        //返回按钮可见
        llBack.setVisibility(View.VISIBLE);
        //左边返回值
        tvLeftBack.setText(R.string.person_center);

        //初始化
        presenter = new MePresenterImp(this);
        // May return null when no profile has been cached yet.
        userBean = PreferencesUtils.getUserBean(this);

        ivHeaderPhoto = find(R.id.iv_setting_header_photo) ;
        ivHeaderPhoto.setOnClickListener(this);
        tvVersion = find(R.id.tv_setting_version) ;
        tvLogout = find(R.id.tv_setting_logout) ;
        llModifyPsw = find(R.id.ll_setting_modify_psw) ;
        llUseInduction = find(R.id.ll_setting_use_induction) ;
        tvLogout.setOnClickListener(this);
        llModifyPsw.setOnClickListener(this);
        llUseInduction.setOnClickListener(this);

        LinearLayout llSex = find(R.id.ll_setting_sex) ;
        LinearLayout llSignal = find(R.id.ll_setting_signal) ;
        llSex.setOnClickListener(this);
        llSignal.setOnClickListener(this);

        tvSex = find(R.id.tv_setting_sex) ;
        tvSignal = find(R.id.tv_setting_signal) ;
        tvBirthday = find(R.id.tv_setting_birthday) ;

        find(R.id.ll_setting_birthday).setOnClickListener(this);

        find(R.id.ll_setting_qrcode).setOnClickListener(this);
        ivQrCode = find(R.id.iv_setting_qrcode) ;

        tvUserName = find(R.id.tv_setting_username) ;
        tvProfessor = find(R.id.tv_setting_professor) ;
        tvPhone = find(R.id.tv_setting_contact_way) ;


        // The label is the resource text followed directly by Constants.version_name, with no
        // separator added.
        tvVersion.setText(getResources().getString(R.string.version_info)+ Constants.version_name);

        // User type 1 hides the change-password row.
        LoginBean loginBean = LoginUtils.getLoginBean(this);
        if (loginBean != null && loginBean.getUserType() == 1) {
            llModifyPsw.setVisibility(View.GONE);
        } else {
            llModifyPsw.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Starts the asynchronous profile fetch, then fills the screen from the cache at once. The
     * usage-guide row is hidden when "helpInfo" is missing or parses to an empty or null list.
     */
    @Override
    protected void loadData() {

        // The response arrives later than the setUserInfo call below, and it only redraws the
        // header image.
        getUserInfo();

        String helpInfo = PreferencesUtils.getStringValue("helpInfo",SettingActivity.this);
        if(!TextUtils.isEmpty(helpInfo)) {
            List<BannerInfo> bannerInfos = GsonUtils.getBeanList(helpInfo,BannerInfo.class);
            if(bannerInfos != null && bannerInfos.size() > 0) {
                bannerInfo = bannerInfos.get(0);
            } else {
                llUseInduction.setVisibility(View.GONE);
            }
        } else {
            llUseInduction.setVisibility(View.GONE);
        }

        // Reads the cache again rather than using the userBean field.
        setUserInfo();

        // An empty stored value leaves the QR image view as it is.
        String qrCode = PreferencesUtils.getStringValue("shop_qrcode",SettingActivity.this);
        if(!TextUtils.isEmpty(qrCode)) {
            Glide.with(this).load(qrCode).into(ivQrCode);
        }


    }

    /**
     * Routes taps on the views registered in viewManipulation, plus the base bar's back area.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_left://返回
                finish();
                break;
            case R.id.tv_setting_logout://退出登录
                // A successful logout comes back through loginOutSuccess.
                presenter.loginOut();
                break;
            case R.id.ll_setting_modify_psw://修改密码
                // The phone number is passed only when a login bean exists; otherwise the password
                // screen gets an empty bundle.
                LoginBean loginBean = LoginUtils.getLoginBean(this);
                Bundle bundle = new Bundle();
                if (loginBean != null) {
                    bundle.putString("PHONE", loginBean.getPhone());
                }
                jumpActivity(ForgetPasswordActivity.class, bundle);
                break;
            case R.id.iv_setting_header_photo://选择头像
                ImageDialog.getInstance().showPicDialog(this);
                break;
            case R.id.ll_setting_sex://性别
                bundle = new Bundle();
                bundle.putString("flag", SettingConfig.MODIFY_SEX);
                // The "flag" extra chooses which field the edit screen changes. Request code 4097
                // makes onActivityResult reload the profile from the cache.
                jumpActivityForResult(ModifyUserInfoActivity.class, bundle, 4097);
                break;
            case R.id.ll_setting_signal://签名
                bundle = new Bundle();
                bundle.putString("flag",SettingConfig.MODIFY_SIGNAL);
                jumpActivityForResult(ModifyUserInfoActivity.class,bundle,4097);
                break;
            case R.id.ll_setting_birthday://生日
                chooseBirthday();
                break;
            case R.id.ll_setting_use_induction://使用引导
                if(bannerInfo != null) {
                    bundle = new Bundle();
                    bundle.putString("url",bannerInfo.getAdUrl());
                    bundle.putString("title",getResources().getString(R.string.use_induction));
                    bundle.putString("back_mark",getResources().getString(R.string.setting));
                    jumpActivity(CommonWebActivity.class,bundle);
                }
                break;

                case R.id.ll_setting_qrcode:
                    // The returned value is discarded, so the QR screen opens with no extras.
                    PreferencesUtils.getStringValue("shop_qrcode",SettingActivity.this);
                    jumpActivity(QRCodeShowActivity.class);
                    break;

        }
    }

    /**
     * Opens the login screen, then closes this one.
     */
    @Override
    public void loginOutSuccess() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finishActivity();
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getCustomContext() {
        return this;
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker, camera or edit screen changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImageDialog.RESULT_LOAD_IMAGE:
                    // 保存返回的图片并显示到界面中
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if(bitmap != null) {
                        String picturePath = IOUtils.getSDPath() + Constants.App_Directory;
                        // The name comes from the current time in milliseconds plus ".png", so
                        // each save gets a new file.
                        String timesString = System.currentTimeMillis() + ".png";
                        BitmapUtils.saveBitmapToSD(picturePath,timesString,bitmap);
                        picturePath = picturePath + timesString;
                        setImgData(picturePath);
                    } else {
                        // Without a bitmap, the Uri is turned into a file path through the
                        // MediaStore DATA column, and that file is copied into the app directory.
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContentResolver().query(selectedImage,filePathColumn,null,null,null);
                        if(cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String path = cursor.getString(columnIndex);
                            cursor.close();

                            // When the path cannot be resolved, no header change happens.
                            if(!TextUtils.isEmpty(path)) {
                                String picturePath = IOUtils.getSDPath() + Constants.App_Directory;
                                String timesString = System.currentTimeMillis() + ".png";
                                BitmapUtils.saveFileToSD(picturePath,timesString,new File(path));
                                picturePath = picturePath + timesString;
                                setImgData(picturePath);
                            }
                        }


                    }
                    break;
                case ImageDialog.RESULT_CAMERA_IMAGE:
                    // 获取拍照图片路径
                    String picturePath = ImageDialog.getInstance().getCameraFilePath();
                    setImgData(picturePath);
                    break;

                // Returns from ModifyUserInfoActivity. The field and the views are refreshed from
                // the cache, not from the result Intent.
                case 4097:
                    userBean = PreferencesUtils.getUserBean(this);
                    setUserInfo();
                    break;
            }
        }
    }

    /**
     * Shows the local file at once and then uploads it. An empty path is ignored, so the header
     * stays as it was.
     */
    private void setImgData(String picturePath) {
        if(!TextUtils.isEmpty(picturePath)) {
            Glide.with(SettingActivity.this).load(new File(picturePath)).into(ivHeaderPhoto);
            presenter.uploadUserHeader(picturePath);
        }
    }

    /**
     * Puts the uploaded URL on the in-memory profile and sends all four editable fields together,
     * so the saved record keeps the current birth date, sex and signature next to the new photo.
     */
    @Override
    public void headerUrl(String url) {
        if(userBean != null) {
            userBean.setPhoto(url);
            Map<String, String> param = new HashMap<>();
            param.put("photo", url);
            param.put("birthDate", userBean.getBirthDate());
            param.put("sex", userBean.getSex());
            param.put("personalitySignature", userBean.getPersonalitySignature());
            presenter.saveUserInfo(param);
        }
    }

    /**
     * Fetches again only after a pause; the flag is cleared so the next resume without a pause
     * skips the fetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isPause) {
            getUserInfo();
            isPause = false ;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true ;
    }
    /**
     * Writes the in-memory profile, including any new photo or birth date, to the "userInfo"
     * cache. The toast shows the header-updated text even when the save came from a birthday
     * change.
     */
    @Override
    public void saveSuccess() {

        PreferencesUtils.saveKeyValue("userInfo", GsonUtils.toJson(userBean),SettingActivity.this);

        ToastUtils.getInstance().showShort(this,R.string.header_update_success);
    }

    @Override
    public void saveFail() {

    }

    /**
     * Uses a local copy read from the cache, which hides the userBean field. Sex, signature and
     * birthday are shown only when the text is still non-empty after every "null" is removed. For
     * example, "null" becomes "" and is skipped, while "nullx" becomes "x" and is shown as
     * "nullx". A skipped field keeps whatever text it already had, but the name, job and phone are
     * always set.
     */
    private void setUserInfo() {
        UserBean userBean = PreferencesUtils.getUserBean(SettingActivity.this);
        if(userBean != null) {
            ImgUtils.loadHeaderImageView(this,ivHeaderPhoto);

            if(!TextUtils.isEmpty(userBean.getSex()) && !TextUtils.isEmpty(userBean.getSex().replace("null",""))) {
                tvSex.setText(userBean.getSex());
            }
            if(!TextUtils.isEmpty(userBean.getPersonalitySignature()) && !TextUtils.isEmpty(userBean.getPersonalitySignature().replace("null",""))) {
                tvSignal.setText(userBean.getPersonalitySignature());
            }
            if(!TextUtils.isEmpty(userBean.getBirthDate()) && !TextUtils.isEmpty(userBean.getBirthDate().replace("null",""))) {
                tvBirthday.setText(userBean.getBirthDate());
            }

            tvUserName.setText(userBean.getUserName());
            tvProfessor.setText(userBean.getJob());
            tvPhone.setText(userBean.getPhone());
        }
    }

    /**
     * Opens the date picker at the stored birth date, or at today in yyyy-MM-dd form when none is
     * stored. Nothing opens when no cached profile exists.
     */
    private void chooseBirthday() {
        if(userBean == null) {
            return;
        }
        String birthday = userBean.getBirthDate();
        if(TextUtils.isEmpty(birthday) || TextUtils.isEmpty(birthday.replace("null",""))) {
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
            birthday = time.format(new Date());
        }
        TimeUtils.showDateDialog(this, DateUtil.getDateForString(birthday), new TimeSelectListener() {
            @Override
            public void selectTime(String time) {
                // An empty selection is ignored. Otherwise the view and the in-memory profile
                // change at once, and the full four-field map is saved; the cache is only updated
                // in saveSuccess.
                if(!TextUtils.isEmpty(time)) {
                    tvBirthday.setText(time);
                    userBean.setBirthDate(time);

                    Map<String, String> param = new HashMap<>();
                    param.put("photo", userBean.getPhoto());
                    param.put("birthDate", time);
                    param.put("sex", userBean.getSex());
                    param.put("personalitySignature", userBean.getPersonalitySignature());
                    presenter.saveUserInfo(param);
                }
            }
        });
    }

    /**
     * With no network connection, the user gets only a toast. With no login bean, nothing is
     * requested.
     */
    public void getUserInfo() {
        RequestParams params = new RequestParams();
        if (!NetUtils.isConnected(this)) {
            ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
        } else {
            LoginBean bean = LoginUtils.getLoginBean(this);
            if (bean != null) {
                // The "{id}" placeholder in the endpoint path is replaced by the logged-in user's
                // id.
                String url = Api.USER_INFO.getOpt().replace("{id}", "" + bean.getUserId());
                Log.d("MePre", bean.getUserId() + "sss");

                // Request tag "userInfo". Errors are ignored, so the cached profile stays on
                // screen.
                OkHttpRequest.getInstance().execute(this, Constants.getServer() + url, Api.EMPTY, RequestMethod.GET, params, "userInfo", new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {

                        if (response != null) {
                            // Only code "200" with a non-empty body is used. The raw JSON is
                            // stored as "userInfo", becomes the cached profile and the header is
                            // refreshed, while the other fields stay as they are.
                            if (!TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                                if (!TextUtils.isEmpty(response.getData())) {
                                    UserBean userBean = GsonUtils.getBean(response.getData(), UserBean.class);
                                    if (userBean != null) {
                                        PreferencesUtils.saveKeyValue("userInfo", response.getData(), SettingActivity.this);
                                        SettingActivity.this.userBean = userBean;
                                        setHeadByUserBean(userBean);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
            }
        }
    }

    /**
     * When the photo is usable, drawing is handed to ImgUtils. Otherwise one of three bundled
     * drawables is chosen by the sex value: "男", "女", or anything else, including null.
     */
    private void setHeadByUserBean(UserBean user) {
        if (user == null) {
            Log.d("SettingActivity", "return");
            return;
        }
        // The literal string "null" counts as no photo, the same as null or empty.
        if (user.getPhoto() != null && !TextUtils.isEmpty(user.getPhoto()) && !"null".equals(user.getPhoto())) {
            ImgUtils.loadHeaderImageView(SettingActivity.this, ivHeaderPhoto);
            Log.d("SettingActivity", "photo");
        } else {
            if ("男".equals(user.getSex())) {
                Log.d("SettingActivity", "男");
                ivHeaderPhoto.setImageResource(R.drawable.mine_profilephotom_icon);
            } else if ("女".equals(user.getSex())) {
                Log.d("SettingActivity", "女");
                ivHeaderPhoto.setImageResource(R.drawable.mine_profilephotof_icon);
            } else {
                Log.d("SettingActivity", "空");
                ivHeaderPhoto.setImageResource(R.drawable.mine_profilephoto_icon);
            }
        }

    }

}
