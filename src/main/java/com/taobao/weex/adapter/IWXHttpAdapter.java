package com.taobao.weex.adapter;

/**
 * The Weex runtime's network adapter, which its host hands it in WeexRuntimeConfig; the runtime
 * only keeps it and gives it back.
 */
public interface IWXHttpAdapter {
}
