/*
 * Weekly screen contract: receives the grouped report list or an error, and opens the detail of
 * one report.
 */
package com.lenovo.smart.retailer.page.weekly.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyBean;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;

import java.util.List;

public interface WeeklyView extends BaseView {
    void weeklyListResult(List<WeeklyBean> weeklyBeen);

    void weeklyListError();

    void viewWeeklyDetail(WeeklyMsgBean msgBean);
}
