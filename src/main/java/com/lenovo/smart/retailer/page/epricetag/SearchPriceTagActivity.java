/*
 * Runs the price tag search page, which shows hot-search tags and the current user's recent
 * searches and swaps to a suggestion list while the user types. A confirmed keyword is sent to the
 * results page chosen by the "from" extra. The presenter reads the current keyword through
 * getSearchKey and answers through hotSearch and suggest. recentSearchList holds the database rows
 * for the user, newest first, with CLRAR_TAG as a final row that the recent list treats as "clear
 * history". onResume reloads this list from the database each time.
 */
package com.lenovo.smart.retailer.page.epricetag;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.epricetag.adapter.RecentSearchAdapter;
import com.lenovo.smart.retailer.page.epricetag.db.SearchDBHelper;
import com.lenovo.smart.retailer.page.epricetag.presenter.ISearchPriceTagPresenter;
import com.lenovo.smart.retailer.page.epricetag.presenter.SearchPriceTagPresentImpl;
import com.lenovo.smart.retailer.page.epricetag.view.ISearchPriceTagView;
import com.lenovo.smart.retailer.page.search.SearchActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.view.flowLayout.FlowLayout;
import com.lenovo.smart.retailer.view.flowLayout.TagAdapter;
import com.lenovo.smart.retailer.view.flowLayout.TagFlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 价签搜索页面.
 */
public class SearchPriceTagActivity extends BaseBarActivity implements ISearchPriceTagView {

    /**
     * A sentinel entry kept as the last item of recentSearchList; a click on the last row clears
     * the history.
     */
    public static final String CLRAR_TAG = "##CLEAR##";

    /**
     * The limit counts the sentinel, so the list holds at most 10 keywords plus the clear row.
     */
    public static final int MAX_SEARCH_HISTORY = 11;

    private EditText etContent;
    private TagFlowLayout flowLayout;
    private ListView listView;
    private ListView suggestListView;
    private TagAdapter hotTagAdatper;
    private BaseAdapter suggestonAdapter;
    private ISearchPriceTagPresenter presenter;
    private String keyword;
    private SearchDBHelper dbHelper;
    private RecentSearchAdapter adapter;
    private List<String> recentSearchList = new ArrayList<>();//最近的搜索记录
    private List<String> suggestData = new ArrayList<>();
    private List<String> hotData = new ArrayList<>();
    private String from;
    private TextView tvTecent;

    @Override
    protected View layoutView() {
        // Hides the normal title bar and shows the search title bar before the page layout is
        // inflated.
        llTitleBar.setVisibility(View.GONE);
        llTitleSearch.setVisibility(View.VISIBLE);
        return View.inflate(this, R.layout.activity_search_price_tag, null);
    }

