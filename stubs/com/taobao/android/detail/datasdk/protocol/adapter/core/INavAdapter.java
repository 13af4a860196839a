// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.core.INavAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: Opens a link for the detail pages.
package com.taobao.android.detail.datasdk.protocol.adapter.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens a link for the detail pages.
 */
public interface INavAdapter {
    void navigateTo(Context context, String url, Bundle params);

    void navigateTo(Context context, Uri uri);
}
