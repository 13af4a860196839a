/*
 * Shows an agreement page in a web view and keeps its confirm button grey until the user has
 * scrolled to the bottom of the page, then enables it. setProtocolURL has to be called before the
 * view is created, because initView loads whatever url holds at that moment. After each finished
 * page load a timer polls isBottom, which restyles and enables the button and stops the timer once
 * the bottom is reached. Clicking the button registers the user through DesignerNetManager;
 * success shows a toast and pops this fragment one second later. Each of the fragment's own
 * methods first checks the static $ipChange field and, when it is set, hands the call to
 * ipc$dispatch instead of running its own body.
 */
package com.taobao.homeai.designer.fragment.subfragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.webview.WVWebView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.DensityUtil2;
import com.taobao.homeai.designer.tools.DesignerNetManager;
import com.taobao.homeai.designer.tools.ResultCallback;
import com.taobao.homeai.designer.view.DesignActionBar;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.core.DeviceUiUtils;

import me.yokeyword.fragmentation.SupportFragment;

public class AgreementFragment extends SupportFragment {
	/**
	 * When non-null, each method forwards its name and arguments to ipc$dispatch and returns
	 * without running its own body; the instanceof check is false for null, so normally the local
	 * code runs.
	 */
	public static transient volatile IpChange $ipChange;

	FragmentActivity mActivity;
	
	private DesignActionBar actionBar;
	
	private String url;
	private WVWebView webview;
	private Button button;
	private int scale;

	/**
	 * Polling timer created on each finished page load; isBottom cancels and clears it once the
	 * bottom is reached, and onDestroy does the same.
	 */
	Timer checkTimer;

