/*
 * Binds one section's cells to grid items, each showing an icon, a name and a red dot. AdHomeWork
 * creates it per row. Position i maps straight to index i of cellInfoList, and AdHomeWork's click
 * handler relies on this when it looks up the tapped cell by position.
 */
package com.lenovo.smart.retailer.page.main.work.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.work.bean.CellInfo;

import java.util.List;

/**
 * 工作首页的Item
 */

public class AdHomeWorkItem extends BaseAdapter {

    private Context context;

    private List<CellInfo> cellInfoList;

    public AdHomeWorkItem(Context context, List<CellInfo> cellInfoList) {
        this.context = context;
        this.cellInfoList = cellInfoList;
    }

    @Override
    public int getCount() {
        return cellInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return cellInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // The item view is inflated and its three views are looked up only when no recycled view
        // is given. Otherwise the holder cached in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.ad_home_work_info_item, null);

            holder.ivLogo = (ImageView) view.findViewById(R.id.iv_home_work_item_logo);
            holder.tvName = (TextView) view.findViewById(R.id.tv_home_work_item_name);
            holder.tvRedDot = (TextView) view.findViewById(R.id.iv_home_work_item_dot);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CellInfo cellInfo = cellInfoList.get(i);
        // getIcon is used as a drawable resource id, not as a URL.
        holder.ivLogo.setImageResource(cellInfo.getIcon());
        holder.tvName.setText(cellInfo.getName());
        // The dot shows for any positive unread count and is set GONE otherwise. Both branches are
        // needed because a recycled item view keeps its last visibility. For example, a count of 3
        // shows the dot and 0 hides it.
        if(cellInfo.getUnReadCount() > 0){
            holder.tvRedDot.setVisibility(View.VISIBLE);
        } else {
            holder.tvRedDot.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder {
        public ImageView ivLogo;
        public TextView tvName;
        public TextView tvRedDot;
    }
}
