/*
 * A FlowLayout whose children come from a TagAdapter: setAdapter attaches the adapter and builds
 * the views, and each later notifyDataChanged rebuilds them; clicks on any tag go to the
 * OnTagClickListener with its index.
 */
package com.lenovo.smart.retailer.view.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** 由 TagAdapter 填充、可点击的标签流式布局 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        // Every rebuild drops all tag views and asks getView for each item again; no views are
        // reused.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each click, so one set after the adapter still
                    // applies; the return value of onTagClick is ignored.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Same rounding as DensityUtils.dp2px: 2 dp at density 1.5 gives 3.5, truncated to 3.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
