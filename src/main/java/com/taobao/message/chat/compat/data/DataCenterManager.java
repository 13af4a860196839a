/*
 * Builds a contact picker's data: the relation list plus profiles for contacts, the signed-in
 * user's own avatar, and a list of recent conversations turned into forwarding entries sorted
 * newest first. getContacts and getSelfHeadUrl are asynchronous and report through the caller's
 * DataCallback. getRecentContactsList returns its list directly by handing its asynchronous
 * queries to Callback2Sync.sync. The conversation cache field and the subscription container are
 * shared by every call to getRecentContactsList, and events received by onEvent are passed on to
 * every listener registered through setDataEventChangeListener.
 */
package com.taobao.message.chat.compat.data;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.component.forward.ForwardingData;
import com.taobao.message.chat.component.forward.MsgCenterForwardingDataObject;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.tools.event.Event;
import com.taobao.message.kit.tools.event.EventListener;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxConversationService;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Result;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.media.DisposeAction;
import app.media.ListMerger;
import app.media.ResultConsumer;

/**
 * <ul>
 * <li>1. 数据获取</li>
 * <li>2. 数据变化监听</li>
 * </ul>
 */

public class DataCenterManager implements EventListener {

    /**
     * When this static field is non-null, every method here, including each anonymous callback,
     * passes its receiver and arguments to ipc$dispatch under a method signature string and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private final String TAG = "DataCenterManager";
    /**
     * Chooses the account and, with mBizType, the data service used for profile lookups and for
     * the fallback conversation query; the Rx conversation queries use the fixed biz types "im_bc"
     * and "im_cc" with this identity.
     */
    private final String mIdentity;
    private final String mBizType;
    /**
     * A new container is assigned on each getRecentContactsList run and holds that run's
     * subscription.
     */
    private CompositeDisposable disposables;

    /**
     * Each conversation list that is emitted replaces the whole set. Results are copied out of it
     * into a new ArrayList, so as a HashSet it keeps no order and merges entries equal under
     * Conversation.equals; the final sort restores an order.
     */
    private Set<Conversation> recentContactsCvsSet = new HashSet<>();//最近联系人会话缓存

    /**
     * Created once per manager with the same identity; getContacts starts from its relation list.
     */
    private TaoFriendServiceImpl mTaoFriendRemoteService;

    /**
     * Filled only by setDataEventChangeListener and read by onEvent; nothing in this class removes
     * entries or guards the list against concurrent use.
     */
    private final List<EventListener> mlisteners;

    public DataCenterManager(String identity,String bizType) {
        this.mIdentity = identity;
        this.mBizType = bizType;
        mTaoFriendRemoteService = new TaoFriendServiceImpl(mIdentity);
        mlisteners = new ArrayList<>();
    }

