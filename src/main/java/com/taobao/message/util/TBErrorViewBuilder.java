/*
 * Fills a TBErrorView from the error info carried by an MtopThrowable. Every overload funnels into
 * the CustomErrorInfo version, which sets the title, subtitle and icon, wires a left button to the
 * retry listener and hides the right button. A null view or null error input returns the view
 * untouched.
 */
package com.taobao.message.util;

import android.content.Context;
import android.view.View;

import com.taobao.message.groupchat.util.MtopThrowable;
import com.taobao.uikit.extend.component.TBErrorView;

public class TBErrorViewBuilder {

	/**
	 * A fresh view is created from the context; if mtopThrowable is null, that view comes back
	 * unpopulated.
	 */
	public static TBErrorView build(Context context, MtopThrowable mtopThrowable, View.OnClickListener retryListener) {
		return build(new TBErrorView(context), mtopThrowable, retryListener);
	}
	
	public static TBErrorView build(TBErrorView tbErrorView, MtopThrowable mtopThrowable, View.OnClickListener retryListener){
		if (tbErrorView == null) {
			return tbErrorView;
		}
		if(mtopThrowable == null){
			return tbErrorView;
		}
		return build(tbErrorView,mtopThrowable.getErrorInfo(),retryListener);
	}
	
	public static TBErrorView build(TBErrorView tbErrorView, MtopThrowable.CustomErrorInfo customErrorInfo, View.OnClickListener retryListener){
		if (tbErrorView == null) {
			return tbErrorView;
		}
		// Without error info, the view keeps whatever content it already had.
		if(customErrorInfo != null && customErrorInfo != null){
			tbErrorView.setTitle(customErrorInfo.errorMsg);
			tbErrorView.setSubTitle(customErrorInfo.errorSubMsg);
			tbErrorView.setIcon(customErrorInfo.errorRes);
			tbErrorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, customErrorInfo.errorBtnMsg,
					retryListener);
			tbErrorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.GONE);
		}
		return tbErrorView;
	}

	/**
	 * Delegates to build, then hides the right button once more.
	 */
	public static TBErrorView buildEmpty(TBErrorView tbErrorView, MtopThrowable.CustomErrorInfo customErrorInfo, View.OnClickListener retryListener){
		TBErrorView result = build(tbErrorView, customErrorInfo, retryListener);
		result.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.GONE);
		return result;
	}
	
	public static TBErrorView buildEmpty(TBErrorView tbErrorView, MtopThrowable.CustomErrorInfo customErrorInfo){
		// Passes null as the left button's listener.
		TBErrorView result = buildEmpty(tbErrorView, customErrorInfo, null);
		return result;
	}
}
