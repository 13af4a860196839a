// Stand-in for com.taobao.message.adapter.relation.im.relation.impl.RelationIMAdapterImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The Taobao friends' (im_cc) relation adapter: renames, deletes and blacklists a friend through the friend requests of this folder, sent on the upstream (mtop) connection.
package com.taobao.message.adapter.relation.im.relation.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.adapter.relation.im.relation.network.black.AddBlackRequest;
import com.taobao.message.adapter.relation.im.relation.network.delete.DeleteFriendRequest;
import com.taobao.message.adapter.relation.im.relation.network.update.UpdateFriendNameRequest;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.model.Result;
import com.taobao.message.ripple.base.adapter.relation.IRelationOrangeConfig;
import com.taobao.message.ripple.base.adapter.relation.RelationBaseAdapterImpl;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Map;

/**
 * The Taobao friends' (im_cc) relation adapter: renames, deletes and blacklists a friend through
 * the friend requests of this folder, sent on the upstream (mtop) connection. The requests answer
 * 200 on success. Adding and accepting a friend have no request here, so they fail.
 */
public class RelationIMAdapterImpl extends RelationBaseAdapterImpl {

    /** The upstream connection's channel, which DependencyManager registers. */
    private static final int CHANNEL_UPSTREAM = 1;

    private static final int CODE_SUCCESS = 200;

    public RelationIMAdapterImpl(String identifier, String identityType) {
        super(identifier, identityType);
    }

    public RelationIMAdapterImpl(Target selfTarget, String identifier, String identityType,
                                 IRelationOrangeConfig relationOrangeConfig) {
        super(selfTarget, identifier, identityType, relationOrangeConfig);
    }

    /** Sets the remark name (update map "nick"). */
    @Override
    public void updateRelation(RelationParam relationParam, DataCallback<Result<Boolean>> callback) {
        UpdateFriendNameRequest request = new UpdateFriendNameRequest();
        request.friendUserId = Long.parseLong(relationParam.getTarget().getTargetId());
        request.remarkName = (String) relationParam.getUpdateMap().get("nick");
        send(request.toRequestMap(), callback);
    }

    @Override
    public void deleteRelation(RelationParam relationParam, DataCallback<Result<Boolean>> callback) {
        DeleteFriendRequest request = new DeleteFriendRequest();
        request.friendUserId = Long.parseLong(relationParam.getTarget().getTargetId());
        send(request.toRequestMap(), callback);
    }

    /** Sets the conversation's switches in the update map ("isBlack" true adds, false removes). */
    @Override
    public void addBlack(RelationParam relationParam, DataCallback<Result<Boolean>> callback) {
        AddBlackRequest request = new AddBlackRequest();
        request.targetUserId = Long.parseLong(relationParam.getTarget().getTargetId());
        request.map = new JSONObject(relationParam.getUpdateMap());
        send(request.toRequestMap(), callback);
    }

    @Override
    public void createRelation(RelationParam relationParam, DataCallback<Result<Boolean>> callback) {
        if (callback != null) {
            callback.onError("-1", "adding a friend has no request in this adapter", null);
        }
    }

    @Override
    public void acceptFriend(RelationParam relationParam, DataCallback<Result<String>> callback) {
        if (callback != null) {
            callback.onError("-1", "accepting a friend has no request in this adapter", null);
        }
    }

    private void send(Map<String, Object> request, final DataCallback<Result<Boolean>> callback) {
        ConnectionAdapterManager.instance().getConnection(CHANNEL_UPSTREAM).asyncRequest(request, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> result) {
                if (callback == null) {
                    return;
                }
                if (code == CODE_SUCCESS) {
                    callback.onData(Result.obtain(Boolean.TRUE));
                    callback.onComplete();
                } else {
                    Object retCode = result == null ? null : result.get("retCode");
                    callback.onError(String.valueOf(retCode != null ? retCode : code), "relation request failed", result);
                }
            }
        });
    }
}