    @Override
    protected void viewManipulation() {
        dbHelper = SearchDBHelper.getInstance(this);
        ImageView ivBack = find(R.id.iv_title_search_back);
        recentSearchList = new ArrayList<>();
        etContent = find(R.id.et_title_search_content);
        flowLayout = find(R.id.fl_search_suggest);
        listView = find(R.id.lv_recently_search);
        final ImageView ivClear = find(R.id.iv_title_search_clear);
        ivClear.setVisibility(View.INVISIBLE);
        TextView tvSearch = find(R.id.tv_title_search_btn);
        tvTecent = find(R.id.recent);
        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        //最近搜索
        adapter = new RecentSearchAdapter(this, recentSearchList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is the sentinel whenever the list is non-empty. With 4 rows,
                // positions 0 to 2 start a search and position 3 deletes the database records and
                // empties the list.
                if (position == recentSearchList.size() - 1) {
                    //清除记录
                    dbHelper.clearRecord();
                    recentSearchList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    keyword = recentSearchList.get(position);
                    search();
                }
            }
        });
        //输入框监听
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All spaces are removed, not just the outer ones, so " a b " becomes "ab".
                String queryString = s.toString().trim().replace(" ", "");
                if (!TextUtils.isEmpty(queryString)) {
                    if (ivClear.getVisibility() == View.INVISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
                keyword = queryString;
                // Each keystroke triggers a suggestion request, and the presenter reads keyword
                // through getSearchKey.
                presenter.suggest();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged and replaces keyword with the raw text, spaces
                // included.
                keyword = s.toString();
            }
        });
        //热门搜索适配器
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // The tag adapter is bound to hotData, which hotSearch refills in place before notifying
        // it.
        hotTagAdatper = new TagAdapter<String>(hotData) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_textview_cus, flowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout.setAdapter(hotTagAdatper);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                recordSearchHistory(hotData.get(position));
                keyword = hotData.get(position);
                MobclickAgent.onEvent(SearchPriceTagActivity.this, "hot_search", hotData.get(position));
                search();
                return true;
            }
        });
        suggestListView = find(R.id.lv_search_suggestion);
        // A platform single-line item layout is used for the suggestion rows.
        suggestonAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, suggestData);
        suggestListView.setAdapter(suggestonAdapter);
        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recordSearchHistory(suggestData.get(position));
                keyword = suggestData.get(position);
                MobclickAgent.onEvent(SearchPriceTagActivity.this, "suggest_search_first", suggestData.get(position));
                search();
            }
        });

        presenter = new SearchPriceTagPresentImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is keyed by the username stored in preferences. The sentinel is appended only if
        // at least one keyword was loaded.
        recentSearchList = dbHelper.getResultList(PreferencesUtils.getStringValue("username", this));
        if (recentSearchList.size() >= 1 && !recentSearchList.contains(CLRAR_TAG)) {
            recentSearchList.add(CLRAR_TAG);
        }
        // A new adapter is needed because recentSearchList now refers to a different list than the
        // one the old adapter holds.
        adapter = new RecentSearchAdapter(this, recentSearchList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            from = bundle.getString("from");
        }
        // Hot tags are requested once, when the data is loaded; "from" is read first because it is
        // needed when a search is made.
        presenter.hotSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_search_back:
                MobclickAgent.onEvent(this, "close_price_search");
                finish();
                break;
            case R.id.iv_title_search_clear:
                // Emptying the field fires onTextChanged, which hides the clear icon and requests
                // suggestions for an empty keyword.
                etContent.setText("");
                showSoftKeyboard(getCurrentFocus());
                etContent.requestFocus();
                MobclickAgent.onEvent(this, "clear_price_search");
                break;
            case R.id.tv_title_search_btn:
                hideSoftKeyboard(getCurrentFocus());
                MobclickAgent.onEvent(this, "search_pricetag_in", keyword);
                // The keyword is taken from the field trimmed at both ends; inner spaces are kept,
                // unlike the typed-text path.
                keyword = etContent.getText().toString().trim();
                search();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        // For Enter, non-UP events are consumed without action and only the UP event searches, so
        // one key press searches once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
            ret = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            //隐藏键盘
            hideSoftKeyboard(getCurrentFocus());
            keyword = etContent.getText().toString().trim();
            search();
            ret = true;
        } else {
            // Other keys get the default dispatch.
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public String getSearchKey() {
        return keyword;
    }

    @Override
    public void error(int statusCode) {

    }

    @Override
    public void hotSearch(List<String> list) {
        hotData.clear();
        hotData.addAll(list);
        hotTagAdatper.notifyDataChanged();
    }

    @Override
    public void suggest(List<String> list) {
        // Results replace suggestData only when non-empty; an empty result returns the page to hot
        // tags and history.
        if (list.size() > 0) {
            suggestData.clear();
            suggestData.addAll(list);
            suggestonAdapter.notifyDataSetChanged();
            showSuggestView(true);
        } else {
            showSuggestView(false);
        }
    }

    //添加搜索历史记录
    private void recordSearchHistory(String word) {
        if (!TextUtils.isEmpty(word)) {
            // Only non-empty words are stored, with the current time in milliseconds as a string
            // next to the username.
            dbHelper.insertContent(PreferencesUtils.getStringValue("username", this), System.currentTimeMillis() + "", word);
        }
        //去重
        if (recentSearchList.contains(word)) {
            recentSearchList.remove(word);
        }
        // The newest keyword goes first, and a repeated keyword is moved to the front instead of
        // being listed twice.
        recentSearchList.add(0, word);
        if (recentSearchList.size() >= 1 && !recentSearchList.contains(CLRAR_TAG)) {
            recentSearchList.add(CLRAR_TAG);
        }
        // Index size-2 is the oldest keyword just before the sentinel. With 10 keywords plus the
        // sentinel, adding one gives 12 rows, and index 10 is removed to get back to 11.
        if (recentSearchList.size() > MAX_SEARCH_HISTORY) {
            recentSearchList.remove(recentSearchList.size() - 2);
        }
        adapter.notifyDataSetChanged();
    }

    private void search() {
        if (!TextUtils.isEmpty(keyword)) {
            recordSearchHistory(keyword);
        }
        // A "from" of "search" opens SearchActivity and "pricetag" opens EPriceTagActivity. For
        // null or any other value, the keyword is only recorded and the page does not navigate.
        if (from != null && from.equals("search")) {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            jumpActivity(SearchActivity.class, bundle);
        }
        if (from != null && from.equals("pricetag")) {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            jumpActivity(EPriceTagActivity.class, bundle);
        }
    }

    /**
     * The suggestion list and the hot-tag and recent-history views are shown exclusively of each
     * other.
     */
    private void showSuggestView(boolean isShow) {
        if (isShow) {
            flowLayout.setVisibility(View.GONE);
            tvTecent.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            suggestListView.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            tvTecent.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            suggestListView.setVisibility(View.GONE);
        }
    }

}
