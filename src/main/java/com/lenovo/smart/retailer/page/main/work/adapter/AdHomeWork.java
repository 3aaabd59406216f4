/*
 * Lists the work home page's sections, each a title above a grid of entry cells, and routes a tap
 * on a cell to the matching navigation method of the HomeWork view. Each row gets a fresh
 * AdHomeWorkItem built over that section's cell list. The click listener captures the section,
 * checks the network first, then compares the tapped cell's tag against the module ids defined in
 * WorkFragment. A section tagged "function_future", or a cell with an unknown tag, only shows the
 * upcoming-online toast.
 */
package com.lenovo.smart.retailer.page.main.work.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.main.fragment.WorkFragment;
import com.lenovo.smart.retailer.page.main.work.bean.CellInfo;
import com.lenovo.smart.retailer.page.main.work.bean.WorkHomeInfo;
import com.lenovo.smart.retailer.page.main.work.view.HomeWork;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.lenovo.smart.retailer.view.CustomGridView;

import java.util.List;

/**
 * 工作首页的Item
 */

public class AdHomeWork extends BaseAdapter {

    private Context context;

    /**
     * The list is held by reference, and the count and items are read from it on each call.
     */
    private List<WorkHomeInfo> homeInfoList;
    /**
     * This view receives the navigation call chosen in the grid click handler.
     */
    private HomeWork homeWork;

    public AdHomeWork(Context context, List<WorkHomeInfo> homeInfoList, HomeWork homeWork) {
        this.context = context;
        this.homeInfoList = homeInfoList;
        this.homeWork = homeWork;
    }

    @Override
    public int getCount() {
        return homeInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return homeInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // View holder recycling: a new row is inflated and its views are looked up once, then
        // cached in the tag so that recycled rows skip the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.ad_home_work, null);

            holder.tvTitle = (TextView) view.findViewById(R.id.tv_home_word_item_title);
            holder.gridView = (CustomGridView) view.findViewById(R.id.gv_home_word_item_content);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final WorkHomeInfo homeInfo = homeInfoList.get(i);
        holder.tvTitle.setText(homeInfo.getTitle());

        // A recycled row still holds the previous section's grid adapter, so a section without
        // cells must clear it with null rather than leave the old cells showing.
        if (homeInfo != null && homeInfo.getCellInfo() != null) {
            AdHomeWorkItem workItem = new AdHomeWorkItem(context, homeInfo.getCellInfo());
            holder.gridView.setAdapter(workItem);
        } else {
            holder.gridView.setAdapter(null);
        }

        // The listener is replaced on every bind so that it closes over this row's homeInfo. A
        // listener kept from an earlier bind would route taps to another section's cells.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every action needs a connection. Offline taps only show the no-network tip.
                if (NetUtils.isConnected(context)) {
                    // The whole-section check comes before the cell lookup, so a section marked
                    // "function_future" blocks all of its cells whatever their tags.
                    if(!TextUtils.isEmpty(homeInfo.getTag()) && homeInfo.getTag().equals("function_future")){//整个模块即将上线
                        ToastUtils.getInstance().showShort(context, R.string.upcoming_online);
                    } else if (homeInfo.getCellInfo().size() > position) {
                        CellInfo cellInfo = homeInfo.getCellInfo().get(position);
                        // Tags are compared in order and the first equal module id wins. For
                        // example, a cell tagged MODULE_TYPE_ID_RANKING calls goRanking.
                        if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_SEARCH)) { //立即查询
                            homeWork.goSearch();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_PRICE_TAG)) { //制作价格标签
                            homeWork.goPriceTag();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_NOTIFY)) { //效期通知管理
                            homeWork.goNotifyList();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_CUSTOMER_MANAGEMENT)) { //客户管理
                            homeWork.goCustomerList();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_SET_PASSWORD)) { //修改密码
                            homeWork.goSetPassword();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_WEEKLY_REPORT)) { //周报
                            homeWork.goWeekly();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_SALES_REPORT)) { //销售报表
                            homeWork.goSalesReport();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_SHOP_ASSISTANT_MANAGEMENT)) {//店员管理
                            homeWork.goShopAssistantManagement();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_CARD_POSA)) {//笔记本激活
                            homeWork.goPOSA();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_RANKING)) {//排行榜
                            homeWork.goRanking();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_ONLINE_SERVICE)) {//在线客服
                            homeWork.goOnline();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_CARD_CANCELLATION)) { //核销
                            homeWork.goCardCancellation();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_SAMPLE_ECOLOGY)) { //样机生态链
                            homeWork.goSampleEcology();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_POINT_SHOP)) { //积分商店
                            homeWork.goPointShop();
                        } else if (cellInfo.getTag().equals(WorkFragment.MODULE_TYPE_ID_RETAIL_COLLEGE)) { //零售学院
                            homeWork.goRetailCollege();
                        } else {
                            // Tags with no handler fall back to the upcoming-online toast.
                            ToastUtils.getInstance().showShort(context, R.string.upcoming_online);
                        }
                    }
                } else {
                    ToastUtils.getInstance().showShort(context, R.string.make_price_tag_no_net_tip);
                }
            }
        });

        return view;
    }

    /**
     * Holds the row's title and grid and is stored in the row view's tag.
     */
    private class ViewHolder {
        public TextView tvTitle;
        public CustomGridView gridView;
    }
}
