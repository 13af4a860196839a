/*
 * Reads the site, currency and priceChar strings from the node's JSON after the parent constructor
 * handles it; absent keys leave fields null.
 */
package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

public class GlobalSellNode extends DetailNode {
  public String site;
  public String currency;
  public String priceChar;

  public GlobalSellNode(JSONObject data) {
    super(data);

    this.site = data.getString("site");
    this.currency = data.getString("currency");
    this.priceChar = data.getString("priceChar");
  }

}
