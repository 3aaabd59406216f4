/*
 * Screen that sets its title and back control, then places a CustomerFragment in its container;
 * tapping the back control closes the screen.
 */
package com.lenovo.smart.retailer.page.me.customer;

import android.os.Bundle;
import android.view.View;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.main.fragment.CustomerFragment;

/**
 * 客户管理: hosts CustomerFragment (members / non-members tabs and the new-follow banner).
 */
public class CustomerActivity extends BaseBarActivity {

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_customer, null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        setBTitle(R.string.customer_management);
        llBack.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getBundleExtra("param");
        // The back label names the work tab when the "param" bundle carries a "from" string, and
        // the message tab otherwise, so a missing bundle counts as coming from messages.
        tvLeftBack.setText(bundle != null && bundle.getString("from") != null ? R.string.work : R.string.message);
        // replace leaves only the new fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new CustomerFragment(), "CUSTOMER").commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_main_left) {
            finish();
        }
    }
}
