/*
 * Runs a product search screen that hands a query to a presenter and shows its results,
 * suggestions and load states. The query lives in queryString, which is set from the intent
 * keyword, the edit box, the enter key, the search button or a tapped suggestion. The presenter
 * reads it back through getSearchKey and answers through fresh, more, error and suggest.
 * changeStatusView keeps one of the loading, error, no-data or result views visible and remembers
 * the status so suggest can restore it once suggestions run out. Non-empty queries submitted
 * through refresh are stored in the search history database under the saved user name.
 */
package com.lenovo.smart.retailer.page.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.page.epricetag.db.SearchDBHelper;
import com.lenovo.smart.retailer.page.search.adapter.SearchAdapter;
import com.lenovo.smart.retailer.page.search.bean.ProductBean;
import com.lenovo.smart.retailer.page.search.presenter.SearchPresenter;
import com.lenovo.smart.retailer.page.search.presenter.SearchPresenterImp;
import com.lenovo.smart.retailer.page.search.view.SearchView;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseBarActivity implements SearchView {
    private EditText etContent;
    private RefreshLayout refreshLayout;
    private ListView listView;

    private SearchAdapter adapter;
    private SearchPresenter presenter;
    /**
     * Backing list shared with the adapter: fresh replaces its contents, more appends to them and
     * row clicks index into it, so it must stay the same object.
     */
    private List<ProductBeanEx> productBeanList = new ArrayList<>();
    /**
     * Suggestion strings shown by suggestonAdapter; they are replaced only when a non-empty
     * suggestion list arrives.
     */
    private List<String> suggestData = new ArrayList<>();
    private BaseAdapter suggestonAdapter;

    private View viewLoading, viewNoData, viewError;
    private TextView tvError;
    private ListView suggestListView;

    private SearchDBHelper dbHelper;
    private TextWatcher textWatcher;
    /**
     * Current search key. The text watcher strips every space from it, the button path trims only
     * the ends, and the enter-key path keeps it as typed.
     */
    private String queryString;
    /**
     * Last status given to changeStatusView (-1 loading, 0 network error, 1 no data, 2 bad data, 3
     * success); it starts at 0, so an empty suggest before any status shows the error view.
     */
    private int lastStatusCode;

    @Override
    protected View layoutView() {
        // Swaps the base title bar for the search title bar before the search layout is inflated.
        llTitleBar.setVisibility(View.GONE);
        llTitleSearch.setVisibility(View.VISIBLE);
        return View.inflate(this, R.layout.activity_search, null);
    }

    @Override
    protected void viewManipulation() {
        dbHelper = SearchDBHelper.getInstance(this);

        ImageView ivBack = find(R.id.iv_title_search_back);
        etContent = find(R.id.et_title_search_content);
        final ImageView ivClear = find(R.id.iv_title_search_clear);
        // The clear icon starts hidden; the text watcher shows it once the query has text.
        ivClear.setVisibility(View.INVISIBLE);
        TextView tvSearch = find(R.id.tv_title_search_btn);
        listView = find(R.id.lv_search);
        suggestListView = find(R.id.lv_search_suggestion);
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);


        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = find(R.id.error_text);


        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etContent.setOnClickListener(this);

        // Pull-to-refresh and load-more both go to the presenter, which reads the key through
        // getSearchKey.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.loadmore();
            }
        });

        // The presenter is built before the text watcher is attached, since every text change
        // calls presenter.suggest.
        presenter = new SearchPresenterImp(this);
        adapter = new SearchAdapter(this, productBeanList);
        listView.setAdapter(adapter);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: " a b " becomes "ab".
                queryString = s.toString().trim().replace(" ", "");
                if(!TextUtils.isEmpty(queryString)) {
                    if(ivClear.getVisibility() == View.INVISIBLE) {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // An empty query hides the clear icon and closes the screen.
                    ivClear.setVisibility(View.INVISIBLE);
                    finish();
                }
                // Suggestions are requested on every change, the empty one included.
                presenter.suggest();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etContent.addTextChangedListener(textWatcher);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions inside the current list open the web page, with the item's id
                // passed as productPnId.
                if(productBeanList != null && productBeanList.size() > position) {
                    ProductBean bean = productBeanList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("productPnId", "" + bean.getId());
                    jumpActivity(CommonWebActivity.class, bundle);
                }
            }
        });





        suggestListView = find(R.id.lv_search_suggestion);
        suggestonAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestData);
        suggestListView.setAdapter(suggestonAdapter);
        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a suggestion makes it the query and searches at once; the edit box text
                // is left as it was.
                queryString = suggestData.get(position);
                MobclickAgent.onEvent(SearchActivity.this, "suggest_search_second", queryString);
                refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_search_back:
                MobclickAgent.onEvent(this, "close_search");
                finish();
                break;
            case R.id.et_title_search_content:
                // Tapping the field brings back the cursor that loadData hid.
                etContent.setCursorVisible(true);
                break;
            case R.id.iv_title_search_clear:
                etContent.setText("");
                showSoftKeyboard(getCurrentFocus());
                etContent.requestFocus();
                queryString = etContent.getText().toString().trim();
                MobclickAgent.onEvent(this, "clear_search");
                break;
            case R.id.tv_title_search_btn:
                // The search button hides the keyboard, trims the typed text and runs a full
                // search.
                hideSoftKeyboard(getCurrentFocus());
                MobclickAgent.onEvent(this, "click_search");
                queryString = etContent.getText().toString().trim();
                refresh();
                break;
        }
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
        return queryString;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start is paired with the page end in onPause, both keyed by the local class name.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden and analytics page timing ends whenever the screen leaves the
        // foreground.
        hideSoftKeyboard(getCurrentFocus());
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void fresh(List<ProductBeanEx> list) {
        changeStatusView(3, false);
        refreshLayout.setEnableLoadmore(true);
        productBeanList.clear();
        productBeanList.addAll(list);
        adapter.setKeyword(getSearchKey());
        adapter.notifyDataSetChanged();

        refreshLayout.finishRefresh();
    }

    @Override
    public void more(List<ProductBeanEx> list) {
        productBeanList.addAll(list);
        adapter.setKeyword(getSearchKey());
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void error(int errorCode, boolean isLoadmore) {
        changeStatusView(errorCode, isLoadmore);
    }

    @Override
    public void suggest(List<String> list) {
        if(list.size() > 0) {
            suggestData.clear();
            suggestData.addAll(list);
            suggestonAdapter.notifyDataSetChanged();
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout)refreshLayout).setVisibility(View.GONE);
            suggestListView.setVisibility(View.VISIBLE);
        }
        else {
            // Restore the view that belongs to the last status
            if(lastStatusCode == -1) {
                viewLoading.setVisibility(View.VISIBLE);
            }
            else if(lastStatusCode == 0) {
                viewError.setVisibility(View.VISIBLE);
            }
            else if(lastStatusCode == 1) {
                viewNoData.setVisibility(View.VISIBLE);
            }
            else if(lastStatusCode == 2) {
                viewError.setVisibility(View.VISIBLE);
            }
            else if(lastStatusCode == 3) {
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
            }
            suggestListView.setVisibility(View.GONE);
        }
    }

    /**
     * Records the status, shows the matching view, stops whichever refresh or load-more indicator
     * is running, and always hides suggestions. Status 1 during a load-more only turns further
     * load-more off, leaving the current rows visible.
     */
    private void changeStatusView(int statusCode, boolean isLoadmore) {
        // 加载状态
        // -1 加载中 0 网络异常 1没有数据 2 数据类型异常 3成功
        lastStatusCode = statusCode;
        if (statusCode == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (statusCode == 0 || statusCode == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            if (statusCode == 0) {
                ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));

            } else if (statusCode == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }

            // Tapping the error view shows loading and refreshes again with the current key.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });
        } else if (statusCode == 1) {
            if (isLoadmore) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            }
        } else if (statusCode == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }
        if (isLoadmore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
        suggestListView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The enter key's down event is swallowed and the search runs once on the up event; here
        // the query takes the raw field text without trimming.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            hideSoftKeyboard(this.getCurrentFocus());
            queryString = etContent.getText().toString();
            refresh();
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    protected void loadData() {
        super.loadData();
        Bundle bundle = getIntent().getBundleExtra("param");
        if(bundle != null) {
            queryString = bundle.getString("keyword");
            etContent.removeTextChangedListener(textWatcher);
            etContent.setText(queryString);
            etContent.setSelection(queryString.length());
            etContent.addTextChangedListener(textWatcher);
            etContent.setCursorVisible(false);
            hideIME();


        }
        changeStatusView(-1, false);
        presenter.refresh();
    }

    private void refresh() {
        // A non-empty query is saved with the stored user name and the current time in
        // milliseconds as text. The loading view then shows until the presenter answers.
        if(!TextUtils.isEmpty(queryString)) {
            dbHelper.insertContent(PreferencesUtils.getStringValue("username", this),
                    System.currentTimeMillis() + "", queryString);
        }
        changeStatusView(-1, false);
        presenter.refresh();
    }


    private void hideIME() {
        // The keyboard is hidden 50 ms later through a Handler bound to the current thread's
        // looper, rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftKeyboard(etContent);
            }
        }, 50);
    }
}
