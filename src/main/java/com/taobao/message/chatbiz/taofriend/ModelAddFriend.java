/*
 * Answers friend questions about a target and keeps the banner close flags. checkFriend runs a
 * local-only relation query through TaoFriendServiceImpl and emits true when any relation comes
 * back. queryRelationType goes through queryFriend, which sends the checkfriend mtop request and
 * emits the server's relationType. Close flags are written to and read from SharedPreferences as
 * fastjson JSON, under a key built from the conversation code and the identifier taken from the
 * props in the constructor. Each method first hands the call to $ipChange when it is set.
 */
package com.taobao.message.chatbiz.taofriend;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.business.relation.taofriend.remote.TaoFriendServiceImpl;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.msgcenter.friend.FriendMember;
import com.taobao.tao.msgcenter.friend.FriendsUtils;
import com.taobao.tao.msgcenter.friend.QueryFriendListener;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.util.TaoHelper;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class ModelAddFriend implements IModelAddFriend {

    public transient static volatile IpChange $ipChange;

    /**
     * Prefix of every close-state key; getCloseStateKey appends the conversation code and then the
     * identifier.
     */
    private static final String CONV_ADD_FRIENT_KEY = "conv_add_friend_";

    /**
     * Set once from the props; checkFriend passes it to TaoFriendServiceImpl and getCloseStateKey
     * appends it to each key, so different identifiers keep separate close flags.
     */
    private String mIdentifier;
    private String mDataSourceType;

    public ModelAddFriend(ContractAddFriend.Props props) {
        this.mIdentifier = props.getIdentify();
        this.mDataSourceType = props.getDataSource();
    }

    @Override
    public Observable<Boolean> checkFriend(final Target target) {
        // When $ipChange is non-null, the call is handed to its ipc$dispatch and that result is
        // returned instead of the body below.
        if (null != $ipChange) {
            return (Observable) ($ipChange.ipc$dispatch("checkFriend.(Lcom/taobao/message/service/inter/Target;)Lio/reactivex/x;", new Object[]{this, target}));
        }
        // Nothing is queried until subscription, and each subscriber starts its own relation
        // query.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
                    return;
                }
                // FORCE_LOCAL keeps the lookup to local data; the single-element list holds the
                // one target being checked.
                new TaoFriendServiceImpl(mIdentifier).queryRelations(Collections.singletonList(target), FetchStrategy.FORCE_LOCAL, new DataCallback<Result<List<Relation>>>() {
                    public transient static volatile IpChange $ipChange;
                    // Holds the size of the latest non-empty result; null or empty results leave
                    // it unchanged, and onComplete turns it into the emitted answer.
                    private int count = 0;
                    @Override
                    public void onData(Result<List<Relation>> data) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                            return;
                        }
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            count = data.getData().size();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            return;
                        }
                        // Example: no onData call, or only null or empty data, leaves count at 0
                        // and emits false; one relation sets count to 1 and emits true.
                        if (count == 0) {
                            emitter.onNext(false);
                            emitter.onComplete();
                        } else {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg, Object data) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errCode, errMsg, data});
                            return;
                        }
                        // On error the stream completes with no value and no error, so a
                        // subscriber gets neither true nor false.
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    @Override
    public Observable<Result<Integer>> queryRelationType(final Target target) {
        if (null != $ipChange) {
            return (Observable) ($ipChange.ipc$dispatch("queryRelationType.(Lcom/taobao/message/service/inter/Target;)Lio/reactivex/x;", new Object[]{this, target}));
        }
        return Observable.create(new ObservableOnSubscribe<Result<Integer>>() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void subscribe(final ObservableEmitter<Result<Integer>> emitter) throws Exception {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
                    return;
                }
                // The target id is turned into a string for the request; fromLocalOnly is false so
                // the server call always runs, and no check type is sent.
                queryFriend(String.valueOf(target.getTargetId()), false, null, new QueryFriendListener() {
                    public transient static volatile IpChange $ipChange;
                    @Override
                    public void onLocalReturn(boolean b, FriendMember friendMember) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onLocalReturn.(ZLcom/taobao/tao/msgcenter/friend/FriendMember;)V", new Object[]{this, new Boolean(b), friendMember});
                            return;
                        }
                    }

                    @Override
                    public void onServerSuccess(boolean b, FriendMember friendMember) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onServerSuccess.(ZLcom/taobao/tao/msgcenter/friend/FriendMember;)V", new Object[]{this, new Boolean(b), friendMember});
                            return;
                        }
                         // A null member completes with no value; otherwise a single Result wraps
                         // relationType, which can itself be null when the server gave none.
                         if (friendMember != null) {
                            emitter.onNext(Result.obtain(friendMember.relationType));
                         }
                         emitter.onComplete();
                    }

                    @Override
                    public void onError(String s, String s1) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, s1});
                            return;
                        }
                        // Errors also complete the stream empty rather than signalling an error
                        // downstream.
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Reports to the listener in two stages: onLocalReturn is called at once, then, unless
     * fromLocalOnly is true, the checkfriend mtop request is sent and its outcome arrives later
     * through onServerSuccess or onError.
     */
    public void queryFriend(@NonNull final String targetUserId, boolean fromLocalOnly, @Nullable String checkType, @NonNull final QueryFriendListener listener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("queryFriend.(Ljava/lang/String;ZLjava/lang/String;Lcom/taobao/tao/msgcenter/friend/QueryFriendListener;)V", new Object[]{this, targetUserId, new Boolean(fromLocalOnly), checkType, listener});
            return;
        }
        // The local answer is always a blank FriendMember marked not a friend; no stored friend
        // data is read here.
        listener.onLocalReturn(false, new FriendMember());
        if (fromLocalOnly) {
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName("com.taobao.redbull.contacts.checkfriend");
        request.setVersion("2.0");
        request.setNeedEcode(true);
        request.setNeedSession(true);
        JSONObject paramObj = new JSONObject();
        // The parameters travel as one JSON string holding the target user id and the check type.
        paramObj.put("friendUserId", targetUserId);
        paramObj.put("checkType", checkType);
        request.setData(paramObj.toString());
        CMRemoteBusiness.build(request, TaoHelper.getTTID()).showLoginUI(true).setBizId(37).registeListener(new IRemoteBaseListener() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // The error text comes from FriendsUtils.processErrorInfo, and the requested user
                // id is passed as the second argument.
                listener.onError(FriendsUtils.processErrorInfo(mtopResponse), targetUserId);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // A missing field or a parse failure falls into the catch and is reported through
                // onError with the same response, so a malformed body looks like a failed call to
                // the listener.
                try {
                    boolean isFriend = mtopResponse.getDataJsonObject().getBoolean("isFriend");
                    org.json.JSONObject relationShip = mtopResponse.getDataJsonObject().getJSONObject("relationShip");
                    FriendMember friendMember = new FriendMember();
                    friendMember.name = relationShip.getString("name");
                    friendMember.photo = relationShip.getString("photo");
                    friendMember.userId = relationShip.getString("userId");
                    friendMember.phoneNum = relationShip.getString("phoneNum");
                    // isNull is true both when the field is absent and when it is JSON null, so
                    // either case gives a null relationType instead of an exception from getInt.
                    friendMember.relationType = relationShip.isNull("relationType") ? null : Integer.valueOf(relationShip.getInt("relationType"));
                    // Falls back to the requested user id when the server sent an empty userId.
                    if (TextUtils.isEmpty(friendMember.userId)) {
                        friendMember.userId = targetUserId;
                    }
                    listener.onServerSuccess(isFriend, friendMember);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(i, mtopResponse, o);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // System errors take the same path as ordinary errors.
                onError(i, mtopResponse, o);
            }
        }).startRequest();
    }

    @Override
    public Observable<Boolean> saveCloseState(ConversationCode code, CloseState closeState) {
        if (null != $ipChange) {
            return (Observable) ($ipChange.ipc$dispatch("saveCloseState.(Lcom/taobao/message/service/inter/conversation/model/ConversationCode;Lcom/taobao/message/chatbiz/taofriend/CloseState;)Lio/reactivex/x;", new Object[]{this, code, closeState}));
        }
        // The write happens at call time, not on subscription; a null state writes nothing, yet
        // true is still emitted.
        if (closeState != null) {
            String stateString = JSON.toJSONString(closeState);
            SharedPreferencesUtil.addStringSharedPreference(getCloseStateKey(code), stateString);
        }
        return Observable.just(true);
    }

    @Override
    public Observable<CloseState> queryCloseState(ConversationCode code) {
        if (null != $ipChange) {
            return (Observable) ($ipChange.ipc$dispatch("queryCloseState.(Lcom/taobao/message/service/inter/conversation/model/ConversationCode;)Lio/reactivex/x;", new Object[]{this, code}));
        }
        // Read synchronously at call time; the Observable below only carries the already-built
        // result.
        String stateString = SharedPreferencesUtil.getStringSharedPreference(getCloseStateKey(code));
        CloseState closeState = null;
        // A missing or empty preference skips parsing, and the null check below then yields a
        // fresh state with neither flag set.
        if (!TextUtils.isEmpty(stateString)) {
            closeState = JSONObject.parseObject(stateString, CloseState.class);
        }
        if (closeState == null) {
            closeState = new CloseState();
            closeState.isAcceptClosed = false;
            closeState.isRequestClosed = false;
        }
        return Observable.just(closeState);
    }

    private String getCloseStateKey(ConversationCode conversationCode) {
        if (null != $ipChange) {
            return (String) ($ipChange.ipc$dispatch("getCloseStateKey.(Lcom/taobao/message/service/inter/conversation/model/ConversationCode;)Ljava/lang/String;", new Object[]{this, conversationCode}));
        }
        // Example: code "c1" and identifier "u1" give "conv_add_friend_c1u1"; nothing separates
        // the code from the identifier, and the conversation code must be non-null.
        return CONV_ADD_FRIENT_KEY + conversationCode.getCode() + mIdentifier;
    }
}