    /**
     * 获取 联系人列表
     *
     * @param callContext
     * @param callback
     */
    public void getContacts(Map callContext, final DataCallback<Result<List<Profile>>> callback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getContacts.(Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V",
                    new Object[]{this, callContext, callback});
            return;
        }
        // Lives for a single getContacts call and is shared by every onData of that call's profile
        // fetch, so repeated deliveries are merged into one growing list instead of each replacing
        // the last.
        final List<Profile> lastProfiles = new ArrayList<>();
        // Relations drive the request: one profile is asked for per relation, and only the profile
        // fetch reports data or completion to the caller.
        mTaoFriendRemoteService.listAllRelation(new com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<List<Relation>>() {

            @Override
            public void onData(List<Relation> data) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                    return;
                }
                if (!CollectionUtil.isEmpty(data)) {
                    // Each parameter carries the relation's target and its own biz type, so
                    // contacts from different businesses are looked up in a single request.
                    List<ProfileParam> profileParams = new ArrayList<>(data.size());
                    for (Relation relation : data) {
                        ProfileParam profileParam = new ProfileParam(relation.getTarget());
                        profileParam.setBizType(relation.getBizType());
                        profileParams.add(profileParam);
                    }
                    // REMOTE_WHILE_INVALID_LOCAL is passed to the profile service; the handler
                    // below is written to accept more than one onData call.
                    MsgSdkAPI.getInstance().getDataService(mIdentity,mBizType).getProfileService().listProfile(profileParams, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<List<Profile>>(){
                        @Override
                        public void onData(List<Profile> data) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                                return;
                            }
                            // A null delivery is dropped, neither reaching the caller nor changing
                            // lastProfiles.
                            if (data != null) {
                                MessageLog.e(TAG, "listProfile data size==" + data.size());
                                // Merge trace: the first delivery [A,B] is copied in. A later
                                // [A2,C], where A2 has A's target id and type, overwrites A in
                                // place, giving [A2,B]. removeAll then strips A2 from the
                                // delivered list, leaving [C], which is appended to give [A2,B,C].
                                if (lastProfiles.isEmpty()) {
                                    lastProfiles.addAll(data);
                                } else {
                                    if (lastProfiles.size() > 0 && data.size() > 0) {
                                        for (int i = 0; i < lastProfiles.size(); i++) {
                                            for (int j = 0; j < data.size(); j++) {
                                                // A match needs both the target id and the target
                                                // type to be equal, so the same id under another
                                                // type counts as a new contact.
                                                if (lastProfiles.get(i).getTarget().getTargetId().equals(data.get(j).getTarget().getTargetId())
                                                        && lastProfiles.get(i).getTarget().getTargetType().equals(data.get(j).getTarget().getTargetType())) {
                                                    lastProfiles.set(i, data.get(j));
                                                }
                                            }
                                        }
                                    }
                                }
                                // This changes the list the profile service passed in. Entries
                                // that were just set into lastProfiles are the same instances, so
                                // Profile.equals removes them and they are not appended twice.
                                data.removeAll(lastProfiles);
                                lastProfiles.addAll(data);
                                // Every delivery hands the caller the same lastProfiles instance,
                                // which keeps growing, not a fresh copy.
                                callback.onData(Result.obtain(lastProfiles));
                            }

                        }

                        @Override
                        public void onComplete() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                return;
                            }
                            // Completion of the profile fetch is the only completion the caller
                            // gets; the outer relation onComplete below does nothing.
                            callback.onComplete();

                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object postData) {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, postData});
                                return;
                            }
                            callback.onError(errorCode, errorMsg, postData);
                        }
                    });
                } else {
                    // An empty or null relation list ends in onError with a null code, and
                    // onComplete is never called for it.
                    callback.onError(null, "data is null", null);
                }

            }

            // Relation completion is ignored because the inner profile fetch, which may still be
            // running, reports completion itself.
            @Override
            public void onComplete() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, postData});
                    return;
                }
                // Relation failures reach the caller unchanged, and no profile fetch is started.
                callback.onError(errorCode, errorMsg, postData);
            }
        });
    }




    /**
     * Each registered listener gets the event in the order it was added; a listener added twice
     * receives it twice.
     */
    @Override
    public void onEvent(Event<?> event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/kit/tools/event/Event;)V", new Object[]{this, event});
            return;
        }
        for (EventListener eventListener : mlisteners) {
            eventListener.onEvent(event);
        }
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setDataEventChangeListener(EventListener listener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setDataEventChangeListener.(Lcom/taobao/message/kit/tools/event/EventListener;)V", new Object[]{this, listener});
            return;
        }
        // A null listener is ignored. Duplicates are not checked, so a listener is stored once per
        // registration.
        if(listener != null){
            mlisteners.add(listener);
        }
    }


    /**
     * 获取当前本人的头像url
     *
     * @param callback
     */
    public void getSelfHeadUrl(final DataCallback<Result<List<ContactVO>>> callback) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getSelfHeadUrl.(Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, callback});
            return;
        }
        // Builds a one-element request for the signed-in user of mIdentity, typed "3" and keyed by
        // that account's user id as text.
        List<ProfileParam> profileParams = new ArrayList<>();
        Target target = Target.obtain("3", String.valueOf(AccountContainer.getInstance().getAccount(mIdentity).getUserId()));
        profileParams.add(new ProfileParam(target));
        // Uses the same profile service and fetch strategy as getContacts, but each delivery is
        // mapped on its own with no merging.
        MsgSdkAPI.getInstance().getDataService(mIdentity,mBizType).getProfileService().listProfile(profileParams, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<List<Profile>>(){
            @Override
            public void onData(List<Profile> data) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                    return;
                }
                // A null or empty delivery sends nothing to the caller, so only onComplete or
                // onError, if the service calls them, tell the caller the request ended.
                if (data != null && !data.isEmpty()) {
                    List<ContactVO> contactVOList = new ArrayList<>();
                    for (Profile msgProfileModel : data) {
                        ContactVO vo = new ContactVO();
                        // The display name goes into the account field, and the type comes from
                        // the profile's target type.
                        vo.account = msgProfileModel.getDisplayName();
                        vo.accountType = msgProfileModel.getTarget().getTargetType();
                        vo.headerUrl = msgProfileModel.getAvatarURL();
                        contactVOList.add(vo);
                    }
                    callback.onData(Result.obtain(contactVOList));
                }

            }

            @Override
            public void onComplete() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
                callback.onComplete();
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, postData});
                    return;
                }
                callback.onError(errorCode, errorMsg, postData);
            }
        });

    }

    /**
     * 获取最近联系人会话
     *
     * @return
     */
    public List<Object> getRecentContactsList() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List<Object>) $ipChange.ipc$dispatch("getRecentContactsList.()Ljava/util/List;", new Object[]{this});
        }

        // The same options map is passed to both Rx conversation queries.
        Map<String, Object> newMap = new HashMap<>();
        newMap.put("needComposeData", true);
        newMap.put("needCallbackFirst", false);
        // The one helper serves both the Rx attempt and the fallback query below, and its sync
        // result is read as the list of conversations.
        final Callback2Sync listCalllback = new Callback2Sync<>();
        List<Object> objects = (List<Object>) listCalllback.sync(new BaseRunnable(){

            @Override
            public void execute() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }
                // A service can come back null for either biz type; the branches below subscribe
                // to whichever queries exist.
                RxConversationService conversationService_bc = RxService.get(RxConversationService.class,
                        mIdentity,"im_bc");
                RxConversationService conversationService_cc = RxService.get(RxConversationService.class,
                        mIdentity,"im_cc");

                Observable<List<Conversation>> obValues_bc = null;
                Observable<List<Conversation>> obValues_cc = null;
                if (conversationService_bc != null) {
                    obValues_bc = conversationService_bc.listAllConversation(newMap);
                }
                if (conversationService_cc != null) {
                    obValues_cc = conversationService_cc.listAllConversation(newMap);
                }

                // Each run creates a fresh container and adds the single subscription it makes.
                disposables = new CompositeDisposable();
                Disposable disposable;
                if (obValues_bc != null && obValues_cc != null) {
                    // zip pairs the n-th list of each query and concatenates them, im_bc first,
                    // skipping a null side; for example lists of 3 and 2 give one list of 5.
                    disposable = Observable.zip(obValues_bc, obValues_cc, new ListMerger<List<Conversation>, List<Conversation>, List<Conversation>>() {
                                @Override
                                public List<Conversation> apply(List<Conversation> _1, List<Conversation> _2) throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        return (List<Conversation>) $ipChange.ipc$dispatch("apply.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{this, _1, _2});
                                    }
                                    List<Conversation> cvl = new ArrayList<>();
                                    if (_1 != null) {
                                        cvl.addAll(_1);
                                    }
                                    if (_2 != null) {
                                        cvl.addAll(_2);
                                    }
                                    return cvl;
                                }
                            })
                            .subscribe(new ResultConsumer<List<Conversation>>() {
                                @Override
                                public void accept(List<Conversation> conversationList) throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("accept.(Ljava/util/List;)V", new Object[]{this, conversationList});
                                        return;
                                    }
                                    // A null combined list leaves the previous cache in place.
                                    if (conversationList != null) {
                                        recentContactsCvsSet.clear();
                                        recentContactsCvsSet.addAll(conversationList);
                                    }

                                }
                            }, new ResultConsumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                                        return;
                                    }

                                    // On failure the cached snapshot is delivered first and the
                                    // error after it, so a caller may still get the last known
                                    // conversations.
                                    listCalllback.onData(new ArrayList(recentContactsCvsSet));
                                    listCalllback.onError("-1", e.getMessage(), null);
                                }
                            }, new DisposeAction() {
                                @Override
                                public void run() throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    // On completion the cache is copied into a new list, so later
                                    // changes to the set do not affect what was delivered.
                                    listCalllback.onData(new ArrayList(recentContactsCvsSet));
                                    listCalllback.onComplete();

                                }
                            }
                    );
                    disposables.add(disposable);
                } else if (obValues_bc != null) {
                    // With only the im_bc query present, its lists go straight to the cache, with
                    // no zip.
                    disposable = obValues_bc.subscribe(new ResultConsumer<List<Conversation>>() {
                                @Override
                                public void accept(List<Conversation> conversationList) throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("accept.(Ljava/util/List;)V", new Object[]{this, conversationList});
                                        return;
                                    }
                                    if (conversationList != null) {
                                        // With only one service, the cache is likewise replaced by
                                        // its latest list.
                                        recentContactsCvsSet.clear();
                                        recentContactsCvsSet.addAll(conversationList);
                                    }

                                }
                            }, new ResultConsumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                                        return;
                                    }

                                    // As in the zipped branch, the cached snapshot is delivered
                                    // before the error.
                                    listCalllback.onData(new ArrayList(recentContactsCvsSet));
                                    listCalllback.onError("-1", e.getMessage(), null);
                                }
                            }, new DisposeAction() {
                                @Override
                                public void run() throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }

                                    listCalllback.onData(new ArrayList(recentContactsCvsSet));
                                    listCalllback.onComplete();

                                }
                            }
                    );
                    disposables.add(disposable);
                } else if (obValues_cc != null) {
                    // With only the im_cc query present, the handling matches the im_bc-only
                    // branch.
                    disposable = obValues_cc.subscribe(new ResultConsumer<List<Conversation>>() {
                                @Override
                                public void accept(List<Conversation> conversationList) throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("accept.(Ljava/util/List;)V", new Object[]{this, conversationList});
                                        return;
                                    }

                                    if (conversationList != null) {
                                        recentContactsCvsSet.clear();
                                        recentContactsCvsSet.addAll(conversationList);
                                    }
                                }
                            }, new ResultConsumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                                        return;
                                    }

                                    listCalllback.onData(new ArrayList(recentContactsCvsSet));
                                    listCalllback.onError("-1", e.getMessage(), null);
                                }
                            }, new DisposeAction() {
                                @Override
                                public void run() throws Exception {
                                    if (null != $ipChange && $ipChange instanceof IpChange) {
                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }

                                    listCalllback.onData(new ArrayList(recentContactsCvsSet));
                                    listCalllback.onComplete();

                                }
                            }
                    );
                    disposables.add(disposable);
                } else {
                    // With neither service present, only the error is delivered, with no data.
                    MessageLog.e(TAG,"ConversationService is null!");
                    listCalllback.onError("-1", "ConversationService is null!", null);
                }

            }
        });

        // A null result from the Rx attempt triggers a second query through the data SDK facade
        // for mIdentity and mBizType, with null options and the same helper as its callback.
        if(objects == null){
            objects = (List<Object>) listCalllback.sync(new BaseRunnable(){

                @Override
                public void execute() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        return;
                    }
                    GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,mIdentity,mBizType)
                            .getConversationService().listAllConversation(null,listCalllback);
                }
            });
        }

        List<Conversation> conversations = null;

        // Still null after the fallback means no list could be read; null is returned, not an
        // empty list, so callers must check for null.
        if(objects == null) {
            MessageLog.e(TAG, "result is null");
            return null;
        }else{
            conversations = (List<Conversation>) objects;
        }

        // An empty conversation list also returns null, not an empty list.
        if (conversations == null || conversations.isEmpty()) {
            MessageLog.e(TAG, "conversations is null or empty");
            return null;
        }

        List<Object> chatCardRecentContacts = new ArrayList<>();
        for (Conversation conversation : conversations) {

            // Conversations whose biz type is 10003, 10004 or 10005 are skipped before any
            // conversion.
            String bizType = String.valueOf(conversation.getConversationIdentifier().getBizType());
            if (bizType.equals("10003") || bizType.equals("10004") || bizType.equals("10005")) {
                MessageLog.e(TAG, "bizType is " + bizType+ "continue,开始下一次循环");
                continue;
            }

            // The entity type, read as text, later decides between a person entry and a group
            // entry.
            String eType = String.valueOf(conversation.getConversationIdentifier().getEntityType());
            // Identifier, code, target type, target id and modify time are copied before the view
            // map is checked; that modify time is the sort key used below.
            ForwardingData forwardingData = new ForwardingData();
            forwardingData.setConversationIdentifier(conversation.getConversationIdentifier());
            forwardingData.setConversationCode(conversation.getConversationCode());
            forwardingData.setUserType(conversation.getConversationIdentifier().getTarget().getTargetType());
            forwardingData.setUserId(conversation.getConversationIdentifier().getTarget().getTargetId());
            forwardingData.setUpdateTime(conversation.getModifyTime());

            // Without view data there is nothing to display, so the map and the whole conversation
            // are logged as JSON and the conversation is skipped.
            Map<String,Object> thisViewMap = conversation.getViewMap();
            if (thisViewMap == null || thisViewMap.isEmpty()) {
                MessageLog.e(TAG, "+++++getRecentContactsList thisViewMap is null++++" + '\n' + JSON.toJSONString(thisViewMap));
                MessageLog.e(TAG, "+++++getRecentContactsList conversation ++++" + '\n' + JSON.toJSONString(conversation));
                MessageLog.e(TAG, "thisViewMap Error continue");
                continue;
            }
            Object displayName = thisViewMap.get("displayName");
            // A conversation with no displayName in its view map is dropped without a log line.
            if (displayName != null) {
                forwardingData.setName(String.valueOf(displayName));
                Object avatarURL = thisViewMap.get("avatarURL");
                // An avatar that is missing, or whose text form is empty, falls back to a fixed
                // default image.
                if (avatarURL == null || TextUtils.isEmpty(String.valueOf(avatarURL))) {
                    avatarURL = "http://img.example/mt/default-avatar-144-144.png";
                }
                forwardingData.setHeadUrl(String.valueOf(avatarURL));
                // The cc code is set to the same conversation code copied above.
                forwardingData.setCcCode(conversation.getConversationCode());
                // Entity type "U", in any case, becomes contact type 1. The search nickname is the
                // TaoFriend name if it is set, otherwise the nickname.
                if (eType.equalsIgnoreCase("U")) {
                    forwardingData.setContactType(1);
                    MsgCenterForwardingDataObject object = new MsgCenterForwardingDataObject();
                    object.setForwardingData(forwardingData);
                    object.setSearchName(forwardingData.getName());
                    object.setSearchNickName(forwardingData.getTaoFriendName());
                    if (TextUtils.isEmpty(object.getSearchNickName())) {
                        object.setSearchNickName(forwardingData.getNickName());
                    }
                    chatCardRecentContacts.add(object);
                } else if (eType.equalsIgnoreCase("G")) {
                    // Entity type "G", in any case, becomes contact type 2; any other entity type
                    // gives no entry.
                    forwardingData.setContactType(2);
                    // The group subtitle is the group_members_count value followed by "人". If the
                    // key is absent, no subtitle is set.
                    if (conversation.getViewMap().get("group_members_count") != null) {
                        forwardingData.setTaoFriendName(conversation.getViewMap().get("group_members_count") + "人");
                    }
                    MsgCenterForwardingDataObject object = new MsgCenterForwardingDataObject();
                    object.setForwardingData(forwardingData);
                    object.setSearchName(forwardingData.getName());
                    // For groups the TaoFriend name holds the member count text, so it is usually
                    // the search nickname.
                    object.setSearchNickName(forwardingData.getTaoFriendName());
                    if (TextUtils.isEmpty(object.getSearchNickName())) {
                        object.setSearchNickName(forwardingData.getNickName());
                    }
                    chatCardRecentContacts.add(object);
                }
            }
        }

        // Sorts by update time, newest first: times 100, 300 and 200 come out as 300, 200, 100.
        // Collections.sort is stable, so entries with equal times keep their loop order.
        Collections.sort(chatCardRecentContacts, new Comparator<Object>() {

            public int compare(Object o1, Object o2) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return ((Number)$ipChange.ipc$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", new Object[]{this, o1, o2})).intValue();
                }
                // The cast holds because only MsgCenterForwardingDataObject instances are added
                // above.
                long updateTime1 = ((MsgCenterForwardingDataObject) o1).getForwardingData().getUpdateTime();
                long updateTime2 = ((MsgCenterForwardingDataObject) o2).getForwardingData().getUpdateTime();
                if (updateTime1 < updateTime2)
                    return 1;
                if (updateTime1 > updateTime2)
                    return -1;
                return 0;
            }
        });
        // An empty list can be returned here when every conversation was skipped, unlike the null
        // returned earlier.
        return chatCardRecentContacts;
    }

}
