package com.lenovo.productupload.utils;

import android.os.Bundle;
import android.text.TextUtils;

public class AnalysisUploadDataUtils {
    public static final String SN_CODE = "sn_code";
    public static final String LN_CODE = "ln_code";
    /**
     * 解析Bundle中"result"的数据，得到两项时以"sn_code"和"ln_code"为key写回Bundle
     *
     * @param mBundle
     * @return 解析得到的数组，Bundle为空或无法解析时为null
     */
    public static String[] invoke(Bundle mBundle) {
        if (mBundle == null)
            return null;
        String sn_ln_Data = mBundle.getString("result");
        String[] sn_ln = parseScanResult(sn_ln_Data);
        // Only an exact two-item result is written back, so a three-part wx split is returned but
        // not stored under the keys.
        if (sn_ln != null && sn_ln.length == 2) {
            mBundle.putString(SN_CODE, sn_ln[0]);
            mBundle.putString(LN_CODE, sn_ln[1]);
        }
        return sn_ln;
    }

    /**
     * For "://wx." input, the text after the first "=" is split on "_" and needs at least two
     * parts, e.g. "...?x=A_B" gives ["A","B"]. For "://tp." input, the text after "=" is paired
     * with " " as the second item. Any other input, null or empty included, gives null.
     */
    private static String[] parseScanResult(String dataUrl) {
        String[] sn_ln = null;
        if (!TextUtils.isEmpty(dataUrl) && dataUrl.contains("://wx.")){
            if (dataUrl.contains("=")&&!TextUtils.isEmpty(dataUrl)) {
                String snLnData = dataUrl;
                // indexOf("=") + 1 starts just past the first "=", so any later "=" stays in the
                // data.
                int snLnIndex=snLnData.length() > 0 ? snLnData.indexOf("=") + 1 : 0;
                snLnData =snLnData.substring(snLnIndex);
                if (snLnData.contains("_")){
                    sn_ln = snLnData.split("_");
                    if (sn_ln == null || sn_ln.length < 2) {
                        sn_ln = null;
                    }
                }
            }
        }else if (!TextUtils.isEmpty(dataUrl) && dataUrl.contains("://tp.")){
            if (dataUrl.contains("=")) {
                String snLnData = dataUrl;
                int snLnIndex=snLnData.length() > 0 ? snLnData.indexOf("=") + 1 : 0;
                snLnData =snLnData.substring(snLnIndex);
                sn_ln = new String[]{snLnData," "};
            }
        }
        return sn_ln;
    }

}
