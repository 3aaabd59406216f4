// Stand-in for the maker's login library: one node of the role tree (tab, work group or cell).
package com.lenovo.login.bean;

import java.io.Serializable;
import java.util.List;

public class ItemBean implements Serializable {
    private String name;
    private String functionId;
    private List<ItemBean> item;

    public String getName() {
        return name;
    }

    public String getFunctionId() {
        return functionId;
    }

    public List<ItemBean> getItem() {
        return item;
    }
}
