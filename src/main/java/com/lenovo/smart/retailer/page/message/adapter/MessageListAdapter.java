/*
 * Binds message rows to list items. Each item shows a relative time label, the title, a full date,
 * optional body text and an optional attachment count. Row views are reused through a view holder.
 * Taps on a row's content area go to a single callback set by the owning screen. The list is held
 * by reference and changed by its owner.
 */
package com.lenovo.smart.retailer.page.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list object the caller holds, so rows appear only after the caller calls
     * notifyDataSetChanged.
     */
    private List<MessageListBean> messageList;
    /**
     * Must be set through setItemClick before any row is tapped, because the click handler calls
     * it without a check.
     */
    private itemClick itemClick;

    public MessageListAdapter(Context context, List<MessageListBean> messageList) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.ad_message_list_item, null);
            holder.tvTime = convertView.findViewById(R.id.tv_message_list_item_time);
            holder.tvTitle = convertView.findViewById(R.id.iv_message_list_item_title);
            holder.tvDate = convertView.findViewById(R.id.tv_message_list_item_content_time);
            holder.tvContent = convertView.findViewById(R.id.iv_message_list_item_content);
            holder.llContent = convertView.findViewById(R.id.ll_message_list_item_content);
            holder.llAttachment = convertView.findViewById(R.id.ll_message_list_attachment);
            holder.tvAttachmentNum = convertView.findViewById(R.id.tv_message_list_attachment_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MessageListBean bean = messageList.get(position);
        // The same creation time is shown twice: as a relative label via getMsgPrefixTime with
        // false, and as a full date with the year.
        holder.tvTime.setText(TimeUtils.getMsgPrefixTime(context,bean.getCreate_time(),false));
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDate.setText(TimeUtils.getYearTimeStr(context,bean.getCreate_time()));
        // Empty or null content hides the text view, so a reused row holds no space or old text.
        if (!TextUtils.isEmpty(bean.getContent())) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(bean.getContent());
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        // Attachments are shown only for a non-zero count. The number is turned into text by
        // string concatenation, since an int given to setText would be read as a resource id.
        if (bean.getMessageFileCount() != 0) {
            holder.llAttachment.setVisibility(View.VISIBLE);
            holder.tvAttachmentNum.setText("" + bean.getMessageFileCount());
        } else {
            holder.llAttachment.setVisibility(View.GONE);
        }
        // A new listener is set on each bind. It keeps the bean for this position, so a recycled
        // view always reports the row it currently shows.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(bean);
            }
        });
        return convertView;
    }

    public void setItemClick(itemClick itemClick) {
        this.itemClick = itemClick;
    }

    private class ViewHolder {
        public TextView tvTime;
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvContent;
        public LinearLayout llContent;
        public LinearLayout llAttachment;
        public TextView tvAttachmentNum;
    }

    /**
     * Callback for a tap on a row's content area, which receives the bound message.
     */
    public interface itemClick {
        void click(MessageListBean bean);
    }
}
