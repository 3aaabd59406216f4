/*
 * Read-only product entry with name, color, inventories, prices, pn, image and parameter list;
 * only the suggested price can change after parsing.
 */
package com.lenovo.smart.retailer.page.search.bean;

/** A product of the search / price-tag lists (parsed by Gson: JSON keys = field names). */
public class ProductBean {
    private int id;
    private String showName;
    private String color;
    /**
     * The store inventory is a string while the other inventory is an int, so the two need
     * different handling.
     */
    private String storeInventory;
    /**
     * Prices are strings; this class does no numeric conversion.
     */
    private String suggestPrice;
    private String lastPrice;
    private String productPn;
    private String detailImage;
    /**
     * Stays null when unset; the getter returns the array itself.
     */
    private String[] params;
    private int otherInventory;

    public int getId() {
        return id;
    }

    public String getShowName() {
        return showName;
    }

    public String getColor() {
        return color;
    }

    public String getStoreInventory() {
        return storeInventory;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(String suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getProductPn() {
        return productPn;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public String[] getParams() {
        return params;
    }

    public int getOtherInventory() {
        return otherInventory;
    }
}
