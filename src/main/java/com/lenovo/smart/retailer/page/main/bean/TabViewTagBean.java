/*
 * Serializable holder for one tab's state: its position, whether it is selected, and the role
 * ItemBean it stands for. The getters and setters do no checks, so a null role is stored as given.
 */
package com.lenovo.smart.retailer.page.main.bean;

import com.lenovo.login.bean.ItemBean;

import java.io.Serializable;

public class TabViewTagBean implements Serializable {

    //标签位置
    private int tabIndex;

    //标签选中状态
    private boolean checked;

    //角色类型
    private ItemBean roleBean;

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ItemBean getRoleBean() {
        return roleBean;
    }

    public void setRoleBean(ItemBean roleBean) {
        this.roleBean = roleBean;
    }
}
