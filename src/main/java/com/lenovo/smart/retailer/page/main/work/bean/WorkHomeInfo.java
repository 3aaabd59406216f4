/*
 * A titled, tagged group holding the cells shown under it; all three fields are settable and start
 * as null.
 */
package com.lenovo.smart.retailer.page.main.work.bean;

import java.util.List;

/** One group of the work grid. */
public class WorkHomeInfo {
    private String title;
    private String tag;
    /**
     * Stores the given list as is; a null list is not replaced with an empty one.
     */
    private List<CellInfo> cellInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<CellInfo> getCellInfo() {
        return cellInfo;
    }

    public void setCellInfo(List<CellInfo> cellInfo) {
        this.cellInfo = cellInfo;
    }
}