	public void setProtocolURL(String url){
		IpChange ipChange$$33 = AgreementFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange) {
			AgreementFragment.$ipChange.ipc$dispatch("setProtocolURL.(Ljava/lang/String;)V",
					new Object[] { this, url });
			return;
		}
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		IpChange ipChange$$33 = AgreementFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange)
			return (View) AgreementFragment.$ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
					new Object[] { this, inflater, container, savedInstanceState });
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.fragment_design_agreement, container, false);
		initView(view);

		return view;
	}
	
	@Override  
	public boolean onBackPressedSupport() { 
		IpChange ipChange$$33 = AgreementFragment.$ipChange;
		if(ipChange$$33 instanceof IpChange)
			return ((Boolean) AgreementFragment.$ipChange.ipc$dispatch("onBackPressedSupport.()Z",
					new Object[] { this })).booleanValue();
		// Back press closes the whole hosting activity rather than popping this fragment;
		// returning true marks the event as handled.
		mActivity.finish();
		return true; 
	}

	@Override
	public void onDestroy() {
		IpChange ipChange$$33 = AgreementFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange) {
			AgreementFragment.$ipChange.ipc$dispatch("onDestroy.()V",
					new Object[] { this });
			return;
		}
		// Stopping the timer here keeps its thread from calling isBottom after the fragment is
		// destroyed.
		if(checkTimer!=null){
			checkTimer.cancel();
			checkTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * One-shot timer that pops this fragment after a successful registration.
	 */
	private Timer timer;
	private void initView(View rootView) {
		IpChange ipChange$$33 = AgreementFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange) {
			AgreementFragment.$ipChange.ipc$dispatch("initView.(Landroid/view/View;)V",
					new Object[] { this, rootView });
			return;
		}
		scale = (int) DensityUtil2.getDensity(mActivity);
		
		actionBar = (DesignActionBar) rootView.findViewById(R.id.agree_action_bar);
		actionBar.setTitle("设计师合作协议");
		actionBar.setCallback(new DesignActionBar.OnActionListener() {
			
			public static transient volatile IpChange $ipChange;
			
			@Override
			public void onOkClick() {
				IpChange ipChange$$1 = $ipChange;
				if(ipChange$$1 instanceof IpChange){
					$ipChange.ipc$dispatch("b.()V",
							new Object[] { this });
					return;
				}
			}
			@Override
			public void onBackClick() {
				IpChange ipChange$$33 = $ipChange;
				if(ipChange$$33 instanceof IpChange){
					$ipChange.ipc$dispatch("a.()V",
							new Object[] { this });
					return;
				}
				mActivity.finish();
			}
		});

		webview = (WVWebView) rootView.findViewById(R.id.agree_webview);
		webview.setVerticalScrollBarEnabled(true);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A new timer is made on every finished load; it first checks the scroll position
				// after 10 ms and then every 100 ms until isBottom cancels it.
				checkTimer = new Timer();
				checkTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						isBottom();
					}
				}, 10, 100);
			}
		});

		// The url set through setProtocolURL is loaded here, and the load finishing is what starts
		// the polling.
		webview.loadUrl(url);
		button = (Button) rootView.findViewById(R.id.agree_button);
		GradientDrawable gdButton = new GradientDrawable();
		gdButton.setCornerRadius(8f);
		// Opaque light grey marks the button as not yet active; isBottom replaces it with
		// DensityUtil2.enabledColor.
		gdButton.setColor(Color.argb(255,205,205,205));
		button.setBackgroundDrawable(gdButton);
		button.setOnClickListener(new View.OnClickListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onClick(View v) {
				IpChange ipChange$$1 = $ipChange;
				if(ipChange$$1 instanceof IpChange){
					$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",
							new Object[] { this, v });
					return;
				}
				// On success a toast is shown and pop() runs one second later on a Timer; on error
				// only a network toast is shown and the fragment stays open.
				DesignerNetManager.getInstance(mActivity).registerUser(new ResultCallback() {
					public static transient volatile IpChange $ipChange;
					
					@Override
					public void onSuccess(Map data) {
						IpChange ipChange$$1 = $ipChange;
						if(ipChange$$1 instanceof IpChange){
							$ipChange.ipc$dispatch("a.(Ljava/util/Map;)V",
									new Object[] { this,data });
							return;
						}
						Toast.makeText(mActivity, "入驻成功，欢迎体验！", Toast.LENGTH_SHORT).show();
						timer = new Timer();
						timer.schedule(new TimerTask() {
							public static transient volatile IpChange $ipChange;

							@Override
							public void run() {
								IpChange ipChange$$1 = $ipChange;
								if(ipChange$$1 instanceof IpChange){
									$ipChange.ipc$dispatch("run.()V",
											new Object[] { this });
									return;
								}
								pop();
							}
						}, 1000);
					}
					
					@Override
					public void onError(String code, String msg) {
						IpChange ipChange$$1 = $ipChange;
						if(ipChange$$1 instanceof IpChange){
							$ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V",
									new Object[] { this,code, msg });
							return;
						}
						Toast.makeText(mActivity, "联网失败，请检查手机网络状态", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	@Override
	public void onSupportVisible() {
		IpChange ipChange$$33 = AgreementFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange) {
			AgreementFragment.$ipChange.ipc$dispatch("onSupportVisible.()V",
					new Object[] { this });
			return;
		}
		// The status bar uses light mode while this fragment is visible and switches back when it
		// is hidden.
		DeviceUiUtils.setLightStatusBar(mActivity, true);
	}

	@Override
	public void onSupportInvisible() {
		IpChange ipChange$$33 = AgreementFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange) {
			AgreementFragment.$ipChange.ipc$dispatch("onSupportInvisible.()V",
					new Object[] { this });
			return;
		}
		DeviceUiUtils.setLightStatusBar(mActivity, false);
	}


	final void isBottom() {
		IpChange ipChange$$33 = AgreementFragment.$ipChange;
		if (ipChange$$33 instanceof IpChange) {
			AgreementFragment.$ipChange.ipc$dispatch("isBottom.()V",
					new Object[] { this });
			return;
		}
		// The page counts as read when the visible bottom edge is within 10 pixels of the content
		// height, e.g. content 1200, view 800, scroll 395 gives 1200 <= 1205, so the button is
		// enabled; at scroll 300 it is 1200 > 1110 and polling continues.
		if (webview.getContentHeight() <= webview.getHeight()
				+ webview.getScrollY() + 10f) {
			GradientDrawable gdCloseActive = new GradientDrawable();
			gdCloseActive.setCornerRadius(8f);
			gdCloseActive.setColor(DensityUtil2.enabledColor);
			button.setBackgroundDrawable(gdCloseActive);
			button.setEnabled(true);
			// Cancelling here ends polling after the first match, so the button is restyled and
			// enabled only once.
			if(checkTimer!=null){
				checkTimer.cancel();
				checkTimer = null;
			}
		}
	}

}
