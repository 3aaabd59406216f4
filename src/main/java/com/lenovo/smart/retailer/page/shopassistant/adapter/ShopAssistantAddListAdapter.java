/*
 * RecyclerView adapter that stores a context and a ShopAssistantListBean but reports zero items. A
 * RecyclerView using it shows no rows and never calls onCreateViewHolder or onBindViewHolder. Its
 * view holder looks up product-style row views: logo, title, color, inventory, suggested price,
 * selection marks, times and a price field.
 */
package com.lenovo.smart.retailer.page.shopassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantListBean;

public class ShopAssistantAddListAdapter extends RecyclerView.Adapter<ShopAssistantAddListAdapter.MyViewHolder> {
    private Context mContext;
    private ShopAssistantListBean mDatas;

    public ShopAssistantAddListAdapter(Context context, ShopAssistantListBean data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at zero and does not depend on mDatas, so the create and bind methods
        // are not reached.
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView,ivSelect,ivShowParts;
        public TextView tvTitle,tvColor,tvInventory,tvSuggestPrice,tvSuggestPriceModify;
        public LinearLayout llParam;
        public View viewSelect,viewEmpty;
        public LinearLayout view_part_root;
        public TextView storeTime,printTime;
        public EditText etPrice;

        /**
         * Each lookup returns null for an id that the inflated row layout does not contain.
         */
        public MyViewHolder(View view) {
            super(view);
            printTime = view.findViewById(R.id.tag_print_time);
            storeTime = view.findViewById(R.id.tag_create_time);
            imageView = view.findViewById(R.id.iv_search_item_logo);
            tvTitle = view.findViewById(R.id.tv_search_item_title);
            tvColor = view.findViewById(R.id.tv_search_item_color);
            tvInventory = view.findViewById(R.id.tv_search_item_inventory);
            tvSuggestPriceModify = view.findViewById(R.id.tv_search_item_suggest_price_title);
            tvSuggestPrice = view.findViewById(R.id.tv_search_item_suggest_price);
            llParam = view.findViewById(R.id.ll_search_item_param);
            ivSelect = view.findViewById(R.id.iv_select);
            viewSelect = view.findViewById(R.id.view_select);
            ivShowParts = view.findViewById(R.id.show_parts);
            viewEmpty = view.findViewById(R.id.view_empty);
            // This lookup uses the platform id android.R.id.edit, not an id from the app's
            // resources.
            etPrice = view.findViewById(android.R.id.edit);
            view_part_root = view.findViewById(R.id.view_part_root);
        }
    }
}
