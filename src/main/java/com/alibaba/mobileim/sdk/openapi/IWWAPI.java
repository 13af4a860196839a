/*
 * Contract for linking to the chat app: register a key, check installation and API support, open
 * the app, send requests and handle returned intents.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.content.Intent;

public interface IWWAPI {
	public boolean handlerIntent(Intent data, IWWHandler handler);
	
	public boolean registerApp(String appKey);
	
	public void unregisterApp(String appKey);
	
	public boolean isWWAppInstalled();
	
	public boolean openWWApp();
	
	public boolean isWWAppSupportAPI();
	
	public int getWWAppSupportAPI();
	
	public int sendReq(BaseReq req);	
	
	/**
	 * Integer result codes: zero means success and every failure is negative.
	 */
	public interface ErroCode {
		public static final int ERR_OK = 0;
		public static final int ERR_SIGN = -1;
		public static final int ERR_ARGS = -2;
		public static final int ERR_SENT_FAILED = -3;
	}
}
