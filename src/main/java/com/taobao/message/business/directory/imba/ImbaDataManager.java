/*
 * Builds the subscribed-account list for a caller in two asynchronous stages. getSubscribeList
 * first asks the relation service for all relations and turns each one into a SubscribeAccount
 * with its id, remark name and ext info. It then asks the imba DataSDKService's profile service
 * for the matching profiles to fill in display name, avatar, description and types. One account
 * list is shared by both callback layers and handed to the caller through postData, which wraps it
 * in a Result. The relation service is created once per manager and also holds the event listeners
 * added and removed by the last two methods.
 */
package com.taobao.message.business.directory.imba;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.business.relation.imba.remote.ImbaBusinessRelationServiceImpl;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.List;

public class ImbaDataManager {
    private static final String TAG = "ImbaDataManager";
    /**
     * Built when the manager is constructed, with the identifier TaoIdentifierProvider gives at
     * that moment. getSubscribeList instead looks up the profile service with the identifier
     * current at call time.
     */
    private ImbaBusinessRelationServiceImpl mImbaRelationService = new ImbaBusinessRelationServiceImpl(TaoIdentifierProvider.getIdentifier());
    public static volatile transient IpChange $ipChange;

    public void getSubscribeList(final DataCallback<Result<List<SubscribeAccount>>> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getSubscribeList.(Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, dataCallback});
            return;
        }
        // A new list is made on each call and captured by both callback layers, so every stage
        // adds to or edits this one list object before postData passes it on.
        final ArrayList<SubscribeAccount> subscribeAccountList = new ArrayList<>();
        this.mImbaRelationService.listAllRelation(new DataCallback<Result<List<Relation>>>() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void onComplete() {
                // The relation stage's own completion is ignored. The caller's onComplete comes
                // from the branches below or from the profile stage.
                IpChange relationChange = $ipChange;
                if (relationChange != null) {
                    relationChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object extra) {
                IpChange relationChange = $ipChange;
                if (relationChange != null) {
                    relationChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, extra});
                    return;
                }
                // A relation failure reaches the caller only as onError; no data and no onComplete
                // follow it.
                MessageLog.e(ImbaDataManager.TAG, "listAllRelation is error " + errorCode + " " + errorMessage);
                if (dataCallback != null) {
                    dataCallback.onError(errorCode, errorMessage, extra);
                }
            }

            @Override
            public void onData(Result<List<Relation>> result) {
                IpChange relationChange = $ipChange;
                if (relationChange != null) {
                    relationChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                } else if (result == null) {
                    ImbaDataManager.this.postData(dataCallback, subscribeAccountList);
                    if (dataCallback != null) {
                        dataCallback.onComplete();
                    }
                } else {
                    List<Relation> data = result.getData();
                    if (data == null || data.size() == 0) {
                        ImbaDataManager.this.postData(dataCallback, subscribeAccountList);
                        if (dataCallback != null) {
                            dataCallback.onComplete();
                            return;
                        }
                        return;
                    }
                    // The profile service comes from the DataSDKService registered under the
                    // current identifier and the name imba.
                    ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba").getProfileService();
                    ArrayList profileParams = new ArrayList();
                    // Makes one ProfileParam and one SubscribeAccount per relation, in relation
                    // order. For example, three relations give three params and a three-entry
                    // list, and each account keeps its remark name until a profile replaces it.
                    for (Relation relation : data) {
                        ProfileParam profileParam = new ProfileParam(Target.obtain(relation.getTargetAccountType(), relation.getTargetId()));
                        profileParam.setBizType(relation.getBizType());
                        profileParams.add(profileParam);
                        SubscribeAccount subscribeAccount = new SubscribeAccount();
                        subscribeAccount.id = relation.getTargetId();
                        subscribeAccount.name = relation.getTargetRemarkName();
                        // Copies the relation's ext info entries into the account's own states
                        // map.
                        subscribeAccount.states.putAll(relation.getExtInfo());
                        subscribeAccountList.add(subscribeAccount);
                    }
                    profileService.listProfile(profileParams, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                        public static volatile transient IpChange $ipChange;

                        @Override
                        public void onComplete() {
                            IpChange profileChange = $ipChange;
                            if (profileChange != null) {
                                profileChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            } else if (dataCallback != null) {
                                dataCallback.onComplete();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage, Object extra) {
                            IpChange profileChange = $ipChange;
                            if (profileChange != null) {
                                profileChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMessage, extra});
                                return;
                            }
                            // A profile failure posts the relation-built list, then ends with
                            // onComplete.
                            MessageLog.e(ImbaDataManager.TAG, "listProfile is error " + errorCode + " " + errorMessage);
                            ImbaDataManager.this.postData(dataCallback, subscribeAccountList);
                            if (dataCallback != null) {
                                dataCallback.onComplete();
                            }
                        }

                        @Override
                        public void onData(Result<List<Profile>> profileResult) {
                            IpChange profileChange = $ipChange;
                            if (profileChange != null) {
                                profileChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, profileResult});
                            } else if (profileResult == null || profileResult.getData() == null || profileResult.getData().size() == 0) {
                                ImbaDataManager.this.postData(dataCallback, subscribeAccountList);
                                if (dataCallback != null) {
                                    dataCallback.onComplete();
                                }
                            } else {
                                List<Profile> profiles = profileResult.getData();
                                ArrayList defaultSubscribed = new ArrayList();
                                // Accounts are matched to profiles by target id in a nested loop.
                                // Each profile updates every account with the same id, so
                                // duplicate ids in the relation list are all updated. With m
                                // profiles and n accounts this is m*n comparisons.
                                for (Profile profile : profiles) {
                                    for (SubscribeAccount account : subscribeAccountList) {
                                        if (TextUtils.equals(profile.getTargetId(), account.id)) {
                                            account.name = profile.getDisplayName();
                                            account.icon = profile.getAvatarURL();
                                            // Any account matched by a profile is marked "1",
                                            // which isSubscribe reads as subscribed; unmatched
                                            // accounts keep a null status.
                                            account.subScribeStatus = "1";
                                            account.accountDes = profile.getExtInfo().get("roleDesc");
                                            account.accountUrl = profile.getExtInfo().get("actionUrl");
                                            // If roleType or type is missing or not numeric,
                                            // parseInt throws and the fields after it are then
                                            // skipped. defaultSubscribe is checked first, so it
                                            // still applies.
                                            try {
                                                if (!TextUtils.isEmpty(profile.getExtInfo().get("defaultSubscribe"))) {
                                                    defaultSubscribed.add(account);
                                                }
                                                account.accountSubType = Integer.parseInt(profile.getExtInfo().get("roleType"));
                                                account.accountType = Integer.parseInt(profile.getExtInfo().get("type"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // Accounts whose profile has a non-empty defaultSubscribe are
                                // dropped before posting. For example, four accounts with one
                                // flagged leave three for the caller. SubscribeAccount does not
                                // override equals, so removeAll removes only these same objects.
                                if (defaultSubscribed.size() > 0) {
                                    subscribeAccountList.removeAll(defaultSubscribed);
                                }
                                ImbaDataManager.this.postData(dataCallback, subscribeAccountList);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Every data delivery in getSubscribeList goes through here. A null callback makes it a no-op.
     */
    private void postData(DataCallback<Result<List<SubscribeAccount>>> dataCallback, List<SubscribeAccount> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("postData.(Lcom/taobao/message/service/inter/tool/callback/DataCallback;Ljava/util/List;)V", new Object[]{this, dataCallback, list});
        } else if (dataCallback != null) {
            dataCallback.onData(Result.obtain(list));
        }
    }

    /**
     * Listeners go straight to this manager's relation service, so they belong to this instance
     * and must be removed through the same manager.
     */
    public void addRelationEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addRelationEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
        } else {
            this.mImbaRelationService.addEventListener(eventListener);
        }
    }

    public void removeRelationEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeRelationEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
        } else {
            this.mImbaRelationService.removeEventListener(eventListener);
        }
    }
}
