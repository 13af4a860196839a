// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: The detail pages' location: where the user is, for the item's delivery and price.
package com.taobao.android.detail.datasdk.protocol.adapter.optional;

import android.content.Context;

/**
 * The detail pages' location: where the user is, for the item's delivery and price.
 */
public interface ReportAdapter {
    app.media.a a(Context context);
}
