/*
 * Base for screens with a shared title bar. initView inflates the bar layout, binds its views,
 * then adds the subclass's layoutView result into the content container. The right icon, right
 * text and back area start hidden and send clicks to onClick, which is empty here. Subclasses show
 * the controls they need and override onClick.
 */
package com.lenovo.smart.retailer.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

/**
 * 有bar的基类
 */
public abstract class BaseBarActivity extends BaseActivity {

    /**
     * 统一标题栏
     */
    protected LinearLayout llTitleBar;
    protected RelativeLayout rlTitle;
    protected ImageView ivLeft;
    protected TextView tvTitle;
    protected ImageView ivRight;
    protected TextView tvRight;
    protected TextView tvLeftTxt;
    protected TextView tvLeftBack;
    protected LinearLayout llBack;

    //搜索的标题栏
    protected LinearLayout llTitleSearch;

    //包裹所有标题布局的布局
    protected LinearLayout llBarMain;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // This must run before any lookup, because the bar views and the container all come from
        // this layout.
        setContentView(R.layout.activity_bar_base);

        FrameLayout container = findViewById(R.id.fl_main_content);

        llTitleBar = find(R.id.ll_titlebar_header);
        llTitleSearch = find(R.id.ll_titlebar_search);
        llBarMain = find(R.id.ll_bar_main);

        rlTitle = find(R.id.rl_header);
        ivLeft = findViewById(R.id.iv_main_left);
        tvTitle = findViewById(R.id.tv_main_title);
        ivRight = find(R.id.iv_right_search);
        tvRight = find(R.id.tv_main_right);
        tvLeftTxt = find(R.id.tv_main_left_txt_close);
        tvLeftBack = find(R.id.tv_main_left_txt);
        ivRight.setVisibility(View.GONE);
        ivRight.setOnClickListener(this);
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(this);

        llBack = find(R.id.ll_main_left);
        llBack.setOnClickListener(this);
        llBack.setVisibility(View.GONE);

        // layoutView is called after the bar fields are bound, so a subclass may use them while it
        // builds its content.
        View view = layoutView();
        container.addView(view);
    }

    protected abstract View layoutView();


    @Override
    protected void viewManipulation() {
    }

    protected void leftBack() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置左侧图片方法
     *
     * @param id
     */
    protected void setLeftImage(int id) {

        ivLeft.setImageResource(id);
    }

    /**
     * 设置中间标题方法
     */
    protected void setBTitle(int id) {
        // Looks up the text through getResources, so an unknown id throws
        // Resources.NotFoundException.
        tvTitle.setText(getResources().getText(id));
    }

    protected void setBTitle(String text) {
        tvTitle.setText(text);
    }
}
