package com.taobao.homeai.trade.detail.adapter.core;

import com.taobao.android.detail.datasdk.protocol.adapter.core.SecondaryAdapter;

/**
 * The detail pages' network adapter, the hub's secondary slot (no member of it is called).
 */
public class NetworkAdapter implements SecondaryAdapter {
}
