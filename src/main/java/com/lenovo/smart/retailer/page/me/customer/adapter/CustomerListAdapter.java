/*
 * Lists customers in a RecyclerView. Each row shows a Glide-loaded avatar, a display name, a
 * timestamp and a member badge, and tapping it opens CustomerDetailActivity with the whole
 * CustomerBean. The name prefers the note over the nickname. The is_member flag decides both which
 * timestamp is shown and whether the badge appears. The list given to the constructor is kept by
 * reference and read on every count and bind.
 */
package com.lenovo.smart.retailer.page.me.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.me.customer.CustomerDetailActivity;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.Date;
import java.util.List;

/**
 * 客户列表适配器
 */
public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.MyViewHolder>{
    private Context mContext;
    /**
     * Shared with the caller; changes must be followed by an adapter notification before
     * RecyclerView sees them.
     */
    private List<CustomerBean> mDatas;
    //类似于listview的adapter的构造函数
    public CustomerListAdapter(Context mContext, List<CustomerBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }
    //创建MyViewHolder类
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvTime;
        public ImageView isvip;
        public MyViewHolder(View view){
            super(view);
            imageView=view.findViewById(R.id.icon);
            tvTitle=view.findViewById(R.id.title);
            tvTime=view.findViewById(R.id.rtime);
            isvip=view.findViewById(R.id.isvip);
        }
    }
    //重写的第一个方法，将布局填充到对应item中，并返回viewholder，为每条item设置内容
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because all rows share one layout.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_customer_list,null,false));
    }
    //重写的第二个方法：绑定视图的数据
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CustomerBean bean = mDatas.get(position);
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_customer_place_list);
        // The same image is used while loading and on failure, so customers without a usable
        // avatar URL still get a picture.
        options.placeholder(R.drawable.icon_customer_place_list);
        Glide.with(mContext).setDefaultRequestOptions(options).load(bean.getAvatar()).into(holder.imageView);
        // TextUtils.isEmpty treats null and "" alike, so the nickname is shown in either case.
        if(TextUtils.isEmpty(bean.getNote())){ //备注为空显示昵称
            holder.tvTitle.setText(bean.getNickname());
        }else{ //否则显示备注
            holder.tvTitle.setText(bean.getNote());
        }
        Date date;
        // Only the value 1 counts as a member; 0 or any other value falls back to the fan creation
        // time.
        if(bean.getIs_member()==1){ //是会员，显示会员入会时间
            date = new Date(bean.getRegistered());  //单位为ms
        }
        else{ //显示粉丝创建时间
            date = new Date(bean.getCreated());
        }
        // Both timestamp sources are treated as milliseconds and formatted to the second.
        holder.tvTime.setText(TimeUtils.getFormatTime(date.getTime(),"yyyy-MM-dd HH:mm:ss"));
        // Uses the same is_member == 1 test as the timestamp choice, so the badge and the time
        // shown always agree.
        holder.isvip.setVisibility((bean.getIs_member()==1)?View.VISIBLE:View.GONE);
        // The listener is replaced on each bind, so a recycled row opens the customer now bound to
        // it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(mContext, CustomerDetailActivity.class);
                if (bundle != null) {
                    intent.putExtra("param",bundle);
                    // The detail activity receives the bean under "CUSTOMER" inside the "param"
                    // bundle; putSerializable requires CustomerBean to be Serializable.
                    bundle.putSerializable("CUSTOMER",bean);
                }
                mContext.startActivity(intent);
            }
        });
    }
    //重写的第三个方法，返回条目总数
    @Override
    public int getItemCount() {
        // Taken from the shared list at call time.
        return mDatas.size();
    }

}
