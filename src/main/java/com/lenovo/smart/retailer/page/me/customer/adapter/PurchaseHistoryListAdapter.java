/*
 * Shows purchase records in a RecyclerView. Each row shows store, order time, salesperson and
 * total, followed by a product sub-list built by inflating one child view per product into a
 * LinearLayout. Rows are recycled, so binding clears and rebuilds that sub-list on every call.
 * Binding also sets the dividers so that neither the last product in a record nor the last record
 * in the list draws one. Rows have no click handling, and all data comes from the list passed to
 * the constructor, held by reference.
 */
package com.lenovo.smart.retailer.page.me.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.me.customer.bean.PurchaseHistoryBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.Date;
import java.util.List;

/**
 * 消费记录列表适配器
 */
public class PurchaseHistoryListAdapter extends RecyclerView.Adapter<PurchaseHistoryListAdapter.MyViewHolder>{
    private Context mContext;
    private List<PurchaseHistoryBean> mDatas;
    //类似于listview的adapter的构造函数
    public PurchaseHistoryListAdapter(Context mContext, List<PurchaseHistoryBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }
        //创建MyViewHolder类
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView storeName;
        public TextView orderTime;
        public TextView totalPrice;
        public TextView shopUser;
        /**
         * Holds one inflated child view per product of the bound record; its contents are replaced
         * on every bind.
         */
        public LinearLayout view_part_root;
        /**
         * Divider under the whole record, hidden only for the final list position.
         */
        public TextView sep_customer_purchase;
        public MyViewHolder(View view){
            super(view);
            storeName=view.findViewById(R.id.storeName);
            orderTime=view.findViewById(R.id.orderTime);
            totalPrice=view.findViewById(R.id.totalPrice);
            shopUser=view.findViewById(R.id.shopUser);
            view_part_root=view.findViewById(R.id.view_part_root);
            sep_customer_purchase=view.findViewById(R.id.sep_customer_purchase);
        }
    }
    //重写的第一个方法，将布局填充到对应item中，并返回viewholder，为每条item设置内容
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; records share a single row layout whatever their product count.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history_list,null,false));
    }
    //重写的第二个方法：绑定视图的数据
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PurchaseHistoryBean bean = mDatas.get(position);
        holder.storeName.setText(bean.getStoreName());
        // The order time is taken as milliseconds and shown to the second.
        Date date= new Date(bean.getOrderTime());
        holder.orderTime.setText(TimeUtils.getFormatTime(date.getTime(),"yyyy-MM-dd HH:mm:ss"));
        holder.shopUser.setText("销售员："+bean.getShopUser());
        // A null or empty total shows "0.00"; any other string is shown unchanged, so "12.5" stays
        // "12.5".
        holder.totalPrice.setText("合计：￥"+(TextUtils.isEmpty(bean.getTotalPrice())?"0.00":bean.getTotalPrice()));
        //更新商品列表
        if(bean.getProductList()!=null&&bean.getProductList().size()>0){
            holder.view_part_root.setVisibility(View.VISIBLE);
            // Clearing first matters because the holder may be recycled: without it, the previous
            // record's products would remain and this record's would be appended after them.
            holder.view_part_root.removeAllViews();
            for (int i = 0; i <bean.getProductList().size(); i++) {
                // Fresh child views are inflated on every bind, so the work grows with the product
                // count of each record shown.
                View viewpart = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_history_part,null);
                holder.view_part_root.addView(viewpart);
                // The label computes i+1 as a number before appending ".", so the first product
                // reads "1." and the second "2.".
                PurchaseHistoryBean.ProductListBean part=bean.getProductList().get(i);
                ((TextView)viewpart.findViewById(R.id.no)).setText(i+1+".");
                ((TextView)viewpart.findViewById(R.id.product_name)).setText(part.getProduct_name());
                ((TextView)viewpart.findViewById(R.id.stand_price)).setText("￥"+part.getProduct_price());
                ((TextView)viewpart.findViewById(R.id.product_no)).setText(part.getProduct_no());
                ((TextView)viewpart.findViewById(R.id.product_count)).setText("x "+part.getProduct_count());
                // With three products, only i == 2 hides its divider; i == 0 and 1 show it
                // explicitly.
                if(i==bean.getProductList().size()-1){ //最后一个
                    viewpart.findViewById(R.id.sep_customer_part).setVisibility(View.GONE);
                }else{
                    viewpart.findViewById(R.id.sep_customer_part).setVisibility(View.VISIBLE);
                }
            }
        }else { //没有产品列表，隐藏
            // A null or empty product list hides the container; old children are not removed, only
            // hidden.
            holder.view_part_root.setVisibility(View.GONE);
        }
        //最后一个记录，隐藏下划线
        if(position==mDatas.size()-1){
            // Depends on the list size at bind time; with five records only position 4 hides the
            // divider.
            holder.sep_customer_purchase.setVisibility(View.GONE);
        }else{
            holder.sep_customer_purchase.setVisibility(View.VISIBLE);
        }
    }
    //重写的第三个方法，返回条目总数
    @Override
    public int getItemCount() {
        // Read from the shared list on each call.
        return mDatas.size();
    }

}
