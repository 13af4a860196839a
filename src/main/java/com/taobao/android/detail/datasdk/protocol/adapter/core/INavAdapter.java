package com.taobao.android.detail.datasdk.protocol.adapter.core;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a link for the detail pages.
 */
public interface INavAdapter {
    void navigateTo(Context context, String url, Bundle params);
}
