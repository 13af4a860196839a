package com.taobao.message.message_open_api_adapter.weexcompat;

import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.weex.common.WXModule;

/**
 * The base of the message open API's Weex modules (the global event and key-value modules): a
 * Weex module bound to its page's instance, whose page lifecycle calls reach it.
 */
public class MessageBaseWXModule extends WXModule {

    /** The account the page's message services are kept under: the signed-in user's. */
    protected String getIdentifer() {
        return TaoIdentifierProvider.getIdentifier();
    }
}
