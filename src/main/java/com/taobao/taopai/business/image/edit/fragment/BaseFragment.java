/*
 * Base for the editor fragments: subclasses supply a layout id that the final onCreateView
 * inflates, and reach the host's BusinessComponent through getComponent. It also reports
 * visibility to one optional listener, both on real hide and show changes and when the fragment
 * resumes while visible.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.BusinessComponent;

public abstract class BaseFragment extends Fragment {

    public transient static volatile IpChange $ipChange;

    private OnHiddenChangedListener mOnHiddenChangedListener;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        // Inflating with attachToRoot false returns the layout root without adding it to
        // container; the fragment manager adds the returned view itself.
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState}) : inflater.inflate(getLayoutResId(), container, false);
    }

    public abstract int getLayoutResId();

    /**
     * 获取业务组件
     *
     * @return 业务组件
     */
    public final BusinessComponent getComponent() {
        IpChange ipChange = $ipChange;
        // The host activity must implement ObjectLocator, otherwise this cast throws; the lookup
        // passes null as the first argument and asks for BusinessComponent by class.
        return ipChange instanceof IpChange ? (BusinessComponent) ipChange.ipc$dispatch("getComponent.()Lcom/taobao/taopai/business/n;", new Object[]{this}) : (BusinessComponent) ((ObjectLocator) getActivity()).locate(null, BusinessComponent.class);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // onHiddenChanged normally runs only on hide or show, so this makes resuming a visible
        // fragment also notify the listener with hidden=false.
        if (isVisible()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        if (mOnHiddenChangedListener != null) {
            mOnHiddenChangedListener.onHiddenChanged(this, hidden);
        }
    }

    public void setOnHiddenChangedListener(OnHiddenChangedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnHiddenChangedListener.(Lcom/taobao/taopai/business/image/edit/fragment/BaseFragment$a;)V", new Object[]{this, listener});
            return;
        }
        // Only one listener is kept; a new one replaces the old, and null stops notifications.
        mOnHiddenChangedListener = listener;
    }

    public interface OnHiddenChangedListener {
        void onHiddenChanged(Fragment fragment, boolean hidden);
    }
}
