/*
 * Shows weekly reports in a list widget, one row per report with a week label and name. It reuses
 * recycled rows and sets both texts each time.
 */
package com.lenovo.smart.retailer.page.weekly.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.List;

/** Reports of one year-month group: week number and name. */
public class WeeklyListItemAdapter extends BaseAdapter {
    private Context context;
    private List<WeeklyMsgBean> list;

    public WeeklyListItemAdapter(Context context, List<WeeklyMsgBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given; both texts are overwritten below, so a
            // reused row shows no old data.
            convertView = View.inflate(context, R.layout.ad_weekly_list_item, null);
        }
        // The week label wraps the week number that TimeUtils derives from the creation time
        // between two string resources.
        WeeklyMsgBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_weekly_item_week)).setText(context.getString(R.string.text_number_no)
                + TimeUtils.getWeekByTime(bean.getCreate_time()) + context.getString(R.string.text_week));
        ((TextView) convertView.findViewById(R.id.tv_weekly_item_name)).setText(bean.getName());
        return convertView;
    }
}
