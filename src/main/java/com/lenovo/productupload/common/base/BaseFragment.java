/*
 * Base class for the app's fragments, where T is the host activity type. onAttach stores the host
 * as the context, as the typed parent and as the interaction listener. onCreateView then checks
 * the network, inflates the layout id that a subclass returns from bindLayout, binds views with
 * ButterKnife and calls setWidget, so subclasses set up widgets only after binding. A static
 * canLoad flag, shared by every instance, decides whether the loading dialog may show. Lifecycle
 * callbacks log and call the UmengPageStart and UmengPageEnd hooks, which are empty here. EventBus
 * registration is opt-in through registerBus, and onDestroy unbinds views and unregisters from the
 * bus.
 */
package com.lenovo.productupload.common.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lenovo.productupload.common.widget.LoadingDialog;
import com.lenovo.productupload.utils.NetWorkUtil;
import com.lenovo.productupload.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends Activity> extends Fragment {

    public Unbinder unbinder;
    private LoadingDialog progressDialog;
    public OnFragmentInteractionListener mListener;
    /**
     * Static, so there is one value for every fragment: whichever fragment created its view last
     * decides whether showLoading shows a dialog in any of them.
     */
    public static boolean canLoad = true;
    public View view;
    public Bundle savedInstanceState;

    /**
     * 屏幕上下文对象、用于获得Activiy Context对象
     */
    public Activity mContext;

    /**
     * 当前Fragment依赖的活动的对象
     */
    public T mParent;

    /**
     * 回调接口
     */
    public interface OnFragmentInteractionListener {

        /**
         * 请求父类为自己分配任务
         * @param action
         */
        void onFragmentInteraction(int action);

        /**
         * 请求父类为自己分配任务且伴有数据
         * @param action
         * @param data
         */
        void onFragmentInteractionWithData(int action, Bundle data);
    }

    /**
     * 当Fragment被环境创建、关联到Activity时回调
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast here, so an activity that does not implement
        // OnFragmentInteractionListener makes attach fail with a ClassCastException.
        mListener = (OnFragmentInteractionListener)activity;
        mContext = activity;
        // Unchecked cast to T; because of erasure, a host of another type is not caught here but
        // only where mParent is used as T.
        mParent = (T) activity;
    }

    /**
     * 当布局文件被初始化时回调
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A null bundle leaves any earlier saved bundle in place instead of clearing it.
        if (savedInstanceState != null) this.savedInstanceState = savedInstanceState;

        if (!NetWorkUtil.IsNetWorkAvailable(mContext)) {
            canLoad = false;
            ToastUtil.showToast("请打开您的网络......");
        }else {
            canLoad = true;
        }

        // attachToRoot is false because the framework itself adds the returned view to the
        // container.
        view = inflater.inflate(bindLayout(), container, false);
        // Binding must come after inflation and before setWidget, so that subclass fields are
        // filled when setWidget runs; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        setWidget();
        return view;
    }

    /**
     * Adds nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    protected abstract int bindLayout();
    protected abstract void setWidget();

    /**
     * Does nothing while canLoad is false. Otherwise it first dismisses any dialog that is
     * showing, so at most one dialog is held, and it stops outside taps from cancelling the new
     * one.
     */
    public void showLoading() {
        if(canLoad) {
            dismissLoading();
            progressDialog = new LoadingDialog(mContext);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
    public void dismissLoading() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        unbinder.unbind();
        unRegisterBus();
        Logger.i(this.getClass().getName() + " onDestroy");
    }

    @Override
    public void onStart() {

        super.onStart();
        UmengPageStart();
        Logger.i(this.getClass().getName() + " onStart");

    }

    @Override
    public void onPause() {

        super.onPause();
        ToastUtil.closeToast();
        UmengPageEnd();
        Logger.i(this.getClass().getName() + " onPause");
    }

    /**
     * Fragments shown or hidden by a transaction get this call instead of onStart and onPause, so
     * here the page start and end hooks follow visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (hidden) {
            UmengPageEnd();
        } else {
            UmengPageStart();
        }
        Logger.i(this.getClass().getName() + " onHiddenChanged; onHiddenChanged=" + hidden);
    }

    protected void UmengPageStart() {

    }
    public void UmengPageEnd() {

    }

    /**
     * The isRegistered guard lets fragments that never called registerBus pass through onDestroy
     * without an unregister call.
     */
    protected void unRegisterBus() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Logger.i(this.getClass().getName() + " unRegisterBus");
        }
    }

    /**
     * 某些Fragment需要借助EventBus来进行通信，需主动调用此方法进行EventBus的注册绑定
     */
    protected void registerBus() {
        // EventBus throws when a subscriber that is already registered registers again, so this
        // check makes repeated calls do nothing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Logger.i(this.getClass().getName() + " registerBus");
        }
    }
}
