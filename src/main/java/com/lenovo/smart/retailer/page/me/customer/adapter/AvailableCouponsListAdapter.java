/*
 * Shows a list of available coupons in a RecyclerView, one row per AvailableCouponsBean.
 * onCreateViewHolder inflates a row, MyViewHolder looks up its logo, brand, title, validity and
 * received-marker views once, and onBindViewHolder fills them from the bean at the requested
 * position. The validity text depends on the bean's time type: either a formatted begin and end
 * date pair, or a term counted from the day the coupon is received. Tapping a row opens
 * NavigationBarWebActivity and passes the coupon's card_id. The constructor keeps the caller's
 * list by reference, so counts and binding always read its current contents.
 */
package com.lenovo.smart.retailer.page.me.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;
import com.lenovo.smart.retailer.page.web.NavigationBarWebActivity;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class AvailableCouponsListAdapter extends RecyclerView.Adapter<AvailableCouponsListAdapter.MyViewHolder>{
    /**
     * Used to inflate rows, to give Glide its lifecycle scope and to start the web activity from a
     * click.
     */
    private Context mContext;
    /**
     * Held by reference, not copied: after changing this list the caller must notify the adapter
     * so RecyclerView rebinds.
     */
    private List<AvailableCouponsBean> mDatas;
    //类似于listview的adapter的构造函数
    public AvailableCouponsListAdapter(Context mContext, List<AvailableCouponsBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }
    //创建MyViewHolder类
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView weixinAccountLogo;
        public TextView weixinAccountName;
        public TextView couponsName;
        public TextView couponsExpireTime;
        public ImageView isReceived;
        public MyViewHolder(View view){
            super(view);
            weixinAccountLogo = view.findViewById(R.id.weixinAccountLogo);
            weixinAccountName = view.findViewById(R.id.weixinAccountName);
            couponsName = view.findViewById(R.id.couponsName);
            couponsExpireTime = view.findViewById(R.id.couponsExpireTime);
            isReceived = view.findViewById(R.id.isReceived);
        }
    }
    //重写的第一个方法，将布局填充到对应item中，并返回viewholder，为每条item设置内容
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder is created only when RecyclerView has no recycled one to reuse; viewType is
        // ignored because every row uses the same layout.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_available_coupons_list,null,false));
    }
    //重写的第二个方法：绑定视图的数据
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //根据位置得到对应的数据
        final AvailableCouponsBean bean = mDatas.get(position);
        //绑定数据
        RequestOptions options = new RequestOptions();
        //默认优惠卡券占位图
        options.error(R.drawable.icon_place_ticket);
        // The same drawable is used while loading and on failure, so a missing or broken logo URL
        // still shows the coupon placeholder.
        options.placeholder(R.drawable.icon_place_ticket);
        Glide.with(mContext).setDefaultRequestOptions(options).load(bean.getLogo_url()).into(holder.weixinAccountLogo);
        holder.weixinAccountName.setText(bean.getBrand_name());
        holder.couponsName.setText(bean.getTitle());
        String timeType = bean.getTime_type();
        // The time type chooses the wording of the validity text; for a type matching neither
        // string, no text is set here.
        if(timeType.equals("DATE_TYPE_FIX_TIME_RANGE")){ //时间戳
            // Timestamps are taken as milliseconds and formatted to year-month-day only, so the
            // time of day is dropped from both ends.
            Date dateSt= new Date(bean.getBegin_timestamp());
            Date dateEnd= new Date(bean.getEnd_timestamp());
            String dSt = TimeUtils.getFormatTime(dateSt.getTime(),"yyyy-MM-dd");
            String dEnd = TimeUtils.getFormatTime(dateEnd.getTime(),"yyyy-MM-dd");
            holder.couponsExpireTime.setText("有效期："+dSt+" 至 "+dEnd);
        }else if(timeType.equals("DATE_TYPE_FIX_TERM")){ //刚领取后
            // fixed_begin_term counts days until the coupon takes effect; with 0 and a fixed_term
            // of 30 the text reads usable on the day received and expiring after 30 days.
            if(bean.getFixed_begin_term()==0){ //领取当天
                holder.couponsExpireTime.setText("有效期：领取当天可用，"+bean.getFixed_term()+"天后失效");
            }else if(bean.getFixed_begin_term()>0){ //领取后需要生效
                // For example, begin term 3 and term 7 read as taking effect 3 days after receipt
                // and valid for 7 days after that; a negative begin term matches neither branch
                // and sets nothing.
                holder.couponsExpireTime.setText("有效期：领取"+bean.getFixed_begin_term()+"天后生效，生效后"+bean.getFixed_term()+"天内有效");
            }
        }
        // Set on every bind, in both directions, so a recycled row does not keep the previous
        // coupon's marker; only the exact string "receiveUseble" shows it.
        holder.isReceived.setVisibility((bean.getCoupon_type().equals("receiveUseble"))?View.VISIBLE:View.GONE);
        // Each bind replaces the previous listener, so a click always uses the bean for this row,
        // captured as final.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The card id is the only value handed to the web activity, under "card_id" inside
                // the "param" bundle.
                bundle.putString("card_id", bean.getCard_id());
                Intent intent=new Intent();
                intent.setClass(mContext, NavigationBarWebActivity.class);
                if (bundle != null) {
                    intent.putExtra("param",bundle);
                }
                mContext.startActivity(intent);
            }
        });
    }
    //重写的第三个方法，返回条目总数
    @Override
    public int getItemCount() {
        // Read live from the shared list on every call.
        return mDatas.size();
    }
}
