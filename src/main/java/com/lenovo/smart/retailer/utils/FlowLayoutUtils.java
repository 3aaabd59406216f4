/*
 * Lays out an array of strings as TextView items wrapped into horizontal LinearLayout rows inside
 * a container. For each string, addParam measures the text width with a Paint and adds the item's
 * compound padding. The item joins the current row while the row's remaining width exceeds that
 * total; otherwise a new row starts. After each item the container may grow taller. The container
 * must already have a measured width when addParam runs.
 */
package com.lenovo.smart.retailer.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;

public class FlowLayoutUtils {

    private static FlowLayoutUtils utils;

    public FlowLayoutUtils() {
    }

    /**
     * Lazily creates one shared instance on first call. The constructor is public, so other
     * instances can still be made.
     */
    public static FlowLayoutUtils getInstance() {
        if (utils == null) {
            utils = new FlowLayoutUtils();
        }
        return utils;
    }

    final int itemMargins = 15;//单个子视图之间间隔
    final int lineMargins = 10;//没行子视图之间间隔

    public void addParam(Activity act, ViewGroup viewGroups, String[] paramsArr) {

        // Clears rows from any earlier call, so calling again replaces the labels instead of
        // appending.
        viewGroups.removeAllViewsInLayout();//防止重复
        viewGroups.removeAllViews();

        //实际可显示宽度
        int containerW = viewGroups.getMeasuredWidth() - viewGroups.getPaddingRight() - viewGroups.getPaddingLeft();
        //当前行剩余宽度
        int winW = containerW;

        //加载器
        LayoutInflater inflater = act.getLayoutInflater();

        //测量文字
        Paint paint = new Paint();

        //构造item
        TextView textView = (TextView) inflater.inflate(R.layout.item_textview, null);

        //item内部文字左右边距
        int paddingL = textView.getCompoundPaddingLeft();
        int paddingR = textView.getCompoundPaddingRight();

        //item布局属性
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //item外边距
        textParam.setMargins(0, 0, itemMargins, 0);

        //item文字大小
        paint.setTextSize(textView.getTextSize());//像素 px

        //构造每一行 行宽固定 仅行高改变
        //为实现居中
        LinearLayout linearLayout = new LinearLayout(act);
        // The first row gets MATCH_PARENT params with no top margin. Later rows get lineParams,
        // which puts the 10px gap only between rows.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);//水平方向
        viewGroups.addView(linearLayout);

        //重设子行布局参数
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(0, lineMargins, 0, 0);//上 10px 行间距

        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        // Worked step: with containerW 300 and an item 100.4 wide, 300 > 100.4, so the item joins
        // the row. winW then becomes (int)(300 - 100.4 + 0.5) - 15 = 185. If the container was not
        // measured yet, containerW is 0 and every item gets its own row. An item wider than the
        // row also starts a new row; if it is the first item, the initial row stays empty.
        for (int i = 0; i < paramsArr.length; i++) {
            String text = paramsArr[i];

            //测得item文字宽度+item左内边距+item右内边距
            float itemW = paint.measureText(text) + paddingL + paddingR;
            //如果当前行剩余宽度大于item宽度，则加入当前行
            if (winW > itemW) {
                addItemView(inflater, linearLayout, textParam, text);
            } else {
                //换行重置并实例化行
                //重置最后一个textView的右边距，否则最后一个元素右边有空隙，为实现居中
                resetTextViewMarginsRight(linearLayout);

                // A new row is added with its first item already in it, and winW resets to the
                // full width. The subtraction at the end of the loop then charges this item
                // against the fresh row.
                linearLayout = new LinearLayout(act);
                linearLayout.setLayoutParams(lineParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                addItemView(inflater, linearLayout, textParam, text);
                viewGroups.addView(linearLayout);
                winW = containerW;//更新剩余宽度
            }
            //测量item宽度得到item高度
            linearLayout.measure(unspecifiedSpec, unspecifiedSpec);
            //测量容器大小，否则利用外面的会出现bug
            viewGroups.measure(unspecifiedSpec, heightSpec);

            //比较当前容器高度与整个滑动布局高度
            LinearLayout.LayoutParams scroolLinerLayoutParam =
                    (LinearLayout.LayoutParams) viewGroups.getLayoutParams();

            //20为FlowLayout预留高度，不然在部标签时，会显示不全标签
            int h = viewGroups.getChildCount() * linearLayout.getMeasuredHeight()
                    + viewGroups.getPaddingTop() + viewGroups.getPaddingBottom() + 20;

            //如果内容高度超过容器高度，此处要更新容器的高度
            if (h > viewGroups.getMeasuredHeight()) {
                // Height is the row count times the current row's measured height, plus vertical
                // padding and 20px. For example, 3 rows of 40px with no padding give 140. The
                // container only grows here, never shrinks. Casting its params requires its parent
                // to be a LinearLayout.
                scroolLinerLayoutParam.height = h;
                viewGroups.setLayoutParams(scroolLinerLayoutParam);
            }

            //更新当前行剩余宽度
            //由于每个item都带间距，所以最后一个item也会带间距，此处需要剪去
            winW = (int) (winW - itemW + 0.5f) - itemMargins;
        }
        //重置最后一个textView的右边距
        resetTextViewMarginsRight(linearLayout);
    }

    /**
     * 重设textview右边距--为实现居中
     *
     * @param viewGroup 单行布局
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        // For an empty row getChildAt(-1) returns null, so the null check skips it. Otherwise the
        // last item gets a new WRAP_CONTENT params object without the right margin.
        TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        if (tempTextView != null) {
            tempTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 构造子项
     *
     * @param inflater   加载器
     * @param viewGroup  子项父容器——单行
     * @param tvParam    子项属性
     * @param contentStr 设置子项视图文字
     */
    private void addItemView(LayoutInflater inflater, ViewGroup viewGroup, LinearLayout.LayoutParams tvParam, String contentStr) {

        TextView tvItem = (TextView) inflater.inflate(R.layout.item_textview, null);
        tvItem.setText(contentStr);

        // All items share the one textParam object. That is why the reset above replaces the
        // params object rather than editing it.
        viewGroup.addView(tvItem, tvParam);
    }


}
