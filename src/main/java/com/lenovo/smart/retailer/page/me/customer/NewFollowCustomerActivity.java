/*
 * Screen listing newly followed customers. It sets the title, shows the back control and places a
 * CustomerListFragment built with 2, false, false into the container under the tag NEW_FOLLOWERS.
 * Both back controls log an analytics event and close it.
 */
package com.lenovo.smart.retailer.page.me.customer;

import android.view.View;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.me.customer.fragment.CustomerListFragment;
import com.umeng.analytics.MobclickAgent;

public class NewFollowCustomerActivity extends BaseBarActivity {

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_new_follow_customer, null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.customer_new_follow);
        llBack.setVisibility(View.VISIBLE);

        // replace leaves only this list fragment in the container, and the NEW_FOLLOWERS tag lets
        // it be found later through the fragment manager.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, CustomerListFragment.newInstance(2, false, false), "NEW_FOLLOWERS")
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_main_left:
            case R.id.ll_main_left:
                MobclickAgent.onEvent(this, "close_new_followers");
                finish();
                break;
            default:
                break;
        }
    }
}
