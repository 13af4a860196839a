package com.taobao.android.detail.datasdk.protocol.adapter.optional;

import android.content.Context;

/**
 * The detail pages' location: where the user is, for the item's delivery and price.
 */
public interface ReportAdapter {
    app.media.a a(Context context);
}
