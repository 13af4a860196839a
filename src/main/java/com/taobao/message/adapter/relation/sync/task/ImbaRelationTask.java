/*
 * A relation sync task that takes its handling from BaseSyncRelationTask and overrides only the
 * offset request hook.
 */
package com.taobao.message.adapter.relation.sync.task;

import com.taobao.message.ripple.base.procotol.body.v2.SyncBizModleV2;
import com.taobao.message.ripple.base.sync.rebase.network.v2.SyncOffsetPullRequest;
import com.taobao.message.ripple.base.sync.task.BaseSyncRelationTask;
import com.taobao.message.service.inter.Target;

public class ImbaRelationTask extends BaseSyncRelationTask {
    public ImbaRelationTask(String identifier, String type, Target target) {
        super(identifier, type, target);
    }

    /**
     * Returns null for every bizData instead of building a SyncOffsetPullRequest.
     */
    @Override
    public SyncOffsetPullRequest getOffsetRequest(SyncBizModleV2 bizData) {
        return null;
    }
}
