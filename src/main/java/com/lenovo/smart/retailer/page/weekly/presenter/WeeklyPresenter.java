/*
 * One action: request the list of weekly reports.
 */
package com.lenovo.smart.retailer.page.weekly.presenter;

public interface WeeklyPresenter {
    void getWeeklyList();
}
