/*
 * Subclass of DefaultHandler that adds no members of its own.
 */
package com.lenovo.productupload.jsbridge;

public class MyDefultHandler extends DefaultHandler {
}
