/*
 * Lets a chat page's JS drive its hosting container by sending NotifyEvents, with sizes converted
 * to real pixels first. It also manages one nested Weex instance whose view is placed above the
 * input box. mWeexInstance and mWeexView are shared state. setInputStickyWidget first closes any
 * existing widget. The render listener stores the view and asks the container to add it, and
 * closeInputStickyWidget asks for its removal and destroys the instance. Activity destruction
 * releases both without notifying the container.
 */
package com.taobao.message.weex;

import android.view.View;

import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class WXInteractChatModule extends WXModule {
	public static final String EVENT_SET_EXTEND_STATUS = "setExtendStatus";
	public static final String EVENT_SET_INIT_SPACE_HEIGHT = "setInitSpaceHeight";

	private View mWeexView;
	private WXSDKInstance mWeexInstance;

	@JSMethod
	public void setExtendStatus(Map<String, Object> options) {
		NotifyEvent event = new NotifyEvent(EVENT_SET_EXTEND_STATUS);
		// Missing values become empty strings rather than "null".
		event.strArg0 = null == options.get("type") ? "" : String.valueOf(options.get("type"));
		event.strArg1 = null == options.get("bizExt") ? "" : String.valueOf(options.get("bizExt"));
		// getRealPx yields -1 when the height is absent or unreadable.
		event.intArg0 = getRealPx(options.get("spaceHeight"));
		WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
	}

	@JSMethod
	public void setInitSpaceHeight(Map<String, Object> options) {
		NotifyEvent event = new NotifyEvent(EVENT_SET_INIT_SPACE_HEIGHT);
		event.intArg0 = getRealPx(options.get("shrink"));
		event.intArg1 = getRealPx(options.get("expand"));
		WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
	}

	@JSMethod
	public void setInputText(String text, List<String> atList) {
	}

	@JSMethod
	public void setReplyMessage(Map<String, Object> json) {
	}

	@JSMethod
	public void setInputStickyWidget(Map<String, Object> options) {
		// Closing first keeps at most one nested widget and its view alive.
		closeInputStickyWidget(options);
		mWeexInstance = new WXSDKInstance(mWXSDKInstance.I());
        // 将本weex页面加进输入框上方
		mWeexInstance.registerRenderListener(new IWXRenderListener() {
            @Override
			public void onViewCreated(WXSDKInstance weexSDKInstance, View view) {
				// The view is kept so that a later close can ask the container to remove it.
				mWeexView = view;
				NotifyEvent event = new NotifyEvent("event.input.header.add");
				event.object = view;
				WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(),event);
			}
			@Override
			public void onRenderSuccess(WXSDKInstance weexSDKInstance, int width, int height) {

			}
			@Override
			public void onRefreshSuccess(WXSDKInstance weexSDKInstance, int width, int height) {

			}

			@Override
			public void onException(WXSDKInstance weexSDKInstance, String errCode, String msg) {

			}
		});
	}

	@JSMethod
	public void closeInputStickyWidget(Map<String, Object> options) {
		// Before onViewCreated has fired there is no view, so closing only destroys the instance.
		if(null != mWeexView) {
			//通知container：将当前视图从输入框的头部移除
			NotifyEvent event = new NotifyEvent("event.input.header.remove");
			event.object = mWeexView;
			WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(),event);
			mWeexView = null;
		}
		if(null != mWeexInstance) {
			mWeexInstance.destroy();
			mWeexInstance = null;
		}
	}

	@Override
	public void onActivityDestroy() {
		// The activity is going away, so the instance is destroyed without asking the container to
		// remove the view.
		if(null != mWeexInstance) {
			mWeexInstance.destroy();
			mWeexInstance = null;
		}
		mWeexView = null;
	}

	/**
	 * Accepts a String or Integer size and scales it to real pixels by Weex's width ratio, then
	 * rounds it. For example, "100" is parsed to 100 before scaling. Null, an unparsable string or
	 * another number type such as Double returns -1.
	 */
	private int getRealPx(Object object) {
		int realPx = -1;

		if(null == object) return realPx;

		try {
			int px = object instanceof String ?
					Integer.valueOf((String)object).intValue()
					: ((Integer)object).intValue();
			realPx = Math.round(WXViewUtils.getRealPxByWidth(px));
		} catch (Exception e) {
		}

		return realPx;
	}

	/**
	 * Retained only in source, so these status name constants carry no runtime annotation.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ExpandHeaderStatus {
		String FULL = "full";
		String EXPAND = "expand";
		String SHRINK = "shrink";
        String MIN = "min";
        String HIDE = "hide";
    }
}
