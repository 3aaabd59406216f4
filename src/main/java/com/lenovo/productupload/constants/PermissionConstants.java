/*
 * Four int constants, ONE, TWO, THREE and _4, with values 1 through 4.
 */
package com.lenovo.productupload.constants;

public class PermissionConstants {
    public final static int ONE=1;
    public static final int TWO=2;
    public static final int THREE=3;
    public static final int _4=4;
}
