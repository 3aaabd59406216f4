/*
 * Builds one list row per product for search results, reusing row views through a holder kept in
 * each view's tag. Each row shows the product image, the name with the current keyword
 * highlighted, its colour, an inventory line, and a price that a custom price can replace.
 * Parameter views are added to the row after a short delay. A tag check makes sure a recycled row
 * only gets the parameters of the product it now shows. The keyword comes from setKeyword and is
 * read again on every getView call.
 */
package com.lenovo.smart.retailer.page.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.utils.FlowLayoutUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list passed to the constructor is stored as given; getCount, getItem and getView read it
     * on each call.
     */
    private List<ProductBeanEx> productBeanList;
    private String keyword;

    public SearchAdapter(Context context, List<ProductBeanEx> productBeanList) {
        this.mContext = context;
        this.productBeanList = productBeanList;
    }

    @Override
    public int getCount() {
        return productBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return productBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the row's place in the list and not a
        // particular product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once; a recycled row gets its
        // holder back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.ad_search, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_search_item_logo);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_search_item_title);
            holder.tvColor = (TextView) convertView.findViewById(R.id.tv_search_item_color);
            holder.tvInventory = (TextView) convertView.findViewById(R.id.tv_search_item_inventory);
            holder.tvSuggestPrice = (TextView) convertView.findViewById(R.id.tv_search_item_suggest_price);
            holder.llParam = (LinearLayout) convertView.findViewById(R.id.ll_search_item_param);
            holder.tvSuggestPriceModify = (TextView) convertView.findViewById(R.id.tvSuggestPriceModify);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductBeanEx bean = productBeanList.get(position);
        // The same logo is shown while the image loads and when loading fails.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.icon_logo);
        options.placeholder(R.mipmap.icon_logo);
        Glide.with(mContext).setDefaultRequestOptions(options).load(bean.getDetailImage()).into(holder.imageView);
        String content = bean.getShowName();
        // Highlight the keyword case-insensitively, treating it as literal text
        String wordReg = "(?i)" + Pattern.quote(String.valueOf(keyword));
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(wordReg);
        Matcher m = p.matcher(content);
        // end marks the first character of the name not yet copied. Example: keyword "ab" in
        // "xAbyAB" gives "x", a tagged "Ab", "y", a tagged "AB", then an empty tail. An empty
        // keyword matches at every position and adds only empty tags, so the name shows unchanged.
        int end = 0;
        while (m.find()) {
            String repl = "<font color=\"#ff775c\">" + TextUtils.htmlEncode(m.group()) + "</font>";
            // Each match keeps its original case inside the font tag. The name's own text is
            // escaped, so that only the font tags are read as HTML.
            sb.append(TextUtils.htmlEncode(content.substring(end, m.start()))).append(repl);
            end = m.end();
        }
        sb.append(TextUtils.htmlEncode(content.substring(end)));

        holder.tvTitle.setText(Html.fromHtml(sb.toString()));
        holder.tvColor.setText(bean.getColor());
        // Inventory text, traced: an empty stock value becomes "0". With otherInventory 1, the
        // adjustable text is appended to any stock value. Otherwise only a stock of exactly "0"
        // gets the not-adjustable text, and a stock of "5" stays "5".
        String storeInventory = "0";
        if (!TextUtils.isEmpty(bean.getStoreInventory())) {
            storeInventory = bean.getStoreInventory();
        }
        if (bean.getOtherInventory() == 1) {
            storeInventory += " , " + mContext.getResources().getString(R.string.adjustable_goods);
        } else {
            if ("0".equals(storeInventory)) {
                storeInventory += " , " + mContext.getResources().getString(R.string.not_adjustable_goods);
            }
        }
        holder.tvInventory.setText(storeInventory);
        // The default price is set first so that the custom-price branch below can override it. An
        // empty suggested price shows a fixed placeholder text instead of a currency amount.
        holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ? "无" : "￥" + bean.getSuggestPrice());
        // The row's layout remembers the product it shows, so a task posted for an earlier product
        // of a recycled row adds nothing.
        holder.llParam.setTag(bean);
        if (bean.getParams() != null) {
            final LinearLayout param = holder.llParam;
            // The task runs after 30 ms on the looper of the thread that calls getView. The cast
            // inside it requires mContext to be an Activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (param.getTag() == bean) {
                        FlowLayoutUtils.getInstance().addParam((Activity) mContext, param, bean.getParams());
                    }

                }
            }, 30);
        } else {
            // With no parameters, the old parameter views are removed, since a recycled row may
            // still hold those of another product.
            holder.llParam.removeAllViews();
        }

        // When the price is marked as modified, the label always changes, but only a non-empty
        // custom price replaces the price set above.
        if (bean.isPriceModify()) {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price_modify));
            if (!TextUtils.isEmpty(bean.getCustomPrice())) {
                holder.tvSuggestPrice.setText("￥" + bean.getCustomPrice());
            }
        } else {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price));
        }

        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvColor;
        public TextView tvInventory;
        public TextView tvSuggestPrice, tvSuggestPriceModify;
        public LinearLayout llParam;

    }

    /**
     * Rows that are already drawn keep their old highlight until getView runs for them again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
