/*
 * Shows a paged preview of the price tag images generated for the products passed in through the
 * "param" bundle. viewManipulation wires the pager, the page-number label and the status views,
 * and creates the presenter. loadData reads the selected products, switches to the loading state
 * and asks the presenter to generate. The presenter reads the products through
 * getSelectedProductList, so loadData must set the list before calling generate. The presenter
 * reports back through generated or error, and both drive changeStatusView.
 */
package com.lenovo.smart.retailer.page.epricetag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.epricetag.adapter.TagPicPagerAdapter;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagCreateBean;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;
import com.lenovo.smart.retailer.page.epricetag.presenter.IPriceTagPreviewPresenter;
import com.lenovo.smart.retailer.page.epricetag.presenter.PriceTagPreviewPresenterImpl;
import com.lenovo.smart.retailer.page.epricetag.view.GalleryViewPager;
import com.lenovo.smart.retailer.page.epricetag.view.IPriceTagPreviewView;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 价签预览页面.
 */
public class PriceTagPreviewActivity extends BaseBarActivity implements IPriceTagPreviewView {

    // 预览图片ViewPager
    private GalleryViewPager viewPager;
    // 图片页码
    private TextView tvPageNum;
    // 适配器
    private TagPicPagerAdapter adapter;
    // 预览的图片
    private List<PriceTagPreviewPicBean> listPics = new ArrayList<>();
    // 要生成价签的商品列表
    private List<PriceTagCreateBean> listProductSelected = new ArrayList<>();
    // Presenter
    private IPriceTagPreviewPresenter presenter;
    // 加载中View
    private View viewLoading;
    // 错误View
    private View viewError;
    // 无数据View
    private View viewNoData;
    // 分隔线View
    private View viewSep;
    // 提示保存图片仓库
    private TextView tip_save_gallery;
    //错误文本
    private TextView tvError;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_price_tag_preview, null);
    }

    @Override
    protected void viewManipulation() {
        setBTitle(R.string.epricetag_title_preview);
        llBack.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        llBack.setOnClickListener(this);
        viewPager = find(R.id.viewpager);
        adapter = new TagPicPagerAdapter(this, listPics);
        viewPager.setAdapter(adapter);
        viewPager.setNarrowFactor(0.93f);
        tvPageNum = find(R.id.page_num);
        viewPager.addOnPageChangeListener(new GalleryViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The label is 1-based and its denominator is the number of selected products, not
                // the number of pictures: position 2 of 5 products reads "(3/5)".
                tvPageNum.setText("(" + (position + 1) + "/" + listProductSelected.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The presenter is created here so that loadData, which runs later, can call generate on
        // it.
        presenter = new PriceTagPreviewPresenterImpl(this);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewSep = find(R.id.sep);
        viewError = find(R.id.error_view);
        tip_save_gallery = find(R.id.tip_save_gallery);
        tvError = find(R.id.error_text);
    }

    @Override
    protected void loadData() {
        // If there is no bundle, listProductSelected keeps the empty list it was given at its
        // declaration, and the label below reads "(1/0)".
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            //已经选择的商品列表
            listProductSelected = (ArrayList<PriceTagCreateBean>) bundle.getSerializable("select_products");
        }
        tvPageNum.setText("(1/" + listProductSelected.size() + ")");
        viewPager.setCurrentItem(0);
        // -1 is the loading state, which hides the pager and the page label until results arrive.
        changeStatusView(-1);
        // The result comes back asynchronously through generated or error, not as a return value.
        presenter.generate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the title bar's back area, registered for clicks in viewManipulation.
            case R.id.ll_main_left:
                finish();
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
    public void error(int statusCode) {
        // The status code is forwarded unchanged; changeStatusView maps 0 and 2 to the error view
        // and 1 to the no-data view.
        changeStatusView(statusCode);
    }

    @Override
    public List<PriceTagCreateBean> getSelectedProductList() {
        return listProductSelected;
    }

    @Override
    public void generated(List<PriceTagPreviewPicBean> list) {
        // The pager is shown before the pictures are appended, and notifyDataSetChanged then
        // refreshes its pages; addAll appends to any pictures already held.
        changeStatusView(3);
        listPics.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Switches which state view is visible: -1 for loading, 0 or 2 for error with retry, 1 for no
     * data and 3 for content. Any other value leaves visibility as it is.
     */
    private void changeStatusView(int statusCode) {
        if (statusCode == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewSep.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tvPageNum.setVisibility(View.GONE);
        } else if (statusCode == 0 || statusCode == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            viewSep.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tvPageNum.setVisibility(View.GONE);
            if (statusCode == 0) {
                ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (statusCode == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // The retry listener is set again on each error; a tap returns to the loading state
            // and asks the presenter to generate again.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1);
                    presenter.generate();
                }
            });
        } else if (statusCode == 1) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.VISIBLE);
            viewError.setVisibility(View.GONE);
            viewSep.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tvPageNum.setVisibility(View.GONE);
        } else if (statusCode == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewSep.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            tvPageNum.setVisibility(View.VISIBLE);
            //提示滑入动画
            final Animation mShowAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, -0.0f);
            mShowAction.setRepeatMode(Animation.REVERSE);
            mShowAction.setDuration(500);
            //提示滑出动画
            final Animation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            mHiddenAction.setDuration(500);
            //显示已保存到本地相册的提示
            tip_save_gallery.startAnimation(mShowAction);
            tip_save_gallery.setVisibility(View.VISIBLE);
            //3秒之後隐藏提示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip_save_gallery.startAnimation(mHiddenAction);
                    tip_save_gallery.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }
}
