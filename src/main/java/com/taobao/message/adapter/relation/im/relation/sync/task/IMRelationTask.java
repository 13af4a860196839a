/*
 * Relation sync task that takes its behavior from BaseSyncRelationTask. It adds only the offset
 * pull request built from an incoming sync body.
 */
package com.taobao.message.adapter.relation.im.relation.sync.task;

import com.taobao.message.ripple.base.procotol.body.v2.SyncBizModleV2;
import com.taobao.message.ripple.base.sync.rebase.network.v2.SyncOffsetPullRequest;
import com.taobao.message.ripple.base.sync.task.BaseSyncRelationTask;
import com.taobao.message.service.inter.Target;

public class IMRelationTask extends BaseSyncRelationTask {

    public IMRelationTask(String identifier, String type, Target target) {
        super(identifier, type, target);
    }

    @Override
    public SyncOffsetPullRequest getOffsetRequest(SyncBizModleV2 newSync) {
        // The request always targets the relation makeup API with data type tao_friend, whatever
        // type the incoming sync came from. Only the whereClause is taken from newSync.
        SyncOffsetPullRequestForIM syncOffsetPullRequestForIM = new SyncOffsetPullRequestForIM();
        syncOffsetPullRequestForIM.setAPI_NAME("mtop.com.taobao.wireless.amp.sync2.makeup.relation");
        syncOffsetPullRequestForIM.setSyncDataType("tao_friend");
        syncOffsetPullRequestForIM.setWhereClause(newSync.whereClause);
        return syncOffsetPullRequestForIM;
    }

    /**
     * Adds no members, so it behaves exactly as SyncOffsetPullRequest. Being a non-static inner
     * class, each instance keeps a reference to its enclosing task.
     */
    public class SyncOffsetPullRequestForIM extends SyncOffsetPullRequest{

    }
}
