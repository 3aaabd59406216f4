/*
 * Works out when the fragment is really shown by combining ViewPager visibility hints with resume
 * and pause, and sends every change through visibleChanged. That method fires lazyLoad and
 * onFragmentResume on hidden-to-shown and inVisibleLoad and onFragmentPause on shown-to-hidden,
 * using isResumedVisible to drop repeats. The root view is built once and kept after its view is
 * destroyed.
 */
package com.lenovo.smart.retailer.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：initContentView 给出根布局，随后 initView、initData；
 * 在 ViewPager 中可见时 lazyLoad / onFragmentResume，不可见时 inVisibleLoad / onFragmentPause
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View view;
    private boolean isFirstVisible = true;
    private boolean isViewDestroy = false;
    private boolean isResumedVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and initData run only on first creation; a kept view is detached from its old
        // parent before it is returned, so it can join the new container.
        if (view == null) {
            view = initContentView();
            initView();
            initData();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Catches up a hint that was already true before the view existed, when setUserVisibleHint
        // returned early.
        if (getUserVisibleHint()) {
            visibleChanged(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (view == null) {
            return;
        }
        visibleChanged(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from another screen re-shows a visible fragment; the first show is left to
        // onActivityCreated or the hint.
        if (getUserVisibleHint() && !isFirstVisible && !isResumedVisible && view != null) {
            visibleChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isResumedVisible) {
            visibleChanged(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroy = true;
    }

    private void visibleChanged(boolean visible) {
        if (visible) {
            if (isResumedVisible) {
                return;
            }
            isResumedVisible = true;
            lazyLoad();
            // The first show passes (true, false); after the view is destroyed and shown again it
            // passes (false, true), and both flags are then reset.
            onFragmentResume(isFirstVisible, isViewDestroy);
            isFirstVisible = false;
            isViewDestroy = false;
        } else {
            if (!isResumedVisible) {
                return;
            }
            isResumedVisible = false;
            inVisibleLoad();
            onFragmentPause();
        }
    }

    public abstract View initContentView();

    public abstract void initView();

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    protected void inVisibleLoad() {
    }

    protected void onFragmentResume(boolean first, boolean isViewDestroy) {
    }

    protected void onFragmentPause() {
    }

    @Override
    public void onClick(View v) {
    }

    protected <T extends View> T find(int id) {
        return view.findViewById(id);
    }

    protected void jumpActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("param", bundle);
        startActivity(intent);
    }
}
