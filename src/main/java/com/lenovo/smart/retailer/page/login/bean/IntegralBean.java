/*
 * Serializable holder for two int values, personInt and stortInt, each read and written only
 * through its own getter and setter; both start at 0.
 */
package com.lenovo.smart.retailer.page.login.bean;

import java.io.Serializable;

public class IntegralBean implements Serializable {
    private int personInt;
    private int stortInt;

    public int getPersonInt() {
        return personInt;
    }

    public void setPersonInt(int personInt) {
        this.personInt = personInt;
    }

    public int getStortInt() {
        return stortInt;
    }

    public void setStortInt(int stortInt) {
        this.stortInt = stortInt;
    }
}
