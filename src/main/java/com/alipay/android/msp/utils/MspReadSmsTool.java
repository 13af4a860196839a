/*
 * Builds an SMS read request from a JSON description and exposes it as an MspReadSmsArgs.
 * getDataByKey serves the parsed settings to MspReadSmsHandler as strings. readSuccess posts the
 * value that was read to the render as a quoted 'sms=' argument, and reSendSuccess queues this
 * request with the handler. The constructor parses the settings once, and the anonymous args
 * object reads the fields each time it is asked.
 */
package com.alipay.android.msp.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.helper.MspReadSmsArgs;
import com.alipay.android.msp.plugin.manager.PluginManager;
import com.android.alibaba.ip.runtime.IpChange;

public class MspReadSmsTool {
	
	public static transient volatile IpChange $ipChange;

	private String mInputElementName;
	private long mLastReqTime;

	private Context mContext;

	private String mTemplate;
	private String mRules;
	private int mTmpGroup;
	private int mReadTime;

	private MspReadSmsArgs mReadSmsArgs;

	public MspReadSmsTool(final Context context, JSONObject jsonObject, String inputElementName, long lastReqTime) {
		mContext = context;
		// smsread may sit at the top level or under action.params; if action has no params, the
		// original object is kept.
		if (!jsonObject.containsKey("smsread") && jsonObject.containsKey("action")) {
			JSONObject actionObject = jsonObject.getJSONObject("action");
			if (actionObject.containsKey("params")) {
				jsonObject = actionObject.getJSONObject("params");
			}
		}
		mInputElementName = inputElementName;
		mLastReqTime = lastReqTime;
		// Without smsread, all four settings keep their defaults (null strings and 0 numbers), and
		// the 180-second default below is skipped.
		JSONObject smsObject = jsonObject.getJSONObject("smsread");
		if (smsObject != null) {
			mTemplate = smsObject.getString("template");
			JSONArray rArray = smsObject.getJSONArray("rules");
			if (rArray != null) {
				StringBuilder builder = new StringBuilder();
				// Joins the rules with commas, e.g. ["a","b"] gives "a,b", which the handler
				// splits back.
				for (int i = 0; i < rArray.size(); i++) {
					if (i > 0) {
						builder.append(",");
					}
					builder.append(rArray.getString(i));
				}
				mRules = builder.toString();
			}
			mTmpGroup = smsObject.getIntValue("tempGroup");
			mReadTime = smsObject.getIntValue("readTime");
			// A missing or zero readTime becomes 180 seconds.
			if (mReadTime == 0) {
				mReadTime = 180;
			}
		}
		
		mReadSmsArgs = new MspReadSmsArgs() {
			
			public static transient volatile IpChange $ipChange;

			@Override
			public String getDataByKey(String key) {
				
				IpChange ipChange = $ipChange;
				if (ipChange != null && ipChange instanceof IpChange) {
				     return (String) ipChange.ipc$dispatch("getDataByKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this,key});
				    }
				
				// Numbers come back as decimal strings for the handler to parse; any other key
				// gives null.
				if ("temp".equals(key)) {
					return mTemplate;
				} else if ("rules".equals(key)) {
					return mRules;
				} else if ("tmp_group".equals(key)) {
					return String.valueOf(mTmpGroup);
				} else if ("read_time".equals(key)) {
					return String.valueOf(mReadTime);
				}
				return null;
			}
			
			@Override
			public void readSuccess(String smsValue) {
				
				IpChange ipChange = $ipChange;
				if (ipChange != null && ipChange instanceof IpChange) {
					ipChange.ipc$dispatch("readSuccess.(Ljava/lang/String;)V", new Object[]{this,smsValue});
					return;
				}
				
				// A result is posted to the render whether or not an input element name was given,
				// so a read that reSendSuccess queued for a named input reaches it too.
				// Escaped so the value cannot end the single-quoted literal it is placed in.
				String callbackInfo = "'sms=" + escapeForScript(smsValue) + "'";
				PluginManager.getRender().callRender(callbackInfo);
			}

			@Override
			public void reSendSuccess() {
				
				IpChange ipChange = $ipChange;
				if (ipChange != null && ipChange instanceof IpChange) {
					ipChange.ipc$dispatch("reSendSuccess.()V", new Object[]{this});
					return;
				}
				
				// Queues only when an input element name was given; if no handler exists yet, this
				// context creates it.
				if (mInputElementName != null) {
					MspReadSmsHandler.getInstance(mContext).addSmsBean(MspReadSmsTool.this);
				}
			}
		};
	}

	public long getLastReqTime() {
		
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("getLastReqTime.()J", new Object[]{this})).longValue();
		}
		
		return mLastReqTime;
	}

	public MspReadSmsArgs getReadSmsArgs() {
		
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (MspReadSmsArgs) ipChange.ipc$dispatch("getReadSmsArgs.()Lcom/alipay/android/msp/framework/helper/MspReadSmsArgs;", new Object[]{this});
		}
		
		return mReadSmsArgs;
	}

	/**
	 * Escapes backslash, both quote marks, CR, LF and the two Unicode line separators, each of
	 * which would end or break a quoted script literal; e.g. a'b becomes a\'b. Null passes
	 * through, so readSuccess then sends 'sms=null'.
	 */
	private static String escapeForScript(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


}
