package com.taobao.weex.adapter;

/**
 * The Weex runtime's image loader adapter, which its host hands it in WeexRuntimeConfig; the
 * runtime only keeps it and gives it back.
 */
public interface IWXImgLoaderAdapter {
}
