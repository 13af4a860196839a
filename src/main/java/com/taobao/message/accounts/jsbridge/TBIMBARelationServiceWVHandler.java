/*
 * Unsubscribes the user from a message account when a web page calls the removeFollowState bridge
 * action. execute reads msgTypeId from the JSON params, fetches that account's profile, and passes
 * the page callback to deleteRelation through the mRemoveCallback field. deleteRelation asks the
 * relation service to drop the subscription, then reports the outcome to the page and with a
 * toast. On success it also clears local state: it removes the local relation record through the
 * second deleteRelation overload, and it deletes the matching conversations through
 * deleteConversation. Every data service comes from the DataSDKService registered under the
 * current identifier and "imba".
 */
package com.taobao.message.accounts.jsbridge;

import android.taobao.windvane.jsbridge.c;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.accounts.business.account.AccountTypeUtils;
import com.taobao.message.biz.imba.IMBAMergeBiz;
import com.taobao.message.business.relation.imba.remote.ImbaBusinessRelationServiceImpl;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tb.SchedulerProvider;
import tb.ConsumerCallback;

/**
 * H5取消订阅
 */

public class TBIMBARelationServiceWVHandler extends c {
    /**
     * When this is set, every method and callback in the class hands its call to ipc$dispatch,
     * passing the method signature string and the arguments. The body below is then skipped;
     * otherwise the local body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Carries the page callback from the profile callback into deleteRelation. deleteRelation
     * copies it to a local and clears the field at once, so the field holds it only for that
     * handoff.
     */
    private WVCallBackContext mRemoveCallback;

