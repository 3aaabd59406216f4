/*
 * Read-only device check reply: an int status and a nested data block with the product's name, sn,
 * ln, date, image, bind flag and creation time.
 */
package com.lenovo.smart.retailer.page.sale.bean;

/** Reply of the device SN check: {status, data:{...}}. */
public class CheckMachineBean {
    /**
     * Stays 0 when absent; this class gives its values no meaning.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String product_name;
        private String product_sn;
        private String product_ln;
        /**
         * Dates and times are kept as strings; nothing here parses them.
         */
        private String product_date;
        private String product_img;
        /** 2: not reported yet. */
        private int is_bind;
        private String create_time;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public String getProduct_ln() {
            return product_ln;
        }

        public String getProduct_date() {
            return product_date;
        }

        public String getProduct_img() {
            return product_img;
        }

        public int getIs_bind() {
            return is_bind;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
