/*
 * Gives one account's friend relations a single entry point that splits work between a remote
 * adapter and a local relation store. Reads and plain local writes go to the RelationService,
 * which is looked up afresh on each call from GlobalContainer using the identity and the fixed
 * identity type. Remote changes go to a RelationIMAdapterImpl built once in the constructor with
 * the same pair. For delete, remark, block and unblock, the remote call runs first, and its onData
 * callback mirrors the change into the local store before handing the result to the caller.
 * Mutating calls with a missing target id throw in debug builds and otherwise return without ever
 * invoking the callback.
 */
package com.taobao.message.business.relation.taofriend.remote;

import com.taobao.message.adapter.relation.im.relation.impl.RelationIMAdapterImpl;
import com.taobao.message.business.relation.util.RelationUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.relation.model.QueryRelationParam;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationCursor;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaoFriendServiceImpl implements ITaoFriendService {
    /**
     * Created once in the constructor and reused for every remote mutation below, so it always
     * addresses the same account as the local lookups.
     */
    private RelationIMAdapterImpl mTaoFriendAdapter;
    /**
     * Together with mIdentityType this forms the key for every GlobalContainer lookup; neither
     * changes after construction.
     */
    private String mIdentity;
    private String mIdentityType;

    public TaoFriendServiceImpl(String identity) {
        mIdentity = identity;
        // The type is hard-coded, so callers cannot choose another one; both the adapter and every
        // service lookup use this value.
        mIdentityType = "im_cc";
        mTaoFriendAdapter = new RelationIMAdapterImpl(mIdentity, mIdentityType);
    }

    @Override
    public void listAllRelation(final DataCallback<Result<List<Relation>>> callback) {
        // Unlike listRelation and queryRelations, no biz-type list is supplied here, and the
        // service is used without a null check.
        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
        relationService.listAllLocalRelations(null, callback);
    }

    @Override
    public void listRelation(int pageSize, int currentPage, final DataCallback<Result<List<Relation>>> callback) {
        // Only negative values are replaced: listRelation(-5, -1) queries page 1 with 100 rows,
        // while a zero for either argument is passed through unchanged.
        int pageSize1 = pageSize < 0 ? 100 : pageSize;
        int currentPage1 = currentPage < 0 ? 1 : currentPage;
        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
        RelationCursor relationCursor = new RelationCursor();
        relationCursor.setCurrentPage(currentPage1);
        relationCursor.setPageSize(pageSize1);
        // Limits the page to the configured tao_friend biz types, or to the two defaults from
        // getBizTypeList.
        relationCursor.setBizTypeList(getBizTypeList());
        relationService.listLocalRelations(relationCursor, callback);
    }

    @Override
    public void queryRelations(List<Target> targetList, FetchStrategy fetchStrategy, final DataCallback<Result<List<Relation>>> callback) {
        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
        // If the service is missing, nothing is queried and the callback is never called, so a
        // caller waiting on it gets no reply.
        if (relationService != null) {
            List<QueryRelationParam> queryRelationParams = new ArrayList<>();
            // Each target becomes its own query param with its own biz-type list; a null
            // targetList would throw here, while an empty one sends an empty query.
            for (Target target : targetList) {
                QueryRelationParam queryRelationParam = new QueryRelationParam(target);
                queryRelationParam.setBizTypeList(getBizTypeList());
                queryRelationParams.add(queryRelationParam);
            }
            relationService.queryRelations(queryRelationParams, callback);
        }
    }

    @Override
    public void createRelation(final Target target, String contactName, String requestRemark, final DataCallback<Result<Boolean>> callback) {
        // All four inputs are required, so a blank contact name or remark is rejected just like a
        // missing target id.
        if (target == null || TextUtils.isEmpty(target.getTargetId()) || TextUtils.isEmpty(contactName) || TextUtils.isEmpty(requestRemark)) {
            if (Env.isDebug()) {
                throw new RuntimeException("TaoFriendServiceImpl createRelation params is error");
            }
            return;
        }
        RelationParam relationParam = new RelationParam(target);
        // Only the remote adapter is called; no local row is written here, unlike delete and the
        // other mutations below.
        relationParam.setBizType("10001");
        relationParam.getUpdateMap().put("contactName", contactName);
        relationParam.getUpdateMap().put("requestRemark", requestRemark);
        mTaoFriendAdapter.createRelation(relationParam, callback);
    }

    @Override
    public void deleteRelation(Target target, final DataCallback<Result<Boolean>> callback) {
        if (target == null || TextUtils.isEmpty(target.getTargetId())) {
            if (Env.isDebug()) {
                throw new RuntimeException("TaoFriendServiceImpl deleteRelation params is error");
            }
            return;
        }
        final RelationParam relationParam = new RelationParam(target);
        relationParam.setBizType("10001");
        // The remote delete runs first, and the local row is removed only after the server result
        // arrives, so an error leaves local data intact.
        mTaoFriendAdapter.deleteRelation(relationParam, new DataCallback<Result<Boolean>>() {
            @Override
            public void onData(Result<Boolean> data) {
                // Local deletion runs only when the result is Boolean.TRUE. On a null or false
                // result the caller is still given onData and onComplete.
                if (data == null || data.getData() != Boolean.TRUE) {
                    if (callback != null) {
                        callback.onData(data);
                        callback.onComplete();
                    }
                    return;
                }
                // The local delete reuses the param the adapter received and passes a null
                // callback, so its outcome is not reported; the caller hears only the remote
                // result.
                RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
                if (relationService != null) {
                    relationService.deleteLocalRelationsByIndex(Arrays.asList(relationParam), null);
                }
                if (callback != null) {
                    callback.onData(data);
                    callback.onComplete();
                }
            }

            // Errors are forwarded without onComplete, so callers must treat onError as the final
            // signal.
            @Override
            public void onError(String errorCode, String errorMsg, Object object) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, object);
                }
            }

            // Left empty because onData already fires the caller's onComplete; relaying it here as
            // well would deliver it twice.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateRemarkName(Target target, final String updateName, final DataCallback<Result<Boolean>> callback) {
        if (target == null || TextUtils.isEmpty(target.getTargetId())) {
            if (Env.isDebug()) {
                throw new RuntimeException("TaoFriendServiceImpl updateRemarkName params is error");
            }
            return;
        }
        final RelationParam relationParam = new RelationParam(target);
        relationParam.setBizType("10001");
        // The remote side takes the new name under the key nick, while the local row stores it as
        // targetRemarkName.
        relationParam.getUpdateMap().put("nick", updateName);
        mTaoFriendAdapter.updateRelation(relationParam, new DataCallback<Result<Boolean>>() {
            @Override
            public void onData(Result<Boolean> data) {
                // Unlike deleteRelation, the local update runs on any onData, whatever Boolean the
                // result holds.
                RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
                if (relationService != null) {
                    // The adapter was handed this same param object, so its map is cleared before
                    // reuse to keep the remote nick key out of the local update.
                    relationParam.getUpdateMap().clear();
                    relationParam.getUpdateMap().put("targetRemarkName", updateName);
                    relationService.updateLocalRelation(relationParam, null);
                }
                if (callback != null) {
                    callback.onData(data);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object object) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, object);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void acceptFriend(Target target, String channel, String operation, String feedId, DataCallback<Result<String>> callback) {
        if (target == null || TextUtils.isEmpty(target.getTargetId())) {
            if (Env.isDebug()) {
                throw new RuntimeException("TaoFriendServiceImpl acceptFriend  params is error");
            }
            return;
        }
        RelationParam relationParam = new RelationParam(target);
        // No biz type is set here, and null channel, operation or feedId values go into the map as
        // given; the callback is passed straight through with no local write.
        relationParam.getUpdateMap().put("channel", channel);
        relationParam.getUpdateMap().put("operation", operation);
        relationParam.getUpdateMap().put("feedId", feedId);
        mTaoFriendAdapter.acceptFriend(relationParam, callback);
    }

    @Override
    public void addBlack(Target target, final DataCallback<Result<Boolean>> callback) {
        if (target == null || TextUtils.isEmpty(target.getTargetId())) {
            if (Env.isDebug()) {
                throw new RuntimeException("TaoFriendServiceImpl addBlack params is error");
            }
            return;
        }
        final RelationParam relationParam = new RelationParam(target);
        // The same isBlack flag is sent remotely and then written again into the cleared map for
        // the local update, so both sides are given true.
        relationParam.getUpdateMap().put("isBlack", true);
        mTaoFriendAdapter.addBlack(relationParam, new DataCallback<Result<Boolean>>() {
            @Override
            public void onData(Result<Boolean> data) {
                // The local flag is set on any onData, not only on a true result; on error it
                // stays as it was.
                RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
                if (relationService != null) {
                    relationParam.getUpdateMap().clear();
                    relationParam.getUpdateMap().put("isBlack", true);
                    relationService.updateLocalRelation(relationParam, null);
                }
                if (callback != null) {
                    callback.onData(data);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object object) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, object);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void removeBlack(Target target, final DataCallback<Result<Boolean>> callback) {
        if (target == null || TextUtils.isEmpty(target.getTargetId())) {
            if (Env.isDebug()) {
                throw new RuntimeException("TaoFriendServiceImpl emoveBlack  params is error");
            }
            return;
        }
        final RelationParam relationParam = new RelationParam(target);
        // Mirrors addBlack with false: the remote call carries false, and on onData the local row
        // is updated to false regardless of the returned Boolean.
        relationParam.getUpdateMap().put("isBlack", false);
        // the adapter's addBlack also clears the flag, driven by "isBlack"
        mTaoFriendAdapter.addBlack(relationParam, new DataCallback<Result<Boolean>>() {
            @Override
            public void onData(Result<Boolean> data) {
                RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
                if (relationService != null) {
                    relationParam.getUpdateMap().clear();
                    relationParam.getUpdateMap().put("isBlack", false);
                    relationService.updateLocalRelation(relationParam, null);
                }
                if (callback != null) {
                    callback.onData(data);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object object) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, object);
                }
            }

            // Kept empty for the same reason as in deleteRelation: the caller's onComplete is
            // already sent from onData.
            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void addLocalRelation(List<Relation> relationList, DataCallback<Result<Boolean>> callback) {
        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
        if (relationService != null) {
            relationService.addLocalRelations(relationList, callback);
        }
    }

    /**
     * Only a null from RelationUtil triggers the fallback; an empty configured list is returned
     * unchanged and leaves the filter empty.
     */
    private List<String> getBizTypeList() {
        List<String> list = RelationUtil.getBizTypeList("tao_friend");
        if (list == null) {
            // defaults when no biz types are configured
            list = new ArrayList<>();
            list.add("10001");
            list.add("10002");
        }
        return list;
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        // Adding, removing and posting all use the RelationService found at call time, since none
        // is cached; when it is missing, each call silently does nothing.
        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
        if (relationService != null) {
            relationService.addEventListener(eventListener);
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
        if (relationService != null) {
            relationService.removeEventListener(eventListener);
        }
    }

    @Override
    public void postEvent(Event event) {
        // A null event is handed on unchecked, so its handling is left to the service.
        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
        if (relationService != null) {
            relationService.postEvent(event);
        }
    }
}
