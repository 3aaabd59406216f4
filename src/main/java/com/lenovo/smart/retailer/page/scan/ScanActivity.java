/*
 * Routes a decoded scan from the capture base class to the next screen. Empty text shows a failure
 * toast. When the launching bundle sets needBack, the text goes back to the caller as the "result"
 * extra. Otherwise a QR code holding an http or https link opens the web page or the sale-upload
 * page, other QR text opens a plain result page, and any other barcode format opens the search
 * page with the text as its keyword. Every route that opens a new screen also finishes the
 * scanner.
 */
package com.lenovo.smart.retailer.page.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.scan.CaptureActivity;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.sale.SaleUploadActivity;
import com.lenovo.smart.retailer.page.search.SearchActivity;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ScanActivity extends CaptureActivity {
    /**
     * Read from the launching "param" bundle; when true the scan is returned to the caller with
     * setResult instead of opening another screen.
     */
    private boolean needBack = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView ivBack = (ImageView) findViewById(R.id.iv_main_left);
        TextView tvLeftTxt = (TextView) findViewById(R.id.tv_main_left_txt_close);
        TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);

        // The optional "param" bundle supplies the left-hand close text and the needBack flag;
        // without it the close text stays as laid out and needBack stays false.
        Bundle bundle = getIntent().getBundleExtra("param");
        String title = getResources().getString(R.string.work);

        if (bundle != null) {
            tvLeftTxt.setText(bundle.getString("leftTxt"));
            needBack = bundle.getBoolean("needBack", false);
        }


        tvTitle.setText(R.string.scan_search);
        // The back icon only finishes, so a caller waiting with needBack gets the default
        // cancelled result rather than RESULT_OK.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public View getLayoutView() {
        return View.inflate(this, R.layout.activity_scan, null);
    }


    @Override
    protected void handleResult(String resultString, String barCodeString){
        if (resultString.equals("")) {
            ToastUtils.getInstance().showShort(this, "Scan failed!");
        }else if(needBack) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();
        }
        else {
            if(barCodeString.equals("QR_CODE")){
                if(resultString.startsWith("http://") || resultString.startsWith("https://")){
                    Bundle bundle = new Bundle();
                    // Links on the retail host carry their productPnId value when present; without
                    // that parameter they get the generic scan-result title instead.
                    if(resultString.contains("http://retail.example/")){
                        if(resultString.contains("productPnId")){
                            // The value ends at the first '&' after the parameter name, or at the end of the URL
                            int productPnIdStart = resultString.indexOf("productPnId");
                            // Example: for a query "a=1&productPnId=42&b=2" the slice is
                            // "productPnId=42" and the text after '=' gives "42"; if there is no
                            // '=', the whole slice, name included, is stored.
                            int productPnIdEnd = resultString.indexOf("&", productPnIdStart);
                            if (productPnIdEnd < 0) {
                                productPnIdEnd = resultString.length();
                            }
                            String productPnIdStr = resultString.substring(productPnIdStart, productPnIdEnd);
                            if(productPnIdStr.contains("=")){
                                productPnIdStr = productPnIdStr.substring(productPnIdStr.indexOf("=") + 1, productPnIdStr.length());
                            }
                            bundle.putString("productPnId", productPnIdStr);
                        }else {
                            bundle.putString("title", getResources().getString(R.string.scan_result));
                        }


                    }else {
                        bundle.putString("title", getResources().getString(R.string.scan_result));
                        String product_sn = "";
                        String product_ln = "";
                        // Links starting with this prefix and holding '_' are cut after the first
                        // '=' and then at the first '_', so prefix + "AB12_L3" gives product_sn
                        // "AB12" and product_ln "L3".
                        String retailerHome = "http://wx.example/s=";
                        if(resultString.startsWith(retailerHome) && resultString.contains("_")){
                            // Format: <retailerHome><sn>_<ln>
                            String retailerString = resultString.substring(resultString.indexOf("=") + 1);
                            product_sn = retailerString.substring(0, retailerString.indexOf("_"));
                            product_ln = retailerString.substring(retailerString.indexOf("_") + 1);
                            bundle.putString("product_sn", product_sn);
                            bundle.putString("product_ln", product_ln);
                        }
                        Log.i("tag", "product_sn: " + product_sn + " product_ln:" + product_ln);
                    }
                    // The full scanned link travels in the bundle whichever page opens.
                    bundle.putString("url", resultString);
                    Intent intent = new Intent();
                    // A non-empty serial number is the only thing that selects the sale-upload
                    // page; every other link, including productPnId ones, goes to the web page.
                    if(!TextUtils.isEmpty(bundle.getString("product_sn"))) {
                        intent.setClass(this, SaleUploadActivity.class);
                    }else {
                        intent.setClass(this, CommonWebActivity.class);
                    }
                    if(bundle != null){
                        intent.putExtra("param", bundle);
                    }
                    startActivity(intent);
                    // Finishing removes the scanner from the back stack, so going back from the
                    // opened page skips it.
                    finish();
                }else {
                    // QR text that is not a link is shown verbatim on the result page under the
                    // "result" key.
                    Bundle bundle = new Bundle();
                    bundle.putString("result", resultString);
                    Intent intent = new Intent();
                    intent.setClass(this, ScanResultActivity.class);
                    if(bundle != null){
                        intent.putExtra("param", bundle);
                    }
                    startActivity(intent);
                    finish();
                }

            }else {
                // Any non-QR format is handed to the search page as its "keyword" entry.
                Bundle bundle = new Bundle();
                bundle.putString("keyword", resultString);
                Intent intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                if(bundle != null){
                    intent.putExtra("param", bundle);
                }
                startActivity(intent);
                finish();

                // The analytics event is sent after the search page starts; the user name and
                // current time, joined by " + ", are attached only when a login record exists,
                // otherwise the map goes out empty.
                LoginBean loginBean = LoginUtils.getLoginBean(this);
                HashMap<String, String> map = new HashMap<>();
                if (loginBean != null) {
                    map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
                }
                MobclickAgent.onEvent(this, "scan_search", map);
            }
        }
    }
}
