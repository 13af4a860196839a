package com.taobao.android.detail.protocol.adapter.optional;

/**
 * 可选协议标识接口
 */
public interface OptionalMarker {
}
