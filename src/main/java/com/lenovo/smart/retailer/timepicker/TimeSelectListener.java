/*
 * Callback that receives the selected date as a String.
 */
package com.lenovo.smart.retailer.timepicker;

/**
 * 日历时间选择监听器
 */

public interface TimeSelectListener {
    void selectTime(String date);
}
