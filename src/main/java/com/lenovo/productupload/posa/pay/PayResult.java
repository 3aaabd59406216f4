/*
 * Reads the three values from a pay SDK result map.
 */
package com.lenovo.productupload.posa.pay;

import java.util.Map;

/** Reads the pay SDK's result map: resultStatus, result, memo. */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Keys missing from the map leave their fields null. The map itself must not be null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }
    public String getMemo() { return memo; }
}
