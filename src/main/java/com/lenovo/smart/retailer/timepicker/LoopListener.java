/*
 * Callback that receives an item index from the scrolling picker.
 */
package com.lenovo.smart.retailer.timepicker;

/**
 * 滚动选择监听器
 */

public interface LoopListener {
    void onItemSelect(int item);
}
