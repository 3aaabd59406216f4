/*
 * Starts the scanner for a result and, on the first decoded code, returns its text to the caller
 * with RESULT_OK and closes.
 */
package com.lenovo.productupload.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lenovo.scan.CaptureActivity;

/** QR scanner that hands the decoded text back to its caller as extra "result". */
public class MipcaActivityCapture extends CaptureActivity {

    public static void openMipcapActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MipcaActivityCapture.class), requestCode);
    }

    @Override
    public View getLayoutView() {
        return View.inflate(this, com.lenovo.scan.R.layout.qr_camera, null);
    }

    @Override
    protected void handleResult(String resultString, String barCodeString) {
        // Only the decoded text is returned and the format name is dropped; calling finish() here
        // also makes the base class skip scheduling the next scan, since it checks isFinishing().
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", resultString);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
