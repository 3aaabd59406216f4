/*
 * Serializable holder that pairs a machine number with a shop id. It carries only these two
 * strings, which are read and written through plain accessors.
 */
package com.lenovo.productupload.posa.bean;

import java.io.Serializable;

public class UploadPosaBean implements Serializable{
    private String MachineNo;
    private String shop_id;

    public String getMachineNo() {
        return MachineNo;
    }

    public void setMachineNo(String machineNo) {
        MachineNo = machineNo;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

}
