package com.taobao.wopc;

import com.taobao.browser.webview.BrowserPlugin;

/**
 * Wopc 内置的 WebView 插件
 */
public class WopcBrowserPlugin extends BrowserPlugin {

}
