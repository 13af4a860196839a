package com.taobao.avplayer;

import com.taobao.weex.WXSDKInstance;

import java.util.Map;

/** The host's cart for the player's pages: set by the host, absent until then (a page's addCart does nothing). */
public class DWGlobalHolder {

    public interface CartAdapter {
        void addCart(WXSDKInstance instance, Map<String, String> item);
    }

    public static CartAdapter target;
}
