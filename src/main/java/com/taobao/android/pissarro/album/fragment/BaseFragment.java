/*
 * Abstract fragment base. Subclasses name their layout through getLayoutResId, and the final
 * onCreateView inflates it, so they cannot inflate any other way. It also reports visibility to
 * one optional listener. onHiddenChanged forwards every change, and onResume calls
 * onHiddenChanged(false) whenever the fragment is visible. The listener therefore hears "shown"
 * both on show/hide transactions and on each resume. ipc$super gives the $ipChange hook access to
 * the superclass versions of these callbacks.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseFragment extends Fragment {

    public static transient volatile IpChange $ipChange;

    /**
     * Only one listener is held. Setting a new one replaces the old, and null stops notifications.
     */
    private OnHiddenChangedListener mOnHiddenChangedListener;

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(getLayoutResId(), viewGroup, false);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The framework calls onHiddenChanged only on show/hide changes, so this synthesizes a
        // "shown" event on resume. A hidden fragment sends nothing here.
        if (isVisible()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        if (this.mOnHiddenChangedListener != null) {
            this.mOnHiddenChangedListener.onHiddenChanged(this, hidden);
        }
    }

    public void setOnHiddenChangedListener(OnHiddenChangedListener onHiddenChangedListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnHiddenChangedListener.(Lcom/taobao/android/pissarro/album/fragment/BaseFragment$a;)V", new Object[]{this, onHiddenChangedListener});
        } else {
            this.mOnHiddenChangedListener = onHiddenChangedListener;
        }
    }

    /**
     * Maps the hash of the key string to the matching super$ helper and returns null after it
     * runs. An unknown hash throws InstantReloadException.
     */
    public static Object ipc$super(BaseFragment fragment, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                break;
            case 434397186:
                // The Boolean taken from the argument array is unboxed, so a null in that slot
                // throws NullPointerException.
                fragment.super$onHiddenChanged((Boolean) os[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/android/pissarro/album/fragment/BaseFragment"));
        }
        return null;
    }

    /**
     * Receives the fragment that changed and its new hidden state.
     */
    public interface OnHiddenChangedListener {
        void onHiddenChanged(Fragment fragment, boolean hidden);
    }

    /**
     * Layout resource that onCreateView inflates.
     */
    public abstract int getLayoutResId();

    private void super$onResume() {
        super.onResume();
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
