package com.taobao.message.ripple.base.util;

import com.taobao.message.ripple.base.sync.rebase.network.v2.SyncOffsetPullRequest;

/**
 * a mtop request for mark up
 */

public class MarkUpRequest extends SyncOffsetPullRequest {
}
