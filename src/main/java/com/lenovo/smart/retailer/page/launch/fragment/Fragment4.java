/*
 * Static guide page: inflates fragment_guide4 without attaching it, leaving the container to the
 * ViewPager; it holds no state or listeners.
 */
package com.lenovo.smart.retailer.page.launch.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.smart.retailer.R;

/** Guide page 4. */
public class Fragment4 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide4, container, false);
    }
}
