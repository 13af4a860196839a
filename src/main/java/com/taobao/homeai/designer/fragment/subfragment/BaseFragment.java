/*
 * Base fragment that records screen size and density when created and offers helpers for an error
 * or empty view and for hiding the soft keyboard. errorView is public and not assigned here, so a
 * subclass must set it before showErrorView or hideErrorView is called. showErrorView sizes the
 * view to fill its parent and hideErrorView collapses it to zero height, so the pair toggles it by
 * layout size rather than visibility. Each method first forwards to the static $ipChange
 * dispatcher when it is set.
 */
package com.taobao.homeai.designer.fragment.subfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import app.core.DensityUtil2;
import com.taobao.uikit.extend.component.TBErrorView;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {
    public static transient volatile IpChange $ipChange;

	public int sWidth = 0;
	public int sHeight = 0;
	/**
	 * Density as an int; it stays 1 until onCreate runs.
	 */
	public int sScale = 1;

	public TBErrorView errorView;
	
	@Override  
    public void onCreate(@Nullable Bundle savedInstanceState) { 
		IpChange ipChange$$33 = BaseFragment.$ipChange;
		if(ipChange$$33 instanceof IpChange){
			BaseFragment.$ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",
					new Object[]{this,savedInstanceState});
			return;
		}
        super.onCreate(savedInstanceState);  
        
		Display dp = getActivity().getWindowManager().getDefaultDisplay();  
		sWidth = dp.getWidth();  
		sHeight = dp.getHeight();
		// The cast truncates, e.g. a density of 2.75 gives 2 and 1.5 gives 1.
		sScale = (int) DensityUtil2.getDensity(getActivity());
    } 
	
	public void showErrorView(final String title, final String subTitle, final boolean isNetworkError, final View.OnClickListener retryListener) {
		IpChange ipChange$$33 = BaseFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange) {
			BaseFragment.$ipChange.ipc$dispatch("showErrorView.(Ljava/lang/String;Ljava/lang/String;ZLandroid/view/View$OnClickListener;)V",
					new Object[]{this, title, subTitle, Boolean.valueOf(isNetworkError), retryListener});
			return;
		}
		// The work is posted to the UI thread so callers such as network callbacks may call this
		// from any thread.
		getActivity().runOnUiThread(new Runnable() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				IpChange ipChange$$1 = $ipChange;
				if (ipChange$$1 instanceof IpChange) {
					$ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;
				}
				errorView.setTitle(title);
				errorView.setSubTitle(subTitle);
				// Network errors get the error status, both buttons made visible (0 is
				// View.VISIBLE) and a left refresh button wired to retryListener; other cases get
				// the empty status with both buttons hidden.
				if(isNetworkError) {
					com.taobao.uikit.extend.component.error.Error error = com.taobao.uikit.extend.component.error.Error.Factory.newError("NETWORK_ERROR", "网络请求失败(独客)");
					errorView.setError(error);
					errorView.setStatus(TBErrorView.Status.STATUS_ERROR);
					errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, 0);
					errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, 0);
					errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, "刷新", retryListener);
				} else {
					errorView.setStatus(TBErrorView.Status.STATUS_EMPTY);
					errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.INVISIBLE);
					errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.INVISIBLE);
				}
				// The error view fills its parent.
				errorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});
	}

	public void hideErrorView() {
		IpChange ipChange$$33 = BaseFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange) {
			BaseFragment.$ipChange.ipc$dispatch("hideErrorView.()V",
					new Object[]{this});
			return;
		}
		// Zero height hides the view while keeping it in the layout; showErrorView restores the
		// full size.
		errorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	public void hideKeyboard(View v) {
		IpChange ipChange$$33 = BaseFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange) {
			BaseFragment.$ipChange.ipc$dispatch("hideKeyboard.(Landroid/view/View;)V",
					new Object[]{this, v});
			return;
		}
		IBinder token = v.getWindowToken();
		// A view that is not attached to a window has no token, and then nothing is done.
		if (token != null) {
			InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (in != null) {
				// HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
				in.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
}
