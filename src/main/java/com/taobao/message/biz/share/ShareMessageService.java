package com.taobao.message.biz.share;

/**
 * The share message service that the cloud chat's start registers. No file calls a member of it.
 */
public interface ShareMessageService {
}
