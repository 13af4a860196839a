/*
 * Supplies a TradeConfig whose parameter map gives two purchase colours, each key holding a
 * one-element list with a hex colour string. Both methods first read the shared static $ipChange.
 * When it is set, the call goes to its ipc$dispatch with a method key and this object, and that
 * result is returned instead.
 */
package com.taobao.homeai.trade.purchase.theme;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.TradeConfig;

public class PurchaseThemeConfig implements TradeConfig {
    public static transient volatile IpChange $ipChange;
    private final String themeName = "trade";

    @Override // app.core.TradeConfig
    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // Without a dispatch hook, no business type is given, so callers receive null.
        return null;
    }

    @Override // app.core.TradeConfig
    public Map<String, List<String>> getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[]{this});
        }
        final String gradientThemeColor = "#FFDD00";
        final String submitTextColor = "#3C3C3C";
        // A new map is built on every call, so a caller that changes it does not affect later
        // calls.
        return submitTextColor != null ? new HashMap<String, List<String>>() {
            public static transient volatile IpChange $ipChange;

            {
                put("submitTextColor", new ArrayList<String>() {
                    public static transient volatile IpChange $ipChange;

                    {
                        // The single colour is wrapped in a list because the interface maps each
                        // key to a list of strings.
                        add(submitTextColor);
                    }
                });
                put("gradientThemeColor", new ArrayList<String>() {
                    public static transient volatile IpChange $ipChange;

                    {
                        add(gradientThemeColor);
                    }
                });
            }
        } : null;
    }
}
