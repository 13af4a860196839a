/*
 * Builds a detail node whose optional tradeBefor JSON object is parsed into an inner holder of a
 * pluginId string and a params object.
 */
package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

public class IsvCustomNode extends DetailNode {
  public TradeBefor tradeBefor;

  public IsvCustomNode(JSONObject data) {
    super(data);

    JSONObject tradeBeforData = data.getJSONObject("tradeBefor");
    // A missing tradeBefor leaves the field null.
    if (tradeBeforData == null) return;

    this.tradeBefor = new TradeBefor(tradeBeforData);
  }

  public class TradeBefor {
    public String pluginId;
    public JSONObject params;

    public TradeBefor(JSONObject data) {
      this.pluginId = data.getString("pluginId");
      this.params = data.getJSONObject("params");
    }
  }

}
