/*
 * Installs its own PageTransformer when constructed, scaling each page by its distance from the
 * center.
 */
package com.lenovo.smart.retailer.page.epricetag.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** ViewPager whose side pages are shown narrowed (scaled by the narrow factor), gallery style. */
public class GalleryViewPager extends ViewPager {
    private float narrowFactor = 1f;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float off = Math.min(1f, Math.abs(position));
                // Scale falls linearly from 1 at the center to narrowFactor one page away and
                // beyond. With factor 0.8, position 0 gives 1, 0.5 gives 0.9, 1 or 2 give 0.8; the
                // default 1 leaves every page full size.
                float scale = 1f - (1f - narrowFactor) * off;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    /**
     * The transformer reads the field on every call, so a new value shows on the next scroll or
     * layout.
     */
    public void setNarrowFactor(float narrowFactor) {
        this.narrowFactor = narrowFactor;
    }
}
