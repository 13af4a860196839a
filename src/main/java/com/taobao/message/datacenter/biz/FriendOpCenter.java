/*
 * Static helpers that run friend operations for the account returned by TaoIdentifierProvider:
 * adding, accepting, renaming and deleting a contact. The add, accept and rename helpers build a
 * Target of type "3" from the given id and call a TaoFriendServiceImpl. On success they hand the
 * caller's listener a JSON result, then call FriendsOperation.operateFriend with the matching
 * operation code; on error only the message reaches onFailure. deleteRelation takes no listener:
 * it removes the local relation and the matching conversation through the DataSDKService. Each
 * method and callback first checks $ipChange and, when it is set, forwards its arguments to
 * ipc$dispatch instead of running its own code.
 */
package com.taobao.message.datacenter.biz;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.business.relation.taofriend.remote.TaoFriendServiceImpl;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.tao.msgcenter.friend.FriendsOperation;
import com.taobao.tao.msgcenter.friend.FriendsOperationListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendOpCenter {
    /**
     * Volatile, so a value set on one thread is seen by the next check in any method here.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "FriendOpCenter";
    public static final String TYPE = "type";
    public static final String USR_ID = "id";
    public static final String ACTION = "FriendsOperation";
    public static final String EXT = "ext";
    /**
     * Operation codes, passed as the first argument to the listener's onSuccess/onFailure and to
     * FriendsOperation.operateFriend, so a receiver can tell which request finished.
     */
    public static final int ADD = 100;
    public static final int UPDATE_NAME = 101;
    public static final int DELETE = 102;
    public static final int ACCEPT = 103;
    public static final int BLOCK = 110;
    public static final int UNBLOCK = 111;

    public static void addFriend(String remarkName, final String usrId, final String sayHi, final FriendsOperationListener friendsOperationListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addFriend.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/tao/msgcenter/friend/FriendsOperationListener;)V", new Object[]{remarkName, usrId, sayHi, friendsOperationListener});
            return;
        }
    
        // A fresh service is built on every call for the current identifier; nothing is kept
        // between calls.
        TaoFriendServiceImpl taoFriendService = new TaoFriendServiceImpl(TaoIdentifierProvider.getIdentifier());

        // Final so the anonymous callback can read the id and type back when it builds the result.
        final Target target = Target.obtain("3",usrId);
        taoFriendService.createRelation(target,sayHi,remarkName, new DataCallback<Result<Boolean>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<Boolean> data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    return;
                }
            
                // The result holds the raw request outcome plus the target id and type; only the
                // add flow also sets status to the fixed text "waiting add".
                JSONObject result = new JSONObject();
                try {
                    result.put("reqresult", data.getData());
                    result.put("status","waiting add");
                    result.put("targetId",target.getTargetId());
                    result.put("targetType",target.getTargetType());
                    // The listener is told before FriendsOperation is notified. Long.valueOf
                    // throws NumberFormatException for a non-numeric id; that is not caught here
                    // and arrives after onSuccess has already run.
                    friendsOperationListener.onSuccess(ADD,result);
                    FriendsOperation.operateFriend(ADD, Long.valueOf(target.getTargetId()), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                    return;
                }
            
                // errorCode and the extra data are dropped; only errorMsg reaches the listener,
                // tagged ADD.
                friendsOperationListener.onFailure(ADD,errorMsg);
            }

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * Same flow as addFriend, but it calls acceptFriend with the fixed "agree" argument between
     * newAlias and auth, and reports under ACCEPT.
     */
    public static void acceptFriend(final String targetId,String newAlias,String auth,final FriendsOperationListener friendsOperationListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("acceptFriend.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/tao/msgcenter/friend/FriendsOperationListener;)V", new Object[]{targetId, newAlias, auth, friendsOperationListener});
            return;
        }
    
        TaoFriendServiceImpl taoFriendService = new TaoFriendServiceImpl(TaoIdentifierProvider.getIdentifier());
        final Target target = Target.obtain("3",targetId);
        taoFriendService.acceptFriend(target,newAlias,"agree",auth, new DataCallback<Result<String>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<String> data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    return;
                }
            
                // No status field here, unlike the add result; reqresult is the String returned by
                // the service.
                JSONObject result = new JSONObject();
                try {
                    result.put("reqresult", data.getData());
                    result.put("targetId",target.getTargetId());
                    result.put("targetType",target.getTargetType());
                    friendsOperationListener.onSuccess(ACCEPT,result);
                    FriendsOperation.operateFriend(ACCEPT, Long.valueOf(target.getTargetId()), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                    return;
                }
            
                friendsOperationListener.onFailure(ACCEPT,errorMsg);
            }

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * Same flow again, but it reports under UPDATE_NAME and also passes the new name on to
     * FriendsOperation.
     */
    public static void updateRemarkName(final String targetId,final String remarkName,final FriendsOperationListener friendsOperationListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateRemarkName.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/tao/msgcenter/friend/FriendsOperationListener;)V", new Object[]{targetId, remarkName, friendsOperationListener});
            return;
        }
    
        TaoFriendServiceImpl taoFriendService = new TaoFriendServiceImpl(TaoIdentifierProvider.getIdentifier());
        final Target target = Target.obtain("3",targetId);
        taoFriendService.updateRemarkName(target,remarkName, new DataCallback<Result<Boolean>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<Boolean> data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    return;
                }
            
                JSONObject result = new JSONObject();
                try {
                    result.put("reqresult", data.getData());
                    result.put("targetId",target.getTargetId());
                    result.put("targetType",target.getTargetType());
                    friendsOperationListener.onSuccess(UPDATE_NAME,result);
                    // Only this flow passes a third argument to operateFriend; add and accept pass
                    // null.
                    FriendsOperation.operateFriend(UPDATE_NAME, Long.valueOf(target.getTargetId()), remarkName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                    return;
                }
            
                friendsOperationListener.onFailure(UPDATE_NAME,errorMsg);
            }

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * Deletes on the device only and reports to no listener. It runs two independent steps: the
     * local relation first, then the conversation with the same target.
     */
    public static void deleteRelation(String targetId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("deleteRelation.(Ljava/lang/String;)V", new Object[]{targetId});
            return;
        }
    
        final Target target = Target.obtain("3",targetId);
        RelationParam relationParam= new RelationParam(target);
        // The same "10001" literal is reused below for the conversation identifier, so the
        // relation and the conversation are looked up under one bizType.
        relationParam.setBizType("10001");
        // The DataSDKService is looked up by identifier and the "im_cc" key; the conversation step
        // repeats the same lookup.
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
        RelationService relationService = dataSDKService.getRelationService();
        if(relationService != null){
            // The null callback means the outcome of the local delete is never observed; the
            // DELETE notification follows right after the call, whatever its result.
            relationService.deleteLocalRelationsByIndex(Arrays.asList(relationParam), null);
            FriendsOperation.operateFriend(DELETE, Long.valueOf(target.getTargetId()), null);
        }
        // When relationService is null the relation step is skipped without a log, but the
        // conversation delete is still tried.
        ConversationService conversationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getConversationService();
        if(conversationService == null ){
            MessageLog.e(TAG,"deleteRelation err conversationService is null");
            return;
        }
        // The bizType is mapped to a conversation type and an entity type. With the target and the
        // bizType parsed to an int, these make up the single ConversationIdentifier to delete.
        CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType("10001");
        conversationService.deleteConversation(Collections.singletonList(ConversationIdentifier.obtain(target, types.cvsType, Integer.valueOf("10001"), types.entityType)),null, new DataCallback<List<Boolean>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(List<Boolean> data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                    return;
                }
            
                // A successful delete is only logged, and only when debug logging is on; the
                // Boolean list is serialized with fastjson.
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG,"deleteConversation success \n" + JSON.toJSONString(data));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                }
            }

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }
        });

    }
}
