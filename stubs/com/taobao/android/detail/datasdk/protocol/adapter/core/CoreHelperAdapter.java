// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.core.CoreHelperAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: The detail pages' event log: a published event's params, a stage reached, the current business.
package com.taobao.android.detail.datasdk.protocol.adapter.core;

import java.util.HashMap;

/**
 * The detail pages' event log: a published event's params, a stage reached, the current business.
 */
public interface CoreHelperAdapter {
    void a(String event, HashMap<String, String> params);

    void a(String stage, String detail);

    void a(String biz);
}
