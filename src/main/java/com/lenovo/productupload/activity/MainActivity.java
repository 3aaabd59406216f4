/*
 * Shows a loading state at startup, stores the LoginData passed in the launch intent, and asks the
 * upload service for the sign type of the store number saved under "saleplaceno". A reply with
 * code 200 is forwarded to POSAActivity; an error, or any other code, is shown as a toast, and a
 * non-200 reply also closes the activity. It also hosts fragments in main_content_layout, shown
 * one at a time by tag, with mContent, currentFragment and fragmentList kept in step by
 * replacePage and backToLastContent. Fragments drive it through action codes, and any MainEvent
 * posted on EventBus closes it.
 */
package com.lenovo.productupload.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lenovo.productupload.R;
import com.lenovo.productupload.bean.LoginData;
import com.lenovo.productupload.bean.MainEvent;
import com.lenovo.productupload.common.base.BaseActivity;
import com.lenovo.productupload.common.base.BaseFragment;
import com.lenovo.productupload.constants.ActionCode;
import com.lenovo.productupload.constants.RequestCode;
import com.lenovo.productupload.home.contract.MainContract;
import com.lenovo.productupload.home.presenter.MainPresenter;
import com.lenovo.productupload.posa.POSAActivity;
import com.lenovo.productupload.posa.bean.SignType;
import com.lenovo.productupload.posa.modle.CommSubscriber;
import com.lenovo.productupload.posa.modle.IUploadProduct;
import com.lenovo.productupload.posa.modle.UploadProductImpl;
import com.lenovo.productupload.utils.AnalysisUploadDataUtils;
import com.lenovo.productupload.utils.LoginManager;
import com.lenovo.productupload.utils.PermissionUtils;
import com.lenovo.productupload.utils.ToastUtil;
import com.lenovo.productupload.zxing.MipcaActivityCapture;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements
        BaseFragment.OnFragmentInteractionListener, MainContract.View {

    /**
     * The fragment now shown; replacePage hides it before showing the next, and the back and close
     * actions remove it.
     */
    public Fragment mContent;
    /**
     * Tag-to-fragment record of opened pages; backToLastContent returns to whichever entry
     * iteration reaches last, so the map's ordering decides where Back lands.
     */
    public Map<String, Fragment> fragmentList;
    /**
     * Tag of the shown page; null is treated like the tags that close the activity on Back.
     */
    public String currentFragment;
    private MainPresenter mainPresenter;
    private IUploadProduct uploadProduct;

    @Override
    protected int bindLayout() {
        // The network check starts here, during layout binding, so loading is already showing when
        // the screen first appears.
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("openPageFlag", -1);
            LoginData loginData =  intent.getParcelableExtra("LoginData");
            // The login data is saved before the store number is read back through LoginManager
            // below.
            LoginManager.saveLoginInfo(getApplicationContext(),loginData);
            uploadProduct = new UploadProductImpl();
            String shop_id = LoginManager.getInstance(this).getStringInfo("saleplaceno");
            checkSignType(shop_id);
        } else {
            ToastUtil.showToast("缺少参数");
            finish();
        }
        return R.layout.upload_main;
    }

    @Override
    protected void setWidget() {
        EventBus.getDefault().register(this);
    }

    public void startNetWork(){
        showLoading();
    }

    /**
     * Stamps the store number on the reply as its login id, hands it to POSAActivity with the page
     * key "PAGE_POSA_HOME", and finishes so this screen is not left behind it.
     */
    public void success(SignType item){
        dismissLoading();
        String shop_id = LoginManager.getInstance(this).getStringInfo("saleplaceno");
        item.setLoginId(shop_id);
        Intent i = new Intent(MainActivity.this, POSAActivity.class);

        i.putExtra("item",item);
        i.putExtra("extra1", "PAGE_POSA_HOME");
        startActivity(i);
        finish();
    }

    /**
     * Both the error callback and a non-200 reply end here, which dismisses the loading shown by
     * startNetWork.
     */
    public void error(String message){
        ToastUtil.showToast(message);
        dismissLoading();
    }

    public void checkSignType(String shopId) {
        startNetWork();
        uploadProduct.checkSignType(shopId, new CommSubscriber<SignType>() {
            @Override
            public void onError(String msg) {
                MainActivity.this.error(msg);
            }

            @Override
            public void onNext(SignType item) {
                super.onNext(item);
                // Only code 200 counts as success; a reply with code 500, for example, shows its
                // message and closes the activity.
                if (item.getCode() == 200) {
                    MainActivity.this.success(item);
                } else {
                    MainActivity.this.error(item.getMessage());
                    MainActivity.this.finish();
                }
            }
        });
    }

    /**
     * When a fragment with this tag is already added, that instance is shown and the fragment
     * argument is ignored; otherwise the argument is added under the tag. Either way the previous
     * mContent is hidden, not removed.
     */
    public void replacePage(Fragment fragment, String name) {
        currentFragment = name;
        Fragment f = getFragmentManager().findFragmentByTag(name);
        if (f != null && f.isAdded()) {
            getFragmentManager()
                    .beginTransaction()
                    .hide(mContent).show(f).commit();
            mContent = f;
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction().hide(mContent);
            ft.add(R.id.main_content_layout, fragment, name);
            ft.show(fragment).commit();
            mContent = fragment;
        }

        // Removing before putting moves an existing tag to the end of an insertion-ordered map, so
        // the page just shown counts as the newest for backToLastContent.
        if (!fragmentList.containsKey(name)) {
            fragmentList.put(name, mContent);
        } else {
            fragmentList.remove(name);
            fragmentList.put(name, mContent);
        }
    }

    /**
     * requestCode is final so the Runnable can capture it; that Runnable, passed to
     * PermissionUtils together with the CAMERA permission, opens the scanner for this code.
     */
    public void openZxingWithRequestCode(final int requestCode){
        PermissionUtils.getPermission(this, 3, new Runnable() {
            @Override
            public void run() {
                MipcaActivityCapture.openMipcapActivity(MainActivity.this, requestCode);
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onFragmentInteraction(int action_code) {
        // The three scanner actions open it with their own request codes; only REQUEST_SWIP_QRCODE
        // is handled in onActivityResult.
        switch (action_code) {
            case ActionCode.ACTION_SWIP_QRCODE: {//into zxing
               openZxingWithRequestCode(RequestCode.REQUEST_SWIP_QRCODE);
                break;
            }
            case ActionCode.ACTION_SHOW_PROMOCODEFRAGMENT:{
                openZxingWithRequestCode(RequestCode.REQUEST_COUPON_CARD);
                break;
            }
            case ActionCode.ACTION_SHOW_WRITEOFF:
                openZxingWithRequestCode(RequestCode.REQUEST_ACTION_WRITEOFF);
                break;
            case ActionCode.ACTION_EXIT_APP: {
               LoginManager.getInstance(MainActivity.this).logOut();
                break;
            }
            // Uses the same tag list as onKeyDown, so the Back key and this action close the
            // activity on the same pages.
            case ActionCode.ACTION_BACK_STACK: {
                // 这些页面直接退出，其他页面返回上一页
                if (currentFragment == null || currentFragment.equals("FRAGMENT_TAG_COUPONACTIVEDETAIL")
                        || currentFragment.equals("FRAGMENT_TAG_UPLOADCONFIRM") || currentFragment.equals("FRAGMENT_TAG_QRCODECARDFRAGMENT")
                        || currentFragment.equals("FRAGMENT_TAG_CARDVALIDATE") || currentFragment.equals("FRAGMENT_TAG_COUPONFAIL")
                        || currentFragment.equals("FRAGMENT_TAG_ASSISTANTFRAGMENT")) {
                    finish();
                } else {
                    backToLastContent();
                }
                break;
            }
            case ActionCode.ACTION_SHOW_LOADING:{
                showLoading();
                break;
            }
            case ActionCode.ACTION_DISMISS_LOADING:{
                dismissLoading();
                break;
            }
            // Removes the shown fragment and its tag but shows no other page; with an empty map
            // the activity closes instead.
            case ActionCode.ACTION_CLOSE_CURRENT_FRAGMENT:{
                if (fragmentList.size() >= 1){
                    getFragmentManager().beginTransaction().remove(mContent).commit();
                    fragmentList.remove(currentFragment);
                } else {
                    finish();
                }
                break;
            }
            case ActionCode.ACTION_BACK_TOHOME:
                finish();
                break;
        }
    }

    @Override
    public void onFragmentInteractionWithData(int action_code, Bundle data) {
    }

    /**
     * Saves nothing and skips the superclass call, so no view or fragment state is written to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Forwards to onFragmentInteractionWithData, whose body is empty, so the data goes nowhere.
     */
    @Override
    public void callbackWithData(int action_code, Bundle data) {
        onFragmentInteractionWithData(action_code,data);
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
    }

    /**
     * Returns false for every key, reporting it as not handled, even after Back has closed the
     * activity or changed page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment == null || currentFragment.equals("FRAGMENT_TAG_COUPONACTIVEDETAIL")
                    || currentFragment.equals("FRAGMENT_TAG_UPLOADCONFIRM") || currentFragment.equals("FRAGMENT_TAG_QRCODECARDFRAGMENT")
                    || currentFragment.equals("FRAGMENT_TAG_CARDVALIDATE") || currentFragment.equals("FRAGMENT_TAG_COUPONFAIL")
                    || currentFragment.equals("FRAGMENT_TAG_ASSISTANTFRAGMENT")) {
                finish();
            } else {
                backToLastContent();
            }
        }
        return false;
    }

    /**
     * If no entry remains after removing the current page, the activity closes, as Back does when
     * no page is tracked.
     */
    public void backToLastContent() {
        // The current page leaves both the fragment manager and the map before the target is
        // looked up, so it can never be picked as the page to return to.
        getFragmentManager().beginTransaction().remove(mContent).commit();
        String fragmentName = null;
        Fragment content = null;
        fragmentList.remove(currentFragment);
        if (fragmentList.isEmpty()) {
            finish();
            return;
        }

        // 取列表中最后一个页面
        for (Map.Entry<String, Fragment> entry : fragmentList.entrySet()) {
            fragmentName = entry.getKey();
            content = entry.getValue();
        }
        replacePage(content, fragmentName);
    }

    /**
     * 扫码返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        //处理扫描结果
        if (resultCode == RESULT_OK) {
            // Extras are read only for RESULT_OK; a result without extras shows a scan-failed
            // toast.
            Bundle bundle = data.getExtras() ;
            if (bundle == null) {
                ToastUtil.showToastLong(R.string.qr_swip_fail);
                return;
            }
            // Only REQUEST_SWIP_QRCODE results are checked; results for the coupon and write-off
            // request codes fall through with no action.
            switch (requestCode){
                case RequestCode.REQUEST_SWIP_QRCODE:
                    // A parse giving null or fewer than two parts counts as an unreadable code and
                    // closes the activity; otherwise the activity stays as it is.
                    String[] results = AnalysisUploadDataUtils.invoke(bundle);
                    if (results == null || results.length < 2) {
                        ToastUtil.showToastLong(R.string.scancode_error);
                        finish();
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onEventAsync(MainEvent event) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in setWidget, so the bus stops delivering events to this
        // instance once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