    /**
     * Handles only the "removeFollowState" action and returns false for any other name, so the
     * bridge can try other handlers. The profile lookup and the unsubscribe are asynchronous. The
     * page learns the result only through wvCallBackContext.error() or success(), which is called
     * from the callbacks below.
     */
    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, wvCallBackContext})).booleanValue();
        }
        if ("removeFollowState".equals(action)) {
            // The params are expected to be a JSON object string. The account to unsubscribe from
            // is read from its msgTypeId key. If that key is empty or missing, no lookup is
            // started.
            JSONObject jsonObject = JSONObject.parseObject(params);
            String targetId = jsonObject.getString("msgTypeId");
            if (!TextUtils.isEmpty(targetId)) {
                final Target target = new Target();
                target.setTargetId(targetId);
                // This target with type "-1" serves both as the profile key and as the target
                // passed to the remote and local relation deletions.
                target.setTargetType("-1");
                final ProfileParam profileParam = new ProfileParam(target);
                ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba").getProfileService();
                if (profileService != null) {
                    // The profile is requested with the FORCE_REMOTE strategy for a single-element
                    // list. Only the first returned profile is used.
                    profileService.listProfile(Arrays.asList(profileParam), FetchStrategy.FORCE_REMOTE, new DataCallback<Result<List<Profile>>>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onData(Result<List<Profile>> data) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                            } else if (data == null || data.getData() == null || data.getData().size() <= 0) {
                                if (wvCallBackContext != null) {
                                    wvCallBackContext.error();
                                }
                                return;
                            } else {
                                final Profile profile = data.getData().get(0);
                                if (profile != null) {
                                    // The callback is stored before the call because
                                    // deleteRelation takes it from the field rather than as a
                                    // parameter.
                                    TBIMBARelationServiceWVHandler.this.mRemoveCallback = wvCallBackContext;
                                    TBIMBARelationServiceWVHandler.this.deleteRelation(target, profile);
                                    return;
                                }
                                if (wvCallBackContext != null) {
                                    wvCallBackContext.error();
                                }
                                Toast.makeText(TBIMBARelationServiceWVHandler.this.mContext, "亲,消息号获取账号信息异常", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onComplete() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object data) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                                return;
                            }
                            // A failed profile fetch gets the same handling as a null first
                            // profile: the page receives an error and the user sees the
                            // account-info toast.
                            if (wvCallBackContext != null) {
                                wvCallBackContext.error();
                            }
                            Toast.makeText(TBIMBARelationServiceWVHandler.this.mContext, "亲,消息号获取账号信息异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            // The action is reported as handled as soon as its name matches, whatever the params
            // contain. The real outcome arrives later through the callback.
            return true;
        }
        return false;
    }

    /**
     * Removes the subscription remotely through ImbaBusinessRelationServiceImpl, using the
     * tbUserId entry from the profile's ext info and the profile's bizType. If the removal
     * succeeds, the page is told first and local cleanup follows. The local relation and
     * conversation deletions report nothing back to the page.
     */
    private void deleteRelation(final Target target, Profile profileItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteRelation.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/model/profile/Profile;)V", new Object[]{this, target, profileItem});
        } else {
            // The callback is read into a final local so the anonymous callbacks below can use it
            // after the field has been cleared.
            final WVCallBackContext callback = mRemoveCallback;
            mRemoveCallback = null;
            new ImbaBusinessRelationServiceImpl(TaoIdentifierProvider.getIdentifier()).deleteRelation(target, profileItem.getExtInfo().get("tbUserId"), "dingyue", "Page_OfficialMessage", "msg_profile_subscribe", 1, 1, profileItem.getBizType(), new DataCallback<Result<Boolean>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(Result<Boolean> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    } else if (!data.getData().booleanValue()) {
                        if (callback != null) {
                            callback.error();
                        }
                        Toast.makeText(TBIMBARelationServiceWVHandler.this.mContext, "亲,取消关注失败！", Toast.LENGTH_SHORT).show();
                    } else if (profileItem != null) {
                        if (callback != null) {
                            callback.success();
                        }
                        // The success toast is posted through UIHandler rather than shown inline,
                        // unlike the failure toasts in this callback.
                        UIHandler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else {
                                    Toast.makeText(TBIMBARelationServiceWVHandler.this.mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Calls the String overload with the profile's bizType as the account
                        // code, which removes the matching local relation record.
                        TBIMBARelationServiceWVHandler.this.deleteRelation(target, profileItem.getBizType());
                        // The bizType used to choose the cleanup path comes from
                        // AccountTypeUtils.safeGetBizType, which combines accountType and bizType.
                        // The raw getBizType() value is still the one parsed for the identifiers
                        // below.
                        String safeBizType = AccountTypeUtils.safeGetBizType(profileItem.getAccountType(), profileItem.getBizType());
                        // For the bizTypes "20001" and "20004", the conversations to delete come
                        // from a merge lookup. For any other bizType, a single identifier is built
                        // below. In both paths bizType must be a decimal integer string, because
                        // Integer.parseInt throws NumberFormatException otherwise.
                        if ("20001".equals(safeBizType) || "20004".equals(safeBizType)) {
                            // The merge lookup is limited to 5000 ms and delivered through
                            // SchedulerProvider.mainThread(). subscribe is given a value consumer
                            // and a Throwable consumer, and both of them end in
                            // deleteConversation.
                            IMBAMergeBiz.getInstance().getMergeInfo("-1", profileItem.getTargetId(), Integer.parseInt(profileItem.getBizType()), TaoIdentifierProvider.getIdentifier()).timeout(5000L, TimeUnit.MILLISECONDS).observeOn(SchedulerProvider.mainThread()).subscribe(new ConsumerCallback<List<ConversationIdentifier>>() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void accept(List<ConversationIdentifier> list) throws Exception {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("accept.(Ljava/util/List;)V", new Object[]{this, list});
                                        return;
                                    }
                                    // An empty or null merge answer is replaced by
                                    // getDemoteMergeInfo for the same target id and bizType. This
                                    // way a deletion is still attempted when the merge lookup
                                    // finds nothing.
                                    List<ConversationIdentifier> identifiers = list;
                                    if (list == null || list.size() <= 0) {
                                        identifiers = IMBAMergeBiz.getInstance().getDemoteMergeInfo("-1", profileItem.getTargetId(), Integer.parseInt(profileItem.getBizType()));
                                    }
                                    TBIMBARelationServiceWVHandler.this.deleteConversation(identifiers);
                                }
                            }, new ConsumerCallback<Throwable>() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                                        return;
                                    }
                                    // If the merge lookup fails, it falls back to the same demote
                                    // lookup used for an empty answer.
                                    List<ConversationIdentifier> identifiers = IMBAMergeBiz.getInstance().getDemoteMergeInfo("-1", profileItem.getTargetId(), Integer.parseInt(profileItem.getBizType()));
                                    TBIMBARelationServiceWVHandler.this.deleteConversation(identifiers);
                                }
                            });
                            // Returns here so that the single-identifier path below runs only for
                            // bizTypes other than the two merge ones.
                            return;
                        }
                        // Builds one identifier from the original target and the parsed bizType,
                        // with cvsType 0 and entity type "PU". For example, bizType "11001" with
                        // target id "abc" gives a single identifier for that target under bizType
                        // 11001.
                        List<ConversationIdentifier> identifiers = new ArrayList<>();
                        ConversationIdentifier conversationIdentifier = new ConversationIdentifier();
                        conversationIdentifier.setBizType(Integer.parseInt(profileItem.getBizType()));
                        conversationIdentifier.setTarget(target);
                        conversationIdentifier.setCvsType(0);
                        conversationIdentifier.setEntityType("PU");
                        identifiers.add(conversationIdentifier);
                        TBIMBARelationServiceWVHandler.this.deleteConversation(identifiers);
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object data) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                        return;
                    }
                    // A remote error is handled like a false result: the page gets an error and
                    // the user sees the failure toast. No local cleanup happens.
                    if (callback != null) {
                        callback.error();
                    }
                    Toast.makeText(TBIMBARelationServiceWVHandler.this.mContext, "亲,取消关注失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Deletes the given conversations through the ConversationService. If that service is null,
     * nothing happens. The callback bodies do nothing apart from the dispatch check, so the
     * deletion result is discarded.
     */
    private void deleteConversation(List<ConversationIdentifier> identifiers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteConversation.(Ljava/util/List;)V", new Object[]{this, identifiers});
            return;
        }
        ConversationService conversationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba").getConversationService();
        if (conversationService != null) {
            conversationService.deleteConversation(identifiers, null, new DataCallback<List<Boolean>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(List<Boolean> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                    }
                }
            });
        }
    }

    /**
     * Deletes the local relation record for the target and account code by wrapping one
     * RelationParam in a list for deleteLocalRelationsByIndex. If the RelationService is null,
     * nothing happens. The callback bodies only run the dispatch check, so the result is not
     * reported.
     */
    private void deleteRelation(Target target, String accountCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteRelation.(Lcom/taobao/message/service/inter/Target;Ljava/lang/String;)V", new Object[]{this, target, accountCode});
            return;
        }
        RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba").getRelationService();
        if (relationService != null) {
            RelationParam relationParam = new RelationParam(target, accountCode);
            List<RelationParam> list = new ArrayList<>();
            list.add(relationParam);
            relationService.deleteLocalRelationsByIndex(list, new DataCallback<Result<Boolean>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(Result<Boolean> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                    }
                }
            });
        }
    }
}
