/*
 * Dialog-style activity that shows a pushed message's text and closes when the OK view is tapped.
 */
package com.lenovo.smart.retailer.page.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

import org.json.JSONException;
import org.json.JSONObject;

/** Dialog for a pushed honor message; extra "extra" is the push's extra JSON (message_content). */
public class HonorDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_dialog);
        // Stays empty when parsing fails, so the dialog still opens, just with blank text.
        String content = "";
        try {
            // A missing extra ends in the caught NullPointerException, and a missing key gives
            // empty text through optString.
            content = new JSONObject(getIntent().getStringExtra("extra")).optString("message_content");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_honor_content)).setText(content);
        findViewById(R.id.tv_honor_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
