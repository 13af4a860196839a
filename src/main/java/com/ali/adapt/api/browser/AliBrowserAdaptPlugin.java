package com.ali.adapt.api.browser;

/**
 * A page-bridge plugin of the adapter layer (written from its caller BrowserAdaptServiceImpl): told
 * each call a page makes to it, with the context to answer through; true when it handled the call.
 */
public interface AliBrowserAdaptPlugin {
    boolean handleEvent(AliBrowserEvent event, AliBrowserBridgeContext context);
}
