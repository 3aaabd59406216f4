/*
 * Shows the raw text of a QR scan that was not a link, read from the "result" entry of the "param"
 * bundle, under a title bar whose back control finishes the page.
 */
package com.lenovo.smart.retailer.page.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;

public class ScanResultActivity extends BaseBarActivity {
    private TextView tvResult;
    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_scan_result, null);
    }

    @Override
    protected void viewManipulation() {
        // The back area is made visible and simply finishes the page.
        tvLeftTxt.setText(R.string.back);
        setBTitle(R.string.scan_result);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvResult = find(R.id.tv_scan_result_content);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getBundleExtra("param");
        if(bundle != null){
            tvResult.setText(bundle.getString("result"));
        }
    }
}
