// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.core.IShareAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: Shares an item from the detail pages, and copies its text to the clipboard.
package com.taobao.android.detail.datasdk.protocol.adapter.core;

import android.app.Activity;
import android.content.Context;

import com.taobao.android.detail.datasdk.protocol.model.share.ShareModel;

import java.util.HashMap;

/**
 * Shares an item from the detail pages, and copies its text to the clipboard.
 */
public interface IShareAdapter {
    void shareItem(Activity activity, ShareModel shareModel, HashMap<String, String> activityParams);

    void copyToClipBoard(Context context, String content, String title);
}
