/*
 * Adapts the list of weekly groups to rows. Each row holds a heading plus a nested list of that
 * group's reports. Every `getView` call builds a fresh `WeeklyListItemAdapter` for the group at
 * that position and wires the nested list's clicks to `WeeklyView.viewWeeklyDetail`.
 */
package com.lenovo.smart.retailer.page.weekly.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyBean;
import com.lenovo.smart.retailer.page.weekly.view.WeeklyView;
import com.lenovo.smart.retailer.view.CustomListView;

import java.util.List;

public class WeeklyListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference from the activity, so the activity's edits change `getCount` after it
     * calls `notifyDataSetChanged`.
     */
    private List<WeeklyBean> weeklyBeenList;
    private WeeklyView weeklyView;

    public WeeklyListAdapter(Context context, List<WeeklyBean> weeklyBeenList,WeeklyView weeklyView) {
        this.context = context;
        this.weeklyBeenList = weeklyBeenList;
        this.weeklyView = weeklyView;
    }

    @Override
    public int getCount() {
        return weeklyBeenList.size();
    }

    @Override
    public Object getItem(int position) {
        return weeklyBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, which avoids repeated `findViewById`
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.ad_weekly_list, null);
            holder.tvTitle = convertView.findViewById(R.id.tv_weekly_title);
            holder.listView = convertView.findViewById(R.id.lv_weekly_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WeeklyBean weeklyBean = weeklyBeenList.get(position);
        holder.tvTitle.setText(weeklyBean.getYearMonth());
        // The nested adapter and click listener are replaced on every bind. A recycled row
        // therefore never keeps the previous group's reports.
        WeeklyListItemAdapter adapter = new WeeklyListItemAdapter(context, weeklyBean.getMessageWeeklyList());
        holder.listView.setAdapter(adapter);
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here `position` is the inner list's index, which shadows the outer row position.
                // It picks the report within the captured group, e.g. the second report of the
                // group bound to this row.
                weeklyView.viewWeeklyDetail(weeklyBean.getMessageWeeklyList().get(position));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public CustomListView listView;
        public TextView tvTitle;

    }
}
