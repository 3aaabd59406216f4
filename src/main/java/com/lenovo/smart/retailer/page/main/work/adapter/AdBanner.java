/*
 * Pages a ViewPager over a caller-supplied ImageView array, and each page object is the view
 * itself.
 */
package com.lenovo.smart.retailer.page.main.work.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Banner pages: one ImageView each. */
public class AdBanner extends PagerAdapter {
    private ImageView[] imageViews;

    public AdBanner(ImageView[] imageViews) {
        this.imageViews = imageViews;
    }

    /**
     * Swapping the array and notifying, together with getItemPosition returning POSITION_NONE,
     * makes the pager rebuild every page.
     */
    public void setData(ImageView[] imageViews) {
        this.imageViews = imageViews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can still belong to a container when the pager recreates its page; detaching it
        // first keeps addView from failing on a view that already has a parent.
        ImageView v = imageViews[position];
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone on each data change, so the pager keeps no stale view.
        return POSITION_NONE;
    }
}
