/*
 * Read-only shape of a version-check reply: a numeric code and a data block saying whether an
 * update is needed, what changed and the package URL.
 */
package com.lenovo.smart.retailer.bean;

public class UpdateBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Filled only by reflection, as it has no setters.
     */
    public static class DataBean {
        private boolean needUpdate;
        private String updateContent;
        private String appUrl;

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
