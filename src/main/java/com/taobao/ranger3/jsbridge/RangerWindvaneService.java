/*
 * WindVane plugin that answers the "rangerService" action: it reads "url" from the JSON params,
 * adds "targetUrl" as routed by RangerUrlRouter and returns the JSON through the success callback.
 */
package com.taobao.ranger3.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.ranger3.RangerUrlRouter;
import com.taobao.ranger3.util.MtopRequester;

import java.io.Serializable;

public class RangerWindvaneService extends WVApiPlugin implements Serializable {
	@Override
	public boolean execute(String action, String params, WVCallBackContext callbackCtx) {
		if ("rangerService".equals(action)) {
			String url = "";
			try {
				JSONObject json = JSON.parseObject(params);
				url = json.getString("url");
				json.put("targetUrl", RangerUrlRouter.getUrl(url));
                callbackCtx.success(json.toJSONString());
			} catch (Throwable ex) {
				// On any failure the original params go back as a success, so the page still gets
				// a reply; any other action returns false.
				MtopRequester.reportException("RangerWindvaneService", url, ex);
				callbackCtx.success(params);
			}
			return true;
		}

		return false;
	}
}
