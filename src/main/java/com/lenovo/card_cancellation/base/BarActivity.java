/*
 * Base activity that shows a shared header layout and places each subclass's own view inside its
 * content frame. In onCreate, the header views are looked up first, then layoutView() is added,
 * then loadData() runs, so subclasses may use the header fields in both.
 */
package com.lenovo.card_cancellation.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.card_cancellation.R;

import java.util.LinkedList;
import java.util.List;

public abstract class BarActivity extends Activity {


  protected ImageView imgleft;
  protected TextView lefttxt;
  protected TextView hometitle;
  protected ImageView rightsearch;
  protected ImageView rightflicker;
  protected TextView homeright;

  /**
   * This is an instance field, so each activity gets its own list, which holds only that activity.
   */
  private List<Activity> activityList = new LinkedList<Activity>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if(!activityList.contains(this))
      activityList.add(this);

    setContentView(R.layout.base_head_part);
    FrameLayout frlcontent = (FrameLayout) findViewById(R.id.frl_content);
    imgleft = find(R.id.img_home_left);
    lefttxt = find(R.id.tv_home_left_txt);
    hometitle = find(R.id.tv_home_title);
    rightsearch = find(R.id.img_right_search);
    rightflicker = find(R.id.img_right_flicker);
    homeright = find(R.id.tv_home_right);

    // The returned view must not already have a parent, or addView throws.
    frlcontent.addView(layoutView());
    loadData();
  }

  /**
   * 获取界面View
   *
   * @return layout
   */
  protected abstract View layoutView();

  /**
   * 获得控件
   */
  @SuppressWarnings("unchecked")
  protected <T extends View> T find(int id) {
    // The cast is unchecked, so a mismatched T fails with ClassCastException at the caller's
    // assignment.
    return (T) findViewById(id);
  }

  /**
   * 设置Title资源
   */
  protected void setBTitle(int resourceId) {
    // Usable only after onCreate has set hometitle.
    hometitle.setText(getResources().getText(resourceId));
  }

  /**
   * 设置Title资源
   */
  protected void setBTitle(String title) {
    hometitle.setText(title);
  }

  protected abstract void loadData();

    /**
     * 结束Activity
     */
    public void finishActivity() {
        // Given the list above, this finishes only this activity.
        for (Activity activity : activityList) {
            if (activity != null)
                activity.finish();
        }
    }
}
