/*
 * Binds each shop assistant to a row with name, phone, an enable toggle and an edit button, and
 * turns taps into ItemClickCallback calls for the owning screen. Phone editing works per row: the
 * edit button sets the bean's changing flag and swaps the phone text for an EditText. Confirming
 * with the button or the Enter key goes through update, which rejects empty input, closes the
 * editor when the phone is unchanged, or sends the new phone on. The adapter never flips the
 * enable flag or stores a new phone itself; it waits for the owner to change the shared list and
 * notify it. The changing flag lives on the bean, so rebinding restores edit mode.
 */
package com.lenovo.smart.retailer.page.shopassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantItemBean;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.List;

public class ShopAssistantListAdapter extends RecyclerView.Adapter<ShopAssistantListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The list is the owner's own instance, so changes the owner makes show up after it calls
     * notifyDataSetChanged.
     */
    private List<ShopAssistantItemBean> mDatas;

    private ItemClickCallback itemClickCallback;

    public interface ItemClickCallback {
        void enable(int position, int enable, long id);
        void update(int position, ShopAssistantInputBean bean);
    }

    public ShopAssistantListAdapter(Context context, List<ShopAssistantItemBean> data, ItemClickCallback itemClickCallback) {
        mContext = context;
        mDatas = data;
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_shop_assistant, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ShopAssistantItemBean bean = mDatas.get(position);
        holder.shop_assistant_name.setText(bean.getUserName());
        holder.shop_assistant_phone.setText(bean.getPhone());
        // "1" shows the active drawable and any other value shows the inactive one.
        if (bean.getDisable().equals("1")){
            holder.shop_assistant_enable.setBackgroundResource(R.drawable.active);
        }
        else {
            holder.shop_assistant_enable.setBackgroundResource(R.drawable.inactive);
        }
        holder.shop_assistant_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap asks for the opposite state: a row with "1" sends 0, and any other row
                // sends 1, along with the bean's id. The icon changes only after the owner updates
                // the bean and notifies.
                if (bean.getDisable().equals("1"))itemClickCallback.enable(position, 0, bean.getId());
                else itemClickCallback.enable(position, 1, bean.getId());
            }
        });
        // Edit mode is rebuilt from the bean, because holders are recycled and would otherwise
        // keep another row's view state.
        if (bean.isChanging()){
            holder.shop_assistant_phone_edit.setVisibility(View.VISIBLE);
            holder.shop_assistant_phone.setVisibility(View.GONE);
            holder.shop_assistant_phone_edit.setHint(bean.getPhone());
            holder.shop_assistant_edit.setBackgroundResource(R.drawable.ok);
            holder.shop_assistant_phone_edit.setBackgroundResource(R.drawable.edit_bg_red);
        }else {
            holder.shop_assistant_phone_edit.setVisibility(View.GONE);
            holder.shop_assistant_phone.setVisibility(View.VISIBLE);
            // The hint is cleared so a recycled holder does not show another row's phone.
            holder.shop_assistant_phone_edit.setHint(null);
            holder.shop_assistant_edit.setBackgroundResource(R.drawable.edit);
            holder.shop_assistant_phone_edit.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.shop_assistant_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible editor means the row is in edit mode, so this tap either submits or
                // returns to display mode.
                if (holder.shop_assistant_phone_edit.getVisibility() == View.VISIBLE) {
                    // A row bound while in edit mode still has this listener, so its confirm tap
                    // submits here as the submit listener below does.
                    if (bean.isChanging()) {
                        update(holder.shop_assistant_phone_edit.getText().toString(), bean, position);
                        return;
                    }
                    // This branch runs when the editor is visible but the bean is not marked as
                    // changing. It restores display mode and clears the flag.
                    holder.shop_assistant_phone_edit.setVisibility(View.GONE);
                    holder.shop_assistant_phone.setVisibility(View.VISIBLE);
                    holder.shop_assistant_edit.setBackgroundResource(R.drawable.edit);
                    holder.shop_assistant_phone_edit.setHint(null);
                    holder.shop_assistant_phone_edit.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    bean.setChanging(false);
                    holder.shop_assistant_edit.setOnClickListener(null);
                }
                else {
                    // The flag is set first, so a rebind during editing keeps the row in edit
                    // mode. The hint shows the current phone, while the box keeps whatever text it
                    // already had.
                    bean.setChanging(true);
                    holder.shop_assistant_phone_edit.setVisibility(View.VISIBLE);
                    holder.shop_assistant_phone.setVisibility(View.GONE);
                    holder.shop_assistant_edit.setBackgroundResource(R.drawable.ok);
                    holder.shop_assistant_phone_edit.setHint(bean.getPhone());
                    holder.shop_assistant_phone_edit.setHintTextColor(mContext.getResources().getColor(R.color.base_grey));
                    holder.shop_assistant_phone_edit.setBackgroundResource(R.drawable.edit_bg_red);
                    holder.shop_assistant_phone_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only key events with KEYCODE_ENTER submit; editor actions that
                            // arrive with a null event are ignored. Returning false lets the
                            // default handling of the action go on.
                            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                                update(v.getText().toString(), bean, position);
                            return false;
                        }
                    });
                    // This replaces the current listener, so the next tap on the button, now
                    // showing the ok icon, submits instead of toggling.
                    holder.shop_assistant_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            update(holder.shop_assistant_phone_edit.getText().toString(), bean, position);
                        }
                    });
                }
            }
        });
    }

    /**
     * Empty input shows a hint and leaves the row in edit mode. Input equal to the current phone
     * only leaves edit mode locally and rebinds, with no callback. For example, with current phone
     * 13000000000, typing 13000000000 just closes the editor. Any other input, with no format
     * check here, is sent as a new ShopAssistantInputBean carrying the row's id and name. The row
     * stays in edit mode until the owner reports success.
     */
    private void update(String phone, ShopAssistantItemBean bean, int position) {
        if (TextUtils.isEmpty(phone)){
            ToastUtils.getInstance().showShort(mContext, R.string.text_phone_hint);
        }
        else if (phone.equals(bean.getPhone())){
            // mDatas.get(position) is the same bean captured at bind time, as long as the list has
            // not changed since.
            mDatas.get(position).setChanging(false);
            notifyDataSetChanged();
        }
        else {
            ShopAssistantInputBean input = new ShopAssistantInputBean();
            input.setId(bean.getId());
            input.setUserName(bean.getUserName());
            input.setPhone(phone);
            itemClickCallback.update(position, input);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it matches whatever the owner last loaded.
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView shop_assistant_name,shop_assistant_phone;
        public ImageView shop_assistant_edit,shop_assistant_enable;
        public EditText shop_assistant_phone_edit;

        public MyViewHolder(View view) {
            super(view);
            shop_assistant_name = view.findViewById(R.id.shop_assistant_name);
            shop_assistant_phone = view.findViewById(R.id.shop_assistant_phone);
            shop_assistant_edit = view.findViewById(R.id.shop_assistant_edit);
            shop_assistant_enable = view.findViewById(R.id.shop_assistant_enable);
            shop_assistant_phone_edit = view.findViewById(R.id.shop_assistant_phone_edit);
        }
    }
}
