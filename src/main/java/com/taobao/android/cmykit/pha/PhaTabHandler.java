/*
 * Implements the tab container factory interface, adding only a private tag constant.
 */
package com.taobao.android.cmykit.pha;

public class PhaTabHandler implements com.taobao.pha.core.tabcontainer.TabContainerFactory {
    private static final String TAG = "g";
}
