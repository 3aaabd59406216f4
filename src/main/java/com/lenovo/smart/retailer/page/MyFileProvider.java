/*
 * Subclasses the support-library FileProvider and adds no members of its own.
 */
package com.lenovo.smart.retailer.page;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
