/*
 * Scanner screen for write-off codes. It reacts to decoded QR codes or to a code typed into a
 * dialog, and both paths call searchCardInfo. That method picks a lottery or card lookup by the
 * code's prefix and runs the presenter on a new thread, which reports to MHandler on the main
 * thread. A successful lookup opens CardStockInfoActivity with the bean, shop code and code, then
 * closes the dialog and this screen. A failure shows inline in the dialog or as a toast.
 */
package com.lenovo.card_cancellation.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.CardConfig;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.manager.PreferencesManager;
import com.lenovo.card_cancellation.presenter.CardPresenter;
import com.lenovo.card_cancellation.presenter.CardPresenterImp;
import com.lenovo.card_cancellation.view.CardInputEditText;
import com.lenovo.card_cancellation.view.ChargeoffHomeDialog;
import com.lenovo.scan.CaptureActivity;
import com.lenovo.scan.zxing.view.ViewfinderView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CardCancellationActivity extends CaptureActivity implements View.OnClickListener {

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and its handleMessage may touch views.
     */
    private final MHandler mHandler = new MHandler(this);
    private Gson gson;
    private CardPresenter presenter;
    private ChargeoffHomeDialog dialog;//手动输入弹层
    private CardInputEditText etinputcode;//核销码
    private TextView tvInputCodeError;//核销码错误
    /**
     * Set in onCreate, sent as shop_id or shopNumber with each lookup, and passed on to
     * CardStockInfoActivity.
     */
    private String shopCode = "";
    /**
     * The last code searched; searchCardInfo stores it so the handler can forward it to
     * CardStockInfoActivity.
     */
    private String code = "";

    @Override
    public View getLayoutView() {
        View view = View.inflate(this, R.layout.activity_card_home_scan, null);
        ImageView homeleft = (ImageView) view.findViewById(R.id.img_home_left);
        TextView homeLeftTxt = (TextView) view.findViewById(R.id.tv_home_left_txt);
        TextView homeCenterTxt = (TextView) view.findViewById(R.id.tv_home_title);
        // flashIbtn is inherited from CaptureActivity; it is assigned here so the flash button
        // lives in this layout.
        flashIbtn = (ImageView) view.findViewById(R.id.img_right_flicker);
        homeleft.setVisibility(View.VISIBLE);
        homeLeftTxt.setVisibility(View.VISIBLE);
        homeleft.setOnClickListener(this);
        homeLeftTxt.setOnClickListener(this);
        flashIbtn.setVisibility(View.VISIBLE);
        homeCenterTxt.setText(getResources().getString(R.string.card_cancellation));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manual-entry link sits on the viewfinder, so no manual-entry dialog is wired when
        // the viewfinder is missing.
        if(getViewfinderView() != null) {
            getViewfinderView().setTextClickListener(new ViewfinderView.TextClickListener() {
                @Override
                public void onClick() {//点击手动输入
                    showChargeOffDialog(Gravity.CENTER, R.style.Alpah_aniamtion);
                }
            });
        }
        shopCode = getIntent().getStringExtra("shopCode");//门店id
        // A shop code from the intent wins and is saved. Without one, the saved value is used,
        // which is how a bare relaunch such as the result page's re-scan button keeps its shop.
        if (!TextUtils.isEmpty(shopCode)) {
            PreferencesManager.saveKeyValue("shopCode", shopCode, this);
        } else {
            shopCode = PreferencesManager.getStringValue("shopCode", this);
        }
        String shopName = getIntent().getStringExtra("shopName");//门店名称
        if (!TextUtils.isEmpty(shopName)) {
            // The shop name is only saved here; this activity never reads it.
            PreferencesManager.saveKeyValue("shopName", shopName, this);
        }
        presenter = new CardPresenterImp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both back controls finish the screen. The input field also has this listener but matches
        // neither branch.
        if (id == R.id.img_home_left || id == R.id.tv_home_left_txt) {
            finish();
        }
        if (id == R.id.tv_check_code) {
            // Reachable only once afterTextChanged has enabled the button, which needs non-empty
            // text.
            code = etinputcode.getTextWithoutSpace();
            searchCardInfo(code);
        }
    }

    /**
     * 手动输入核销码对话框
     */
    protected void showChargeOffDialog(int gravity, int animation) {
        ChargeoffHomeDialog.Builder builder = new ChargeoffHomeDialog.Builder(this);
        // A new dialog is built on each call and replaces the field, so etinputcode and
        // tvInputCodeError always point at the most recent dialog.
        dialog = builder
                .setViewId(R.layout.cardstock_home_dialog).setGravity(
                        gravity).setAnimation(animation).isOnTouchCanceled(false).builder();
        dialog.getView(R.id.et_inputcardcode).setOnClickListener(this);
        etinputcode = (CardInputEditText) dialog.getView(R.id.et_inputcardcode);
        tvInputCodeError = (TextView) dialog.getView(R.id.tv_input_cardcode_error);
        tvInputCodeError.setVisibility(View.GONE);
        final TextView tvCheckCode = (TextView) dialog.getView(R.id.tv_check_code);
        tvCheckCode.setOnClickListener(this);
        // The check button starts disabled and is enabled only while the input holds text.
        textEnable(tvCheckCode, 0);
        etinputcode.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Any edit clears an earlier server error so it does not linger next to new input.
                tvInputCodeError.setText("");
                tvInputCodeError.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(code)) {
                    textEnable(tvCheckCode, 1);
                } else {
                    textEnable(tvCheckCode, 0);
                }
            }
        });
        // Clearing this flag lets the dialog's edit field take input-method focus so the soft
        // keyboard can appear.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        etinputcode.setFocusable(true);
        etinputcode.setFocusableInTouchMode(true);
        etinputcode.requestFocus();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard is requested only after the dialog is shown, when its window can
                // receive the input method.
                InputMethodManager imm =
                        (InputMethodManager) getSystemService
                                (INPUT_METHOD_SERVICE);
                imm.showSoftInput(etinputcode, 0);
            }
        });
        dialog.getView(R.id.bt_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
            }
        });
        dialog.show();
    }

    //textView是否可点击  0:unenable ,1:enable
    private void textEnable(TextView tvCheckCode, int enable) {
        if (enable == 0) {
            tvCheckCode.setEnabled(false);
            tvCheckCode.setTextColor(getResources().getColor(R.color.check_code_unable_color));
        } else {
            tvCheckCode.setEnabled(true);
            tvCheckCode.setTextColor(getResources().getColor(R.color.check_code_enable_color));
        }
    }

    @Override
    protected void handleResult(String resultString, String barCodeString) {
        // Only results reported with the format name QR_CODE and non-empty text are searched;
        // other formats are ignored.
        if(barCodeString.equals("QR_CODE") && !TextUtils.isEmpty(resultString)) {
            searchCardInfo(resultString);
        }
    }

    /**
     * 请求数据
     */
    private void searchCardInfo(String code) {
        final Map<String,String> params = new HashMap<>();
        params.put("code",code);
        // Stored before the thread starts so the handler can pass it on once the result arrives.
        this.code = code;
        // Lottery codes send shop_id and card codes send shopNumber, both carrying the same
        // shopCode. Any other prefix sends no request and shows no message. The presenter waits
        // for the server, so it runs on a worker thread and its handler brings the result back.
        if(code.startsWith(CardConfig.LOTTERY_CODE_START)) {//彩票
            params.put("shop_id",shopCode);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    presenter.getLotteryInfo(params,mHandler);
                }
            }).start();
        }else if(code.startsWith(CardConfig.CODE_START_1984) || code.startsWith(CardConfig.CODE_START_0617)) {//体验卡与大礼
            params.put("shopNumber",shopCode);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    presenter.getCardInfo(params,mHandler);
                }
            }).start();
        }
    }

    private class MHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference returns null once the activity is collected, and then the message
            // is dropped.
            final Activity activity = mActivityReference.get();
            if (null != activity) {
                // Only what 1, the lookup result, is handled; what 0 from an unparsed reply and
                // what 2 fall to default and show nothing.
                switch (msg.what) {
                    //获取码信息
                    case 1:
                        CardInfoBean cardInfoBean = (CardInfoBean)msg.obj;
                        // On success the bean travels to CardStockInfoActivity under the key
                        // cardInfo, which needs CardInfoBean to be Serializable or Parcelable.
                        if (200 == cardInfoBean.getStatus()) {
                            Intent intent=new Intent(activity, CardStockInfoActivity.class);
                            intent.putExtra("cardInfo",cardInfoBean);
                            intent.putExtra("shopCode",shopCode);
                            intent.putExtra("code",code);
                            activity.startActivity(intent);
                            // The dialog is dismissed before finishing so its window is not left
                            // attached to a finished activity.
                            dismissDialog();
                            finish();
                        } else {
                            // While the dialog is showing, every error shows inline there,
                            // including status 300. Otherwise the error is a toast.
                            if(dialog != null && dialog.isShowing()) {
                                tvInputCodeError.setVisibility(View.VISIBLE);
                                tvInputCodeError.setText(cardInfoBean.getMessage());
                            }else if (300 == cardInfoBean.getStatus()) {
                                Toast.makeText(activity,"您的账户无法使用核销功能", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(activity,cardInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending results so a late reply cannot open CardStockInfoActivity after this
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
