/*
 * Turns an order-payment server response into a navigation to a fixed payment page, passing the
 * order ID, signature, pay mode, Alipay URL, a back URL and a failure URL as query parameters.
 * pay2 parses the response data into OrderPayResponse and fills a string map. It then hands the
 * map to navigateTo or navigateForResult, and both pass it through buildUri to append the entries
 * to the payment base URI. The for-result path uses request code 4321, which PurchaseActivity
 * checks when the payment page returns.
 */
package com.taobao.homeai.trade.pay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.trade.order.OrderBaseActivity;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class PayNavigator {

	public static final String TAG="PAY";

	public static final void pay2(Context context,
			MtopResponse mtopResponse, boolean finishActivity,boolean doRVPush) {
		// A null response is ignored silently, and any failure after this point, including
		// parsing, is caught below and only logged.
		if(mtopResponse==null){
			return;
		}
		JSONObject jsnObj = mtopResponse.getDataJsonObject();
		try {
			OrderPayResponse response = JSON.parseObject(jsnObj.toString(),
					OrderPayResponse.class);
			if (response != null) {
				Map<String,String> params=null ;
					params = new HashMap<String,String>();
					StringBuilder sb = new StringBuilder();
					sb
							.append("https://market.m.taobao.com/app/ihome4wireless/ihe-trade-weex/pages/index?wh_weex=true&sourceAction=");
					// doRVPush selects sourceAction=confirmGood instead of pay in the back URL.
					if (doRVPush) {
						sb.append("confirmGood");
					} else {
						sb.append("pay");
					}
					sb.append("&taoMainOrderId=");
					sb.append(response.getOrderId());
					params.put("backURL", sb.toString());
				if (finishActivity) {
					params.put("unSuccessUrl",
							"ihome://m.ihome.com/order/detail?taoMainOrderId="
									+ response.getOrderId());
				}else {
					// Without finishActivity, the failure URL is the URI that opened the current
					// order screen, and for any other Context no unSuccessUrl is set.
					if (context instanceof OrderBaseActivity) {
						String url=((OrderBaseActivity)context).getIntent().getData().toString();
						params.put("unSuccessUrl",url);
					}
				}
				params.put("orderids", response.getOrderId());
				params.put("simplepay", response.simplePay);
				params.put("signStr", response.signStr);
				params.put("alipayURL", response.getAlipayUrl());
				params.put("from", "ihome");

				if (finishActivity) {
					navigateForResult(context, params,
							4321);
				} else {
					navigateTo(context, params);
				}

			} else {
				TLog.loge(TAG, "OrderPayUtil:pay():"+ "orderPayResponse is null");
			}
		} catch (Throwable e) {
			TLog.loge(TAG, "OrderPayUtil:pay():"+e.getMessage(), e);
		}
	}

	public static void navigateTo(Context context, Map<String, String> map) {
		Uri.Builder uriBuilder = buildUri(map);
		Nav.from(context).toUri(uriBuilder.toString());
	}

	public static void navigateForResult(Context context, Map<String, String> map, int requestCode) {
		// The caller's map is changed in place by adding result=1 before the URI is built.
		map.put("result", "1");
		String uri = buildUri(map).toString();
		Nav.from(context).forResult(requestCode).toUri(uri);
	}

	private static Uri.Builder buildUri(Map<String, String> map) {
		Uri uri = Uri.parse("http://d.m.taobao.com/goAlipay.htm");
		Uri.Builder uriBuilder = uri.buildUpon();
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String name = (String) entry.getKey();
			String value = (String) entry.getValue();
			// Null or empty keys and values are dropped, so a field such as a null simplePay never
			// reaches the URI.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				uriBuilder.appendQueryParameter(name, value);
			}
		}
		return uriBuilder;
	}


}
