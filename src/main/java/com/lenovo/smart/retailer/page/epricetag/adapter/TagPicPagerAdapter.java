/*
 * Pager adapter that inflates one ImageView page per generated price-tag picture and loads it with
 * Glide. Each page view serves as its own key: instantiateItem adds it to the container, and
 * destroyItem removes it.
 */
package com.lenovo.smart.retailer.page.epricetag.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;

import java.io.File;
import java.util.List;

/** Pages of the generated price-tag pictures (the downloaded file, else the URL). */
public class TagPicPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<PriceTagPreviewPicBean> mList;

    public TagPicPagerAdapter(Context context, List<PriceTagPreviewPicBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a page whose
        // bean has since gained a localPath is redrawn from the file.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_pic, container, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_tag_pic);
        PriceTagPreviewPicBean bean = mList.get(position);
        // A local file wins whenever localPath is non-null and non-empty; otherwise the URL is
        // loaded.
        if (!TextUtils.isEmpty(bean.getLocalPath())) {
            Glide.with(mContext).load(new File(bean.getLocalPath())).into(iv);
        } else {
            Glide.with(mContext).load(bean.getUrl()).into(iv);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
