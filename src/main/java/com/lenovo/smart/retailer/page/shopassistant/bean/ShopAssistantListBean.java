package com.lenovo.smart.retailer.page.shopassistant.bean;

/** Data type of ShopAssistantAddListAdapter (which reads no member of it). */
public class ShopAssistantListBean {
}
