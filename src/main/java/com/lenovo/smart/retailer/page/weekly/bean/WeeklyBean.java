/*
 * Read-only group pairing a year-month string with its weekly reports; the list stays null until
 * filled.
 */
package com.lenovo.smart.retailer.page.weekly.bean;

import java.util.List;

/** Weekly reports of one year-month. */
public class WeeklyBean {
    private String yearMonth;
    private List<WeeklyMsgBean> messageWeeklyList;

    public String getYearMonth() {
        return yearMonth;
    }

    public List<WeeklyMsgBean> getMessageWeeklyList() {
        return messageWeeklyList;
    }
}
