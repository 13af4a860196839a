/*
 * Defers a fragment's view setup and data loading until its view exists and it is visible to the
 * user. initViews and setUserVisibleHint both funnel into lazyLoad, which runs lazyInitView and
 * then initData once, guarded by three flags. onDestroyView resets two of those flags so a later
 * load can happen again.
 */
package com.taobao.taopai.business.music2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class LazyFragment extends BaseFragment {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = LazyFragment.class.getSimpleName();

    /**
     * hasLoaded stops repeat loads, isCreated records that initViews has run, and isVisibleToUser
     * mirrors the last visibility hint.
     */
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;

    /**
     * A separate copy of the root view, captured in initViews so that setUserVisibleHint can pass
     * it to lazyLoad.
     */
    private View view;

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initViews.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        isCreated = true;
        this.view = view;
        lazyLoad(this.view, savedInstanceState);
    }

    /**
     * 惰性初始化控件
     * @param view 根view
     * @param savedInstanceState bundle
     */
    public abstract void lazyInitView(View view, @Nullable Bundle savedInstanceState);

    /**
     * 将数据加载独立出来处理
     */
    public abstract void initData();

    @Override
    public void setUserVisibleHint(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserVisibleHint.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }
        this.isVisibleToUser = visible;
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. In that case isCreated is false and lazyLoad
        // does nothing, leaving initViews to trigger the load later.
        lazyLoad(view, null);
    }

    private void lazyLoad(View view, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("lazyLoad.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
        } else if (isVisibleToUser && !hasLoaded && isCreated) {
            lazyInitView(view, savedInstanceState);
            initData();
            // This is set only after both callbacks return, so an exception in either leaves
            // hasLoaded false.
            hasLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
        } else {
            super.onDestroyView();
            isCreated = false;
            // Resetting both flags means a later lazyLoad needs initViews to run again and set
            // isCreated before it loads.
            hasLoaded = false;
        }
    }
}
