// Stand-in for the browser's web-view plugin (com.taobao.browser.webview.BrowserPlugin): the base a plugin of the browser's pages extends; the browser's web view is not rebuilt, so it adds no hook.
package com.taobao.browser.webview;

public abstract class BrowserPlugin {
}
