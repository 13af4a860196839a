/*
 * Base for fragments that inflate their layout once and keep the root view across view recreation.
 * onAttach stores the host in mActivity. onCreateView inflates getLayoutId() and calls initViews
 * only on the first call, then returns the cached view afterwards. onDestroy drops the cached
 * view. Subclasses supply the layout id and the view setup.
 */
package com.taobao.taopai.business.music2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseFragment extends Fragment {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = BaseFragment.class.getSimpleName();

    public Activity mActivity;
    private View    view;

    @Override
    public void onAttach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        // The cast requires the attaching Context to be an Activity; any other Context throws
        // ClassCastException.
        this.mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflating with attachToRoot false leaves adding the view to the container to the
        // fragment manager. Because the view is cached, initViews is not repeated when
        // onCreateView runs again after onDestroyView.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            initViews(view, savedInstanceState);
        }
        return view;
    }

    /**
     * 初始化控件
     * @param view 根view
     * @param savedInstanceState 保存的状态
     */
    public abstract void initViews(View view, @Nullable Bundle savedInstanceState);

    /**
     * 获取布局id
     * @return 布局id
     */
    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
        } else {
            // The cached view is kept here, so a later onCreateView returns it again; it is
            // cleared only in onDestroy.
            super.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            view = null;
        }
    }
}
