/*
 * Binds product beans into RecyclerView rows for price-tag work. Each row shows print and storage
 * times, an image, the name with the search keyword highlighted, inventory, a price, parameter
 * chips and a fittings panel that can be opened. Each bean keeps its own state: selected (1
 * selected, 0 not selected, -1 cannot be selected), isPartsShown (1 open, 0 closed, -1 no toggle)
 * and the price fields. This lets a recycled row be rebuilt to match its bean. Click handlers
 * change both the views and the bean. The adapter keeps a running selection count and reports it
 * to the callback after each toggle.
 */
package com.lenovo.smart.retailer.page.epricetag.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.utils.DensityUtils;
import com.lenovo.smart.retailer.utils.FlowLayoutUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The adapter never calls notify methods itself. Selection and the fittings panel are changed in
 * place on the holder's views, and the bean is updated to match so the next bind shows the same
 * state.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {

    /**
     * The list passed in is kept by reference, not copied. Changes the caller makes to it show up
     * on the next bind or count.
     */
    private List<ProductBeanEx> mDatas;
    private Context mContext;
    private ProductListItemClickCallback clickCallback;
    /**
     * With the empty default, the quoted pattern matches the empty string at every position. Each
     * match wraps nothing in font tags, so the title shows with no highlight.
     */
    private String keyword = "";
    /**
     * Changes only through row clicks and resetSelectedNum. Binding a bean whose selected flag is
     * already 1 does not add to it.
     */
    private int selectedNum = 0;
    public ProductListAdapter(Context context, List<ProductBeanEx> datas, ProductListItemClickCallback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.clickCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_epricetag, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Kept final so the deferred param task and the click listeners below act on this row's
        // bean, not on whatever the holder shows later.
        final ProductBeanEx bean = mDatas.get(position);
        Date date = null;
        //标签打印时间
        try {
            // A time value made only of digits is read as epoch milliseconds. Any other value is
            // parsed with the pattern and then formatted again with that same pattern.
            if (!TextUtils.isEmpty(bean.getPriceTagPrintLogTime())) {
                if (TimeUtils.isNumber(bean.getPriceTagPrintLogTime())) {
                    date = new Date(Long.parseLong(bean.getPriceTagPrintLogTime()));
                } else {
                    date = TimeUtils.stringToDate(bean.getPriceTagPrintLogTime(), "yyyy-MM-dd HH:mm");
                }
                holder.printTime.setText("已于" + TimeUtils.getFormatTime(date.getTime(), "yyyy-MM-dd HH:mm") + "打印");
            } else {
                holder.printTime.setText("");
            }
            // The same digits-or-pattern rule applies here, but with a date-only pattern, so any
            // time of day is dropped from the display.
            if (!TextUtils.isEmpty(bean.getStorageTime())) {

                if (TimeUtils.isNumber(bean.getStorageTime())) {
                    date = new Date(Long.parseLong(bean.getStorageTime()));
                } else {
                    date = TimeUtils.stringToDate(bean.getStorageTime(), "yyyy-MM-dd");
                }
                holder.storeTime.setText(TimeUtils.getFormatTime(date.getTime(), "yyyy-MM-dd"));
            } else {
                holder.storeTime.setText("");
            }
        } catch (ParseException e) {
            // One try block covers both times. If parsing the print time throws, the storage time
            // step is skipped as well.
            e.printStackTrace();
        }
        // The same drawable is used while loading and on failure, so a missing or broken image URL
        // still fills the slot.
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_product_place);
        options.placeholder(R.drawable.icon_product_place);
        Glide.with(mContext)
                .setDefaultRequestOptions(options)
                .load(bean.getDetailImage())
                .into(holder.imageView);
        String content = bean.getShowName();
        // Pattern.quote makes the keyword match literally, so characters such as "." or "(" in a
        // search are not treated as regex syntax. The (?i) prefix makes the match
        // case-insensitive.
        String wordReg = "(?i)" + Pattern.quote(keyword);//忽略大小写
        StringBuffer sb = new StringBuffer();
        Matcher matcher = Pattern.compile(wordReg).matcher(content);//查找关键字
        // end marks the index just past the previous match. The text between matches is copied
        // from here.
        int end = 0;
        while (matcher.find()) {
            // matcher.group() keeps the name's own casing: keyword "thin" in "ThinkPad" gives
            // <font color="#ff775c">Think</font>Pad. The name's own text is escaped, so that only
            // the font tags are read as HTML.
            sb.append(TextUtils.htmlEncode(content.substring(end, matcher.start())));
            sb.append("<font color=\"#ff775c\">" + TextUtils.htmlEncode(matcher.group()) + "</font>");//高亮
            end = matcher.end();
        }
        // Adds the text after the last match, or the whole name when nothing matched.
        sb.append(TextUtils.htmlEncode(content.substring(end)));
        content = sb.toString();
        holder.tvTitle.setText(Html.fromHtml(content));
        holder.tvColor.setText(bean.getColor());
        // An empty or null inventory is shown as "0" rather than left blank.
        String storeInventory = "0";
        if (!TextUtils.isEmpty(bean.getStoreInventory())) {
            storeInventory = bean.getStoreInventory();
        }
        holder.tvInventory.setText(storeInventory);
        // This is the default price text. The selection and price-modified branches below may
        // overwrite it.
        holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ?
                "无" : "￥" + bean.getSuggestPrice());
        // The row's layout remembers the product it shows, so a task posted for an earlier product
        // of a recycled row adds nothing.
        holder.llParam.setTag(bean);
        if (bean.getParams() != null) {
            LinearLayout param = holder.llParam;
            // The Handler is bound to the thread running onBindViewHolder, so the task runs on
            // that thread about 30 ms later. mContext is cast to Activity here, so the adapter
            // must be built with an Activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (param.getTag() == bean) {
                        FlowLayoutUtils.getInstance().addParam((Activity) mContext, param, bean.getParams());
                    }
                }

            }, 30);
        } else {
            // With no params, the chips left over from the product this row showed earlier are
            // cleared.
            holder.llParam.removeAllViews();
        }
        //selected=1表示选中
        if (bean.getSelected() == 1) {
            // In the selected state, the price TextView shrinks to a wrap-content "￥" label in
            // front of the editor. The editor's hint shows the current suggested price.
            holder.etPrice.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, 0, 0, 0);
            holder.tvSuggestPrice.setLayoutParams(lp1);
            holder.tvSuggestPrice.setText("￥");
            holder.etPrice.setHint(bean.getSuggestPrice());//设置提示语颜色
            holder.etPrice.setHintTextColor(mContext.getResources().getColor(R.color.base_grey));

            // The old watcher must be removed before the field is reassigned. Once the new one is
            // stored, the reference to the old one is gone.
            holder.etPrice.removeTextChangedListener(holder.priceWatcher);
            holder.etPrice.addTextChangedListener(holder.priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    bean.setSuggestPrice(s.toString());
                }
            });
            holder.ivSelect.setBackgroundResource(R.drawable.selected);
        } else if (bean.getSelected() == 0) {
            //0表示未选中
            holder.etPrice.setVisibility(View.GONE);
            // The unselected and unselectable states both restore the fixed price column: 80dp
            // wide with an 18dp right margin. This undoes the wrap-content layout used in the
            // selected state.
            holder.tvSuggestPrice.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext,
                    80), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, DensityUtils.dp2px(mContext, 18), 0);
            holder.tvSuggestPrice.setLayoutParams(lp);
            holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ?
                    "无" : "￥" + bean.getSuggestPrice());

            holder.ivSelect.setBackgroundResource(R.drawable.unselect);
        } else if (bean.getSelected() == -1) {
            // Same layout as the unselected state, but with a different icon. The click handler
            // returns early for -1, so this row never toggles.
            holder.etPrice.setVisibility(View.GONE);
            holder.tvSuggestPrice.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext,
                    80), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, DensityUtils.dp2px(mContext, 18), 0);
            holder.tvSuggestPrice.setLayoutParams(lp);
            holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ?
                    "无" : "￥" + bean.getSuggestPrice());
            holder.ivSelect.setBackgroundResource(R.drawable.noselect);
        }
        // For a modified price, the title changes. A non-empty custom price also replaces the
        // price text, including the "￥" label set in the selected state.
        if (bean.isPriceModify()) {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price_modify));
            if (!TextUtils.isEmpty(bean.getCustomPrice())) {
                holder.tvSuggestPrice.setText("￥" + bean.getCustomPrice());
            }
        } else {
            holder.tvSuggestPriceModify.setText(mContext.getString(R.string.suggest_price));
        }
        // Toggles only between 1 and 0. The count is changed and reported only after a real
        // toggle, because the -1 branch returns before the callback.
        holder.viewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getSelected() == 1) {

                    // Deselecting restores the layout of the unselected state by hand, because the
                    // row is not rebound. The bean's suggested price may now hold text typed into
                    // the editor.
                    holder.etPrice.setVisibility(View.GONE);
                    holder.tvSuggestPrice.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 80), LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, DensityUtils.dp2px(mContext, 18), 0);
                    holder.tvSuggestPrice.setLayoutParams(lp);
                    holder.tvSuggestPrice.setText(TextUtils.isEmpty(bean.getSuggestPrice()) ? "无" : "￥" + bean.getSuggestPrice());
                    holder.ivSelect.setBackgroundResource(R.drawable.unselect);
                    bean.setSelected(0);
                    selectedNum--;
                } else if (bean.getSelected() == 0) {
                    holder.etPrice.setVisibility(View.VISIBLE);
                    holder.etPrice.setHint(bean.getSuggestPrice());//设置提示语颜色
                    holder.etPrice.setHintTextColor(mContext.getResources().getColor(R.color
                            .base_grey));

                    // The Enter-key check is attached on this click path only.
                    // setOnEditorActionListener replaces any listener set by an earlier click.
                    holder.etPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only real key events with the Enter key code are handled. Editor
                            // actions sent with a null event are ignored here.
                            if (event != null) {
                                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                    String price = v.getText().toString();
                                    // Empty input counts as 0.0.
                                    if (TextUtils.isEmpty(price)) price = "0.0";
                                    double dPrice = 0.0;
                                    try {
                                        dPrice = Double.parseDouble(price);
                                    } catch (NumberFormatException e) {
                                        // Text that is not a number, such as a lone ".", counts
                                        // as 0.0 too.
                                        price = "0.0";
                                    }
                                    // An empty last price counts as 0.0. With no last price, any
                                    // price from 0 to 99999 passes the lower check.
                                    double dPriceLast = 0.0;
                                    if (TextUtils.isEmpty(bean.getLastPrice())) {
                                        dPriceLast = 0.0;
                                    } else {
                                        dPriceLast = Double.parseDouble(bean.getLastPrice());
                                    }
                                    // Worked example: last price "1999.5" and input "1500". 1500 <
                                    // 1999.5, so the toast shows 1999 (the cast truncates) and the
                                    // editor turns red. An input of "120000" passes this check and
                                    // fails the 99999 ceiling instead.
                                    if (dPrice < dPriceLast) {
                                        long pricetip = (long) dPriceLast;
                                        ToastUtils.getInstance().showLong(mContext, bean.getShowName() + mContext.getString(R.string.product_last_price_tip) + pricetip + mContext.getString(R.string.product_last_price_tip2));
                                        holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg_red));
                                    } else if (dPrice > 99999) {
                                        ToastUtils.getInstance().showLong(mContext, mContext.getString(R.string.product_max_price_tip));
                                        holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg_red));

                                    } else {
                                        // Only a value within the range is marked modified. Empty
                                        // or non-numeric input is stored as "0.0" here, which
                                        // overwrites the raw text the watcher wrote on each
                                        // change.
                                        bean.setPriceModify(true);
                                        bean.setSuggestPrice(price);
                                        holder.etPrice.setBackground(mContext.getResources().getDrawable(R.drawable.edit_bg));

                                    }
                                }
                            }
                            // Returning false leaves the key event unconsumed, so the EditText's
                            // default handling still runs.
                            return false;
                        }


                    });
                    holder.etPrice.removeTextChangedListener(holder.priceWatcher);
                    holder.etPrice.addTextChangedListener(holder.priceWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            bean.setSuggestPrice(s.toString());
                        }
                    });
                    // The click path sets a 2dp right margin, where binding a selected row sets
                    // none, so the label spacing can differ slightly.
                    holder.tvSuggestPrice.setText("￥");
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, DensityUtils.dp2px(mContext, 2), 0);
                    holder.tvSuggestPrice.setLayoutParams(lp);

                    holder.ivSelect.setBackgroundResource(R.drawable.selected);
                    bean.setSelected(1);
                    selectedNum++;

                } else if (bean.getSelected() == -1) {
                    return;
                }
                // Reports the running count after every toggle between 0 and 1.
                ProductListAdapter.this.clickCallback.onSelect(selectedNum);


            }
        });
        // A product with isPartsShown -1 or no fittings shows only the spacer, and the toggle icon
        // is hidden.
        if (bean.getIsPartsShown() == -1 || bean.getFittingsJsonArray().size() == 0) {
            holder.viewEmpty.setVisibility(View.VISIBLE);
            holder.ivShowParts.setVisibility(View.GONE);
        } else {
            // Closed: the toggle shows the expand icon and the panel is hidden.
            if (bean.getIsPartsShown() == 0) {
                holder.ivShowParts.setVisibility(View.VISIBLE);
                holder.viewEmpty.setVisibility(View.GONE);
                holder.ivShowParts.setImageResource(R.drawable.show);
                holder.view_part_root.setVisibility(View.GONE);
            } else if (bean.getIsPartsShown() == 1) {
                holder.ivShowParts.setVisibility(View.GONE);
                holder.viewEmpty.setVisibility(View.VISIBLE);
                if (bean.getFittingsJsonArray() != null && bean.getFittingsJsonArray().size() > 0) {
                    holder.view_part_root.setVisibility(View.VISIBLE);
                    // The panel is rebuilt from scratch on each bind. This keeps a recycled row
                    // from keeping the fittings of its earlier product.
                    holder.view_part_root.removeAllViews();
                    for (int i = 0; i < bean.getFittingsJsonArray().size(); i++) {
                        //由于每项配件 布局是相同的, 只是获取子控件方法不一样，因此直接将view放在方法中处理
                        View viewpart = LayoutInflater.from(mContext).inflate(R.layout.item_epricetag_part, null);
                        holder.view_part_root.addView(viewpart);
                        // Only the final index gets isLast true, so exactly one fitting row has
                        // the collapse icon.
                        fitPartViewItem(viewpart, bean.getFittingsJsonArray().get(i), i == bean
                                .getFittingsJsonArray().size() - 1, holder, bean);
                    }
                }
            }
        }

        // Same state changes as the bind branches. A bean at -1 falls through both branches, so
        // clicking does nothing.
        holder.ivShowParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getIsPartsShown() == 1) {
                    holder.ivShowParts.setVisibility(View.VISIBLE);
                    holder.viewEmpty.setVisibility(View.GONE);
                    holder.ivShowParts.setImageResource(R.drawable.show);
                    holder.view_part_root.setVisibility(View.GONE);
                    bean.setIsPartsShown(0);
                } else if (bean.getIsPartsShown() == 0) {
                    holder.ivShowParts.setVisibility(View.GONE);
                    holder.viewEmpty.setVisibility(View.VISIBLE);
                    if (bean.getFittingsJsonArray() != null && bean.getFittingsJsonArray().size() > 0) {
                        holder.view_part_root.setVisibility(View.VISIBLE);
                        holder.view_part_root.removeAllViews();
                        for (int i = 0; i < bean.getFittingsJsonArray().size(); i++) {
                            //由于每项配件 布局是相同的, 只是获取子控件方法不一样，因此直接将view放在方法中处理
                            View viewpart = LayoutInflater.from(mContext).inflate(R.layout.item_epricetag_part, null);
                            holder.view_part_root.addView(viewpart);
                            fitPartViewItem(viewpart, bean.getFittingsJsonArray().get(i), i == bean
                                    .getFittingsJsonArray().size() - 1, holder, bean);
                        }
                    }
                    bean.setIsPartsShown(1);
                }
            }
        });
    }

    /**
     * Clears only the counter and reports 0. The beans' selected flags and the visible rows are
     * left as they are.
     */
    public void resetSelectedNum() {
        selectedNum = 0;
        ProductListAdapter.this.clickCallback.onSelect(selectedNum);
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    /**
     * Has no effect on rows already bound. The new keyword is used on the next bind, so callers
     * refresh after setting it.
     */
    public void setKeyword(String word) {
        this.keyword = word;
    }

    /**
     * Fills one inflated fitting row. Only the last row gets a collapse icon, whose click returns
     * the product row to its closed state and stores 0 in isPartsShown. Other rows show a spacer
     * in that slot.
     */
    private void fitPartViewItem(View inflatedView, ProductBeanEx.FittingsJsonArrayBean fitbean, boolean isLast,
                                 final MyViewHolder holder, final ProductBeanEx bean) {

        inflatedView.setVisibility(View.VISIBLE);
        // The part layout reuses the show_parts and view_empty ids. They are looked up in
        // inflatedView, so they do not clash with the holder's views of the same ids.
        ImageView partIcon = (ImageView) inflatedView.findViewById(R.id.show_parts);
        View partempty = inflatedView.findViewById(R.id.view_empty);
        if (isLast) {
            partIcon.setVisibility(View.VISIBLE);
            partIcon.setImageResource(R.drawable.hide);

            partIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the closing branch of the ivShowParts click handler, so both ways of
                    // closing leave the same views and bean state.
                    holder.ivShowParts.setVisibility(View.VISIBLE);
                    holder.ivShowParts.setImageResource(R.drawable.show);
                    holder.view_part_root.setVisibility(View.GONE);
                    holder.viewEmpty.setVisibility(View.GONE);
                    bean.setIsPartsShown(0);
                }
            });
            partempty.setVisibility(View.GONE);
        } else {
            partIcon.setVisibility(View.GONE);
            partempty.setVisibility(View.VISIBLE);

        }

        ImageView logo = (ImageView) inflatedView.findViewById(R.id.iv_search_item_logo);
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_product_part_place);
        options.placeholder(R.drawable.icon_product_part_place);
        Glide.with(mContext).setDefaultRequestOptions(options).load(fitbean.getFittingsImage()).into(logo);
        TextView title = (TextView) inflatedView.findViewById(R.id.tv_search_item_title);
        title.setText(fitbean.getFittingsName());
        TextView color = (TextView) inflatedView.findViewById(R.id.tv_search_item_color);
        color.setText(fitbean.getColorX());
        TextView pn = (TextView) inflatedView.findViewById(R.id.tv_pn);
        pn.setText(fitbean.getPn());
        TextView invent = (TextView) inflatedView.findViewById(R.id.tv_search_item_inventory);
        // Adding "" turns the value into a String before setText, whatever its type.
        invent.setText(fitbean.getInventory() + "");
        TextView price = (TextView) inflatedView.findViewById(R.id.tv_search_item_suggest_price);
        // The last cost is shown as the price. The package price below is shown struck through.
        price.setText("" + "￥" + fitbean.getLastCost() + "");
        TextView price_not = (TextView) inflatedView.findViewById(R.id.tv_search_item_suggest_price_not);
        price_not.setText("" + "￥" + fitbean.getPackagePrice() + "");
        // setFlags replaces the paint's whole flag set with the strike-through flag alone.
        price_not.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }

    @Override
    public int getItemCount() {
        // Reads the list size at call time, so items added by the caller count once the adapter is
        // notified.
        return mDatas.size();
    }

    /**
     * Looks up each child view once per created row. Binding then only sets values and listeners
     * on these fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView printTime;
        public TextView storeTime;
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvColor;
        public TextView tvInventory;
        public TextView tvSuggestPriceModify, tvSuggestPrice;
        public LinearLayout llParam;
        public ImageView ivSelect;
        public View viewSelect;
        public ImageView ivShowParts;
        public View viewEmpty;
        public EditText etPrice;
        public LinearLayout view_part_root;
        // The one price watcher of this row, so a recycled row writes only into its current bean.
        public TextWatcher priceWatcher;

        public MyViewHolder(View view) {
            super(view);
            printTime = view.findViewById(R.id.tag_print_time);
            storeTime = view.findViewById(R.id.tag_create_time);
            imageView = (ImageView) view.findViewById(R.id.iv_search_item_logo);
            tvTitle = (TextView) view.findViewById(R.id.tv_search_item_title);
            tvColor = (TextView) view.findViewById(R.id.tv_search_item_color);
            tvInventory = (TextView) view.findViewById(R.id.tv_search_item_inventory);
            tvSuggestPriceModify = (TextView) view.findViewById(R.id.tv_search_item_suggest_price_title);
            tvSuggestPrice = (TextView) view.findViewById(R.id.tv_search_item_suggest_price);
            llParam = (LinearLayout) view.findViewById(R.id.ll_search_item_param);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            viewSelect = view.findViewById(R.id.view_select);
            ivShowParts = (ImageView) view.findViewById(R.id.show_parts);
            viewEmpty = view.findViewById(R.id.view_empty);
            // Uses the platform id android.R.id.edit, not an id from the app's R class.
            etPrice = (EditText) view.findViewById(android.R.id.edit);
            view_part_root = (LinearLayout) view.findViewById(R.id.view_part_root);
        }


    }

    /**
     * 接口定义
     */
    public interface ProductListItemClickCallback {

        /**
         * 选中
         *
         * @param selectedNumber 选中数量
         */
        void onSelect(int selectedNumber);

    }

}
