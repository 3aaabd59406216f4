/*
 * Read-only holder of a coupon's display data, validity fields and ids; the getters keep the
 * fields' underscore names.
 */
package com.lenovo.smart.retailer.page.me.customer.bean;

/** 可用消费券 */
public class AvailableCouponsBean {
    private String logo_url;
    private String brand_name;
    private String title;
    private String time_type;
    /**
     * Validity is held both as begin and end timestamps and as fixed term counts; this class does
     * not choose between them, and time_type is only stored.
     */
    private long begin_timestamp;
    private long end_timestamp;
    private int fixed_begin_term;
    private int fixed_term;
    private String coupon_type;
    private String card_id;

    public String getLogo_url() { return logo_url; }
    public String getBrand_name() { return brand_name; }
    public String getTitle() { return title; }
    public String getTime_type() { return time_type; }
    public long getBegin_timestamp() { return begin_timestamp; }
    public long getEnd_timestamp() { return end_timestamp; }
    public int getFixed_begin_term() { return fixed_begin_term; }
    public int getFixed_term() { return fixed_term; }
    public String getCoupon_type() { return coupon_type; }
    public String getCard_id() { return card_id; }
}
