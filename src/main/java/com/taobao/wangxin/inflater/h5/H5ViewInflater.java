/*
 * Inflates a chat message template into a view holding a rounded container and a hybrid web view,
 * sized from the screen width. The constructor derives the width options once; inflate then parses
 * the template through inflateTemplate, picks a width from its layout name or its wd fraction, and
 * loads the template's text into the web view for template ids 20001 and 20002. isSupport reports
 * which templates this inflater accepts. Taps on links inside the page go to the click listener
 * when one was given, otherwise to the action handler as a one-item action list.
 */
package com.taobao.wangxin.inflater.h5;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.wangxin.inflater.data.IViewInlfater;
import com.taobao.wangxin.inflater.data.adapter.IActionHandler;
import com.taobao.wangxin.inflater.data.bean.Template;
import com.taobao.wangxin.inflater.data.parse.TemplateParser;
import com.taobao.wangxin.inflater.h5.view.HybridWebViewClient;
import com.taobao.wangxin.inflater.h5.view.XBHybridWebView;
import com.taobao.wangxin.inflater.h5.view.box.RoundedLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class H5ViewInflater implements IViewInlfater {
	/**
	 * When set, each method forwards its call to this hook with a signature string and its
	 * arguments, and returns the hook's result instead of running its own body.
	 */
	public static transient volatile IpChange $ipChange;

	private static final String LAYOUT_CENTER = "center";
	private static final String LAYOUT_FULLSCREEN = "fullscreen";
	private static final String LAYOUT_SIDE = "side";
	private static final String LAYOUT_WIDESIDE = "wideside";

	/**
	 * All four widths are set once in the constructor from the screen width and stay fixed
	 * afterwards.
	 */
	private int LAYOUT_SIDE_WIDTH = 0;
	private int LAYOUT_WIDESIDE_WIDTH = 0;
	private int LAYOUT_FULLSCREEN_WIDTH = 0;
	private int LAYOUR_CENTER_WIDTH = 0;

	private Context mContext;
	private TemplateParser templateParser = new TemplateParser();
	private IActionHandler actionHandler;

	private View.OnClickListener contentClickListener;
	private View.OnLongClickListener contentLongClickListener;

	/**
	 * Web view client used by inflate for each web view, so link taps are routed to the outer
	 * inflater's listeners.
	 */
	public class CustomHybridWebViewClient extends HybridWebViewClient {
		public static transient volatile IpChange $ipChange;

		public CustomHybridWebViewClient(Context context) {
			super(context);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return ((Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Landroid/webkit/WebView;Ljava/lang/String;)Z", new Object[]{this, view, url})).booleanValue();
			}

			boolean handle = true;
			if (contentClickListener != null) {
				contentClickListener.onClick(view);
			} else if (actionHandler != null) {
				// The URL becomes the only entry of the action list, with null passed for the
				// other two arguments.
				List<String> clickActions = new ArrayList<>();
				clickActions.add(url);
				actionHandler.callActions(view, null, null, clickActions);
			}
			return handle;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("onPageStarted.(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, view, url, favicon});
				return;
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("onPageFinished.(Landroid/webkit/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
				return;
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("onReceivedError.(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, view, Integer.valueOf(errorCode), description, failingUrl});
			}
		}

		/**
		 * Resolves a method name by its hash code to the matching super$ helper, so a hook can
		 * still reach the parent client's behaviour. Any other name throws.
		 */
		public static Object ipc$super(CustomHybridWebViewClient client, String name, Object... args)
				throws InstantReloadException {
			switch (name.hashCode()) {
				case -827498937:
					client.super$onPageStarted((WebView) args[0], (String) args[1], (Bitmap) args[2]);
					break;
				case 1835642644:
					client.super$onPageFinished((WebView) args[0], (String) args[1]);
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							name, Integer.valueOf(name.hashCode()),
							"com/taobao/wangxin/inflater/h5/H5ViewInflater$CustomHybridWebViewClient"));
			}
			return null;
		}

		/**
		 * Private helper that lets ipc$super call the parent onPageStarted from outside the
		 * override.
		 */
		private void super$onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		private void super$onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * The context must not be null, because its display metrics are read straight away.
	 */
	public H5ViewInflater(Context context, View.OnLongClickListener listener, View.OnClickListener clickListener, IActionHandler actionHandler) {
		mContext = context;
		LAYOUT_FULLSCREEN_WIDTH = mContext.getResources().getDisplayMetrics().widthPixels;
		// For a 1080-pixel-wide screen this gives side 702, wideside 866 and centre 1010, because
		// each cast to int truncates.
		LAYOUT_SIDE_WIDTH = (int) (((float) LAYOUT_FULLSCREEN_WIDTH) * 0.65066665f);
		LAYOUT_WIDESIDE_WIDTH = (int) (((float) LAYOUT_FULLSCREEN_WIDTH) * 0.80266666f);
		LAYOUR_CENTER_WIDTH = (int) (((float) LAYOUT_FULLSCREEN_WIDTH) * 0.936f);
		contentClickListener = clickListener;
		contentLongClickListener = listener;
		this.actionHandler = actionHandler;
	}

	@Override
	public Template inflateTemplate(String template) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Template) ipChange.ipc$dispatch("inflateTemplate.(Ljava/lang/String;)Lcom/taobao/wangxin/inflater/data/bean/Template;", new Object[]{this, template});
		}

		// Any parse failure, including a bad or null string, is turned into null, and inflate
		// treats null as no template.
		try {
			return templateParser.inflate(template);
		} catch (Throwable th) {
			return null;
		}
	}

	@Override
	public View inflate(String template) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (View) ipChange.ipc$dispatch("inflate.(Ljava/lang/String;)Landroid/view/View;", new Object[]{this, template});
		}

		// The view is built and wired before parsing, so even an unparsable template yields an
		// empty view at default size.
		View result = View.inflate(mContext, R.layout.aliwx_dynamic_h5_grid_item, null);
		RoundedLinearLayout content = (RoundedLinearLayout) result.findViewById(R.id.content_layout);
		XBHybridWebView webView = (XBHybridWebView) result.findViewById(R.id.webview);
		webView.setWebViewClient(new CustomHybridWebViewClient(mContext));
		if (result != null && contentLongClickListener != null) {
			result.setOnLongClickListener(contentLongClickListener);
		}
		Template t = inflateTemplate(template);
		if (t == null) {
			return result;
		}
		String layout = t.getLayout();
		double wd = t.getWd();
		// Centre width is the default, so an unknown or null layout name is treated as centre.
		int width = LAYOUR_CENTER_WIDTH;
		if (TextUtils.equals(layout, "side")) {
			width = LAYOUT_SIDE_WIDTH;
		} else if (TextUtils.equals(layout, "wideside")) {
			width = LAYOUT_WIDESIDE_WIDTH;
		} else if (TextUtils.equals(layout, "fullscreen")) {
			width = LAYOUT_FULLSCREEN_WIDTH;
		} else if (TextUtils.equals(layout, "center")) {
			width = LAYOUR_CENTER_WIDTH;
		}
		// a non-zero wd is a fraction of the screen width and overrides the layout width
		if (wd != 0.0d) {
			// For example, wd 0.5 on a 1080-pixel screen gives 540, whatever layout was named.
			width = (int) (((double) LAYOUT_FULLSCREEN_WIDTH) * wd);
		}
		// The layout params from the inflated XML are changed in place and set again so the new
		// width takes effect.
		ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
		layoutParams.width = width;
		content.setLayoutParams(layoutParams);
		int tmpId = t.getTmpid();
		// Any other template id keeps its size but leaves the web view empty.
		if (!(tmpId == 20001 || tmpId == 20002)) {
			return result;
		}
		try {
			// String.valueOf turns a null tmp into the text "null". A result of null, a missing
			// "text" key or any parse error leaves the web view unloaded.
			JSONObject jsonObj = JSONObject.parseObject(String.valueOf(t.getTmp()));
			if (jsonObj == null) {
				return result;
			}
			if (jsonObj.containsKey("text")) {
				String data = jsonObj.getString("text");
				// For 20001 the text is loaded as a URL; for 20002 it is rendered as inline HTML
				// with no base URL.
				if (tmpId == 20001) {
					webView.loadUrl(data);
					return result;
				}
				webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
				return result;
			}
			return result;
		} catch (Throwable th) {
			return result;
		}
	}

	@Override
	public boolean isSupport(String template) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("isSupport.(Ljava/lang/String;)Z", new Object[]{this, template})).booleanValue();
		}
		// Only the template type is parsed here, so true does not mean inflate will later find a
		// usable "text" value.
		int tmpId = templateParser.parseTemplateType(template);
		if (tmpId == 20002 || tmpId == 20001) {
			return true;
		}
		return false;
	}
}
