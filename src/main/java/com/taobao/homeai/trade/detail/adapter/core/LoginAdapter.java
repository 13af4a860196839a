package com.taobao.homeai.trade.detail.adapter.core;

import com.taobao.android.detail.datasdk.protocol.adapter.core.CoreServiceAdapter;

/**
 * The detail pages' login adapter, the hub's core service slot (no member of it is called).
 */
public class LoginAdapter implements CoreServiceAdapter {
}
