/*
 * Renders the first page of a weekly report: a transparent header with a back button, the report
 * title, and a repeating hint animation on the "see more" image. The title comes from the
 * `WeeklyMsgBean` that the host activity exposes, read in `onAttach`. A `Handler` re-posts
 * `runnable` every two seconds while the fragment is resumed. `onResume` starts it, and `onPause`
 * removes it so the loop does not run in the background.
 */
package com.lenovo.smart.retailer.page.weekly.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.page.weekly.WeeklyDetailActivity;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.utils.TimeUtils;

public class WeeklyDetailHomeFragment extends BaseFragment{
    private ImageView ivLeft,ivSeeMore;
    private TextView tvLeftTxt,tvTitle;
    private RelativeLayout llHeader;
    private WeeklyMsgBean msgBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same host requirement as the content fragment: attaching to anything other than
        // `WeeklyDetailActivity` fails the cast.
        msgBean = ((WeeklyDetailActivity)context).getMsgBean();
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_weekly_detail_home, null);
    }

    @Override
    public void initView() {
        llHeader = find(R.id.rl_header);
        llHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvLeftTxt = find(R.id.tv_main_left_txt);
        tvTitle = find(R.id.tv_main_title);
        ivLeft = find(R.id.iv_main_left);
        ivSeeMore = find(R.id.iv_weekly_detail_see_more);
        tvLeftTxt.setText(R.string.back);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Without a report the title text is left as the layout defines it.
        if (msgBean!=null){
            tvTitle.setText(getResources().getString(R.string.text_number_no)+ TimeUtils.getWeekByTime(msgBean.getCreate_time()) + getResources().getString(R.string.text_week) + " "+msgBean.getName());
        }
    }

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed the
     * fragment.
     */
    public Handler handler = new Handler();
    public Runnable runnable = new Runnable(){
        @Override
        public void run() {
            //在此方法内实现间隔一定时间需要实现的操作。
            AnimationSet animationSet = new AnimationSet(true);
            // Slides the image left by half its own width with no vertical move. For a 100px-wide
            // image, it goes from x offset 0 to -50px over 2000 ms.
            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            ta.setDuration(2000);
            animationSet.addAnimation(ta);
            // Fill-after holds the image at the -50% offset once a run ends, until the next run
            // starts again from 0.
            animationSet.setFillAfter(true);
            ivSeeMore.startAnimation(animationSet);
            // The repost delay equals the animation length, so each run starts as the previous one
            // finishes, giving a continuous loop.
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The first run starts 200 ms after resuming. Every run after that follows at 2000 ms
        // intervals from inside `runnable`.
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending run. Without it, the loop would keep re-posting itself after the
        // page is no longer visible.
        handler.removeCallbacks(runnable);
    }
}
