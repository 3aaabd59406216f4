/*
 * A GridView sized to show all its rows instead of scrolling.
 */
package com.lenovo.smart.retailer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 在列表中完全展开的GridView */
public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two MeasureSpec bits hold the mode, so MAX_VALUE >> 2 is the largest size;
        // AT_MOST with it lets all rows be measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
