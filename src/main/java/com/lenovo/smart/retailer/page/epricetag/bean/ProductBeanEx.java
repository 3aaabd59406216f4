/*
 * Carries one product row for the e-price-tag pages: the inherited product data plus page state
 * (an int selection flag, an int parts-shown flag, a custom price kept as text with a flag for
 * whether it was changed, a print log time and a storage time) and a list of fitting entries.
 * Presenters build it with Gson from the server's data field, so each field name is also the JSON
 * key it is read from unless a @SerializedName says otherwise. Renaming a field therefore changes
 * which key fills it.
 */
package com.lenovo.smart.retailer.page.epricetag.bean;

import com.google.gson.annotations.SerializedName;
import com.lenovo.smart.retailer.page.search.bean.ProductBean;

import java.util.List;

public class ProductBeanEx extends ProductBean {
    //产品是否选中
    private int selected;
    private int isPartsShown;
    /**
     * Kept as a String and never parsed here, so any validation or number conversion happens where
     * the value is used.
     */
    private String customPrice;
    /**
     * The accessors drop the "is" prefix from their names, but Gson binds by field, so the JSON
     * key stays isPriceModify.
     */
    private boolean isPriceModify;
    private String priceTagPrintLogTime;
    private String storageTime; //进入货仓时间

    /**
     * Returns the held list itself, not a copy, so a caller that changes it changes this bean's
     * fittings; it is null when the JSON had no fittingsJsonArray key.
     */
    public List<FittingsJsonArrayBean> getFittingsJsonArray() {
        return fittingsJsonArray;
    }

    public void setFittingsJsonArray(List<FittingsJsonArrayBean> fittingsJsonArray) {
        this.fittingsJsonArray = fittingsJsonArray;
    }

    private List<FittingsJsonArrayBean> fittingsJsonArray;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getIsPartsShown() {
        return isPartsShown;
    }

    public void setIsPartsShown(int isPartsShown) {
        this.isPartsShown = isPartsShown;
    }

    public String getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(String customPrice) {
        this.customPrice = customPrice;
    }

    public boolean isPriceModify() {
        return isPriceModify;
    }

    public void setPriceModify(boolean priceModify) {
        isPriceModify = priceModify;
    }

    public String getPriceTagPrintLogTime() {
        return priceTagPrintLogTime;
    }

    public void setPriceTagPrintLogTime(String priceTagPrintLogTime) {
        this.priceTagPrintLogTime = priceTagPrintLogTime;
    }

    public String getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    public static class FittingsJsonArrayBean {

        /**
         * Costs, prices and stock are ints, so a JSON value with a fractional part cannot be read
         * into them.
         */
        private int lastCost;
        private int packagePrice;
        private int inventory;
        private int isShow;
        /**
         * The JSON keys color, isDelete and id are read into colorX, isDeleteX and idX; the Java
         * names can change freely, but the annotation values must match the server's keys.
         */
        @SerializedName("color")
        private String colorX;
        private String fittingsImage;
        @SerializedName("isDelete")
        private int isDeleteX;
        private String fittingsName;
        @SerializedName("id")
        private int idX;
        private String pn;
        private String seriesId;

        public int getLastCost() {
            return lastCost;
        }

        public void setLastCost(int lastCost) {
            this.lastCost = lastCost;
        }

        public int getPackagePrice() {
            return packagePrice;
        }

        public void setPackagePrice(int packagePrice) {
            this.packagePrice = packagePrice;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getColorX() {
            return colorX;
        }

        public void setColorX(String colorX) {
            this.colorX = colorX;
        }

        public String getFittingsImage() {
            return fittingsImage;
        }

        public void setFittingsImage(String fittingsImage) {
            this.fittingsImage = fittingsImage;
        }

        public int getIsDeleteX() {
            return isDeleteX;
        }

        public void setIsDeleteX(int isDeleteX) {
            this.isDeleteX = isDeleteX;
        }

        public String getFittingsName() {
            return fittingsName;
        }

        public void setFittingsName(String fittingsName) {
            this.fittingsName = fittingsName;
        }

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public String getPn() {
            return pn;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }
    }
}
