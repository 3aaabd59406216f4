/*
 * List adapter for recent searches: each string becomes one text row, and the sentinel
 * SearchPriceTagActivity.CLRAR_TAG is drawn as a centered grey clear-history row instead of as its
 * own text. The list is held by reference, so the caller's later changes show after
 * notifyDataSetChanged.
 */
package com.lenovo.smart.retailer.page.epricetag.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.epricetag.SearchPriceTagActivity;

import java.util.List;

/** Recent keywords; the CLRAR_TAG entry (always last) is the "clear history" row. */
public class RecentSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public RecentSearchAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so convertView may come from either kind of row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recent_search, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_recent_search);
        String word = mList.get(position);
        // Both branches set text, gravity and color, because a recycled view keeps what its
        // previous row set; dropping one setting would carry the grey centered style into keyword
        // rows or the reverse.
        if (SearchPriceTagActivity.CLRAR_TAG.equals(word)) {
            tv.setText(R.string.clear_search_history);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        } else {
            tv.setText(word);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }
}
