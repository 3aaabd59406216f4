/*
 * One-method callback: implementers get onPositive with no arguments and return no result.
 */
package com.lenovo.smart.retailer.utils.dialog;

public interface DialogCallback {
    void onPositive();
}
