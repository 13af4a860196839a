/*
 * Declares a hook that takes a sync model and returns a filtered model.
 */
package com.taobao.message.sync_sdk.sdk.worker;

import com.taobao.message.sync_sdk.sdk.model.BaseSyncModel;

public interface DataReceiverFilter {

    BaseSyncModel filter(BaseSyncModel model);
}
