/*
 * Supplies extra request parameters for cart SDK calls, taken from the query string of the URI
 * that launched the cart engine's activity. appendRequestParams gets the activity from the engine,
 * and getActivityParams pulls the Intent's data URI. parseQuery splits that URI's query into a
 * map, getQuery isolates the query itself, and then a fixed pageSource entry is added. JSON
 * parameters are left untouched, and every method defers to the static $ipChange hook when it is
 * set.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.service.RequestType;
import com.taobao.wireless.trade.mcart.sdk.engine.RequestParamsProvider;

import java.util.HashMap;
import java.util.Map;

public class CrossShopParamsProvider implements RequestParamsProvider {
  public static transient volatile IpChange $ipChange;
  private AbsCartEngine<?, ? extends CartComponent<?>> cart;

  public CrossShopParamsProvider(
      AbsCartEngine<?, ? extends CartComponent<?>> cart) {
    this.cart = cart;
  }

  public boolean isCrossCart() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
    } else {
      // Cross-cart status comes from the engine's CartFrom, not from anything this provider
      // stores.
      return cart.getCartFrom().isCrossCartFrom();
    }
  }

  /**
   * 不追加JSON参数。
   *
   * @param params 参数
   */
  @Override
  public void appendJsonParams(JSONObject params, RequestType requestType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // With the hook unset this method does nothing, so JSON params pass through unchanged.
      ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/wireless/trade/mcart/sdk/co/service/RequestType;)V", new Object[]{this, params, requestType});
    }
  }

  /**
   * 追加页面URL中的查询参数及页面来源。
   *
   * @param params 参数
   */
  @Override
  public void appendRequestParams(Map<String, String> params, RequestType requestType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/taobao/wireless/trade/mcart/sdk/co/service/RequestType;)V", new Object[]{this, params, requestType});
    } else {
      params.putAll(getActivityParams(cart.getActivity()));
      // Put after putAll so it overrides any pageSource key that arrived in the URL query.
      params.put("pageSource", "cross_shop_promotion_page");
    }
  }

  public Map<String, String> getActivityParams(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Map<String, String>) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Ljava/util/Map;", new Object[]{this, activity});
    } else {
      Map<String, String> params = new HashMap<>();
      // A null activity, Intent or data URI each yields an empty map rather than an exception.
      if (activity != null) {
        if (activity.getIntent() != null) {
          Uri uri = activity.getIntent().getData();
          if (uri != null) {
            String url = uri.toString();
            params.putAll(parseQuery(url));
          }
        }
      }
      return params;
    }

  }

  public Map<String, String> parseQuery(String url) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Map<String, String>) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{this, url});
    } else {
      Map<String, String> params = new HashMap<>();
      String queryPart = getQuery(url);
      if (!TextUtils.isEmpty(queryPart)) {
        // Example: query a=1&b&c=2=3&=5 maps a to 1, b to an empty string, c to 2 (the =3 part is
        // dropped) and the empty key to 5. Values are not URL-decoded, and a repeated key keeps
        // its last value.
        String[] pairs = queryPart.split("[&]");
        for (String pair : pairs) {
          String[] splitter = pair.split("[=]");
          if (splitter.length > 1) {
            params.put(splitter[0], splitter[1]);
          } else if (splitter.length == 1 && !TextUtils.isEmpty(splitter[0])) {
            params.put(splitter[0], "");
          }
        }
      }
      return params;
    }
  }

  public String getQuery(String url) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
    } else {
      if (!TextUtils.isEmpty(url)) {
        int hash = url.indexOf('#');
        // The fragment after # is cut first. Splitting on ? then returns only the text between the
        // first and second ?, so x?a=1?b=2#f gives a=1, while x? splits to one piece and returns
        // null.
        String[] splitter = (hash >= 0 ? url.substring(0, hash) : url).split("[?]");
        if (splitter != null) {
          if (splitter.length > 1) {
            return splitter[1];
          }
        }
      }
      return null;
    }
  }
}
