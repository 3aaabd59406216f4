/*
 * Binds conversation summaries to list rows. Each row shows a picture, title, last message and its
 * time, and an unread-count badge. Row views are reused through a view holder, so every field is
 * reset on each bind.
 */
package com.lenovo.smart.retailer.page.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.utils.BadgeUtil;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class MessageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so the caller changes this list and then calls notifyDataSetChanged.
     */
    private ArrayList<MessageInfo> messageList;
    public MessageAdapter(Context mContext, ArrayList<MessageInfo> messageList) {
        this.mContext = mContext;
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(mContext,R.layout.ad_message_item,null);
            holder.imageView=convertView.findViewById(R.id.iv_message_list_headImage);
            holder.llHeader=convertView.findViewById(R.id.ll_message_list_headImage);
            holder.tvTitle=convertView.findViewById(R.id.iv_message_list_title);
            holder.tvTime=convertView.findViewById(R.id.iv_message_list_time);
            holder.tvContent=convertView.findViewById(R.id.iv_message_list_content);
            // The badge is created only once per inflated row, attached to the header container,
            // and reused when the row view is recycled.
            holder.badge = BadgeUtil.getQView(mContext,holder.llHeader);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        MessageInfo messageBean=messageList.get(position);
        Glide.with(mContext).load(messageBean.getPicture()).into(holder.imageView);//加载图片
        holder.tvTitle.setText(messageBean.getTitle());
        holder.tvContent.setText(messageBean.getLastMessageContent());
        // A time of 0 is treated as no message, and the time text is cleared.
        if (messageBean.getLastMessageTime() != 0) {
            holder.tvTime.setText(TimeUtils.getDayTimeStr(mContext, messageBean.getLastMessageTime()));
        } else {
            holder.tvTime.setText("");
        }
        // A count of 0 hides the badge. Otherwise the count replaces whatever number the reused
        // row showed before.
        if (messageBean.getMessageCount() != 0) {
            holder.badge.setBadgeNumber(messageBean.getMessageCount());
        } else {
            holder.badge.hide(true);
        }
        // The offset is set again on every bind, including when the badge is hidden.
        holder.badge.setGravityOffset(-4,-4,true);
        return convertView;
    }
    private class ViewHolder{
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvContent;
        public QBadgeView badge;
        public LinearLayout llHeader;
    }
}
