/*
 * Holds the full names of three custom permissions, for MIPUSH, C2D and JPush message delivery.
 */
package com.lenovo.smart.retailer;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.lenovo.retailer.home.permission.MIPUSH_RECEIVE";
        public static final String C2D_MESSAGE = "com.lenovo.retailer.home.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.lenovo.retailer.home.permission.JPUSH_MESSAGE";
    }
}
