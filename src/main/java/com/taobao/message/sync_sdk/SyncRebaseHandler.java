/*
 * A single rebase step that reports its result through the given init callback.
 */
package com.taobao.message.sync_sdk;

import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;

public interface SyncRebaseHandler {
    void rebase(InitLifeCallback initLifeCallback);
}
