package com.taobao.android.detail.protocol.adapter.optional;

/**
 * 可选协议标志接口
 */
public interface ProtocolMarker {
}
