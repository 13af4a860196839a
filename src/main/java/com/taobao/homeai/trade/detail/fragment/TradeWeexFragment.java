/*
 * Wraps a Weex page fragment so that its page view gets a white background and an optional
 * listener hears when the fragment attaches and when it is destroyed. Callers register the
 * listener with setWeexLifecycleListener before the lifecycle callbacks run. The listener is
 * notified after the superclass attach and before the superclass destroy. Each method first checks
 * the static $ipChange hook; when the hook is set, the method hands its arguments to the hook
 * instead of running its own body, and ipc$super with the private super$ methods lets the hook
 * reach the superclass versions.
 */
package com.taobao.homeai.trade.detail.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.hc.bundle.HCWeexPageFragment;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TradeWeexFragment extends HCWeexPageFragment {

  /**
   * Static hook shared by all instances; while it is null, every method runs its own body.
   */
  public static  transient volatile IpChange $ipChange;

  public void setWeexLifecycleListener(WeexLifecycleListener weexLifecycleListener) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setWeexLifecycleListener.(Lcom/taobao/homeai/trade/detail/fragment/TradeWeexFragment$a;)V", new Object[]{this, weexLifecycleListener});
    } else {
      // Only one listener is kept, so a later call replaces it and passing null removes it.
      this.mWeexLifecycleListener = weexLifecycleListener;
    }
  }

  public interface WeexLifecycleListener {
    void onFragmentAttach();

    void onFragmentDestroy();
  }

  /**
   * Null until set; both callbacks check for null, so the fragment works without a listener.
   */
  private WeexLifecycleListener mWeexLifecycleListener;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
    }
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The superclass may return no view, so the background is applied only when a view exists.
    if (view != null) {
      view.setBackgroundColor(Color.WHITE);
    }
    return view;
  }

  @Override
  public void onDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
      return;
    }
    if (mWeexLifecycleListener != null) {
      mWeexLifecycleListener.onFragmentDestroy();
    }
    super.onDestroy();
  }

  @Override
  public void onAttach(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
      return;
    }
    super.onAttach(context);
    // Notified only after super.onAttach has completed, so the fragment is already attached to the
    // context when the listener runs.
    if (mWeexLifecycleListener != null) {
      mWeexLifecycleListener.onFragmentAttach();
    }
  }

  // Instant Run entry point for invoking the super implementations
  public static Object ipc$super(TradeWeexFragment fragment, String name, Object... args) throws InstantReloadException {
    int hashCode = name.hashCode();
    // Matches the name's hash against the three supported superclass calls; any other name raises
    // InstantReloadException carrying the name and its hash.
    if (hashCode != -1589549411) {
      if (hashCode != -1504501726) {
        if (hashCode != -1126882532) {
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
              name, Integer.valueOf(name.hashCode()),
              "com/taobao/homeai/trade/detail/fragment/TradeWeexFragment"));
        }
        return fragment.super$onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
      }
      fragment.super$onDestroy();
      return null;
    }
    fragment.super$onAttach((Context) args[0]);
    return null;
  }

  private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  private void super$onDestroy() {
    super.onDestroy();
  }

  private void super$onAttach(Context context) {
    super.onAttach(context);
  }
}
