/*
 * Builds contact lists for one messaging account and hands them to callers, either through
 * callbacks or as a sorted list. getContacts chains two asynchronous calls: it lists every
 * relation through the remote friend service, then asks the profile service of the DataSDKService
 * registered for this identity and biz type for those targets, and finally converts the profiles
 * to FriendMember objects. getSelfHeadUrl asks the same profile service for the current user's own
 * profile and maps it to ContactVO entries. getRecentContactsList gets its data synchronously
 * through Callback2Sync. It first runs ListAllConversationsRunnable, which writes this object's
 * recentContactsCvsSet and disposables, and falls back to a local conversation query when that
 * yields no result; it then filters the conversations and turns them into forwarding entries.
 * Events received here are relayed to the registered listeners in the order they were added.
 */
package com.taobao.message.datacenter.biz;

import com.alibaba.fastjson.JSON;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.business.relation.taofriend.remote.TaoFriendServiceImpl;
import com.taobao.message.datacenter.biz.base.BaseInfoService;
import com.taobao.message.datacenter.biz.model.ContactVO;
import com.taobao.message.datacenter.convert.Profile2FriendMembers;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.ForwardingData;
import com.taobao.message.model.MsgCenterForwardingDataObject;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.Callback2Sync;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.ui.utils.ForwardingUtilsNew;
import com.taobao.tao.msgcenter.friend.FriendMember;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataCenterManager implements BaseInfoService, EventListener{

    private final String TAG = "DataCenterManager";
    /**
     * Built in the constructor from the identity; getContacts reads the relation list through it.
     */
    private TaoFriendServiceImpl mTaoFriendRemoteService;

    /**
     * Assigned by ListAllConversationsRunnable on each run to hold that run's subscription, which
     * is why it is package-private.
     */
    CompositeDisposable disposables;
    /**
     * Written by the runnable's subscribers: cleared and refilled when a list arrives, then copied
     * into the list handed to the callback. Being a set, entries that are equal by
     * Conversation.equals and hashCode collapse, and iteration order is not the arrival order.
     */
    Set<Conversation> recentContactsCvsSet = new HashSet<>();
    /**
     * Package-private so ListAllConversationsRunnable can look up Rx services for the same
     * identity.
     */
    final String mIdentity;
    private final String mBizType;
    private final ArrayList<EventListener> mlisteners;

    /**
     * identity and bizType together select the DataSDKService instance in every GlobalContainer
     * lookup made by this class.
     */
    public DataCenterManager(String identity, String bizType) {
        this.mIdentity = identity;
        this.mBizType = bizType;
        mTaoFriendRemoteService = new TaoFriendServiceImpl(mIdentity);
        mlisteners = new ArrayList<EventListener>();
    }

    /**
     * Reports through callback in these cases: onError when the relation result is null or empty
     * or when either call fails; onData with the converted members each time the profile service
     * delivers a non-null list; and onComplete only as forwarded from the profile call.
     */
    public void getContacts(final Map param, final DataCallback<Result<ArrayList<FriendMember>>> callback) {
        // Lives across profile deliveries. If onData fires more than once, this list keeps the
        // earlier profiles so that later ones can update them in place.
        final List<Profile> lastProfiles = new ArrayList<>();
        mTaoFriendRemoteService.listAllRelation(new DataCallback<Result<List<Relation>>>() {
            @Override
            public void onData(Result<List<Relation>> data) {
                // An empty relation list counts as an error, so callers get onError rather than an
                // empty member list.
                if (data == null || CollectionUtil.isEmpty(data.getData())) {
                    callback.onError(null, "data is null", null);
                    return;
                }

                // One ProfileParam per relation, keyed by the target's account type and id and
                // carrying the relation's own biz type.
                List<ProfileParam> profileParamList = new ArrayList<>(data.getData().size());
                for (Relation relation : data.getData()) {
                    ProfileParam profileParam = new ProfileParam(Target.obtain(relation.getTargetAccountType(), relation.getTargetId()));
                    profileParam.setBizType(relation.getBizType());
                    profileParamList.add(profileParam);
                }
                GlobalContainer.getInstance().<DataSDKService>get(DataSDKService.class, mIdentity, mBizType)
                        .getProfileService().listProfile(profileParamList, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                    @Override
                    public void onData(Result<List<Profile>> data) {
                        if (data != null && data.getData() != null ){
                            MessageLog.e(TAG, "listProfile data size==" + data.getData().size());
                            List<Profile> lastList = (ArrayList<Profile>) data.getData();
                            // First delivery: the incoming list is taken as it is.
                            if (lastProfiles.isEmpty()){
                                lastProfiles.addAll(lastList);
                            }else if ((lastProfiles.size()>0 && lastList.size()>0)){
                                for (int i=0;i<lastProfiles.size();i++){
                                    for (int j = 0 ; j < lastList.size(); j++){
                                        if (lastProfiles.get(i).getTargetId().equals(lastList.get(j).getTargetId())&&lastProfiles.get(i).getAccountType().equals(lastList.get(j).getAccountType())){
                                            lastProfiles.set(i,lastList.get(j));
                                        }
                                    }
                                }
                            }
                            // Incoming profiles now present in lastProfiles are dropped and the
                            // rest appended, so the example ends as [A1, B2, C2]. On the first
                            // delivery everything was just added, so nothing is appended twice.
                            lastList.removeAll(lastProfiles);
                            lastProfiles.addAll(lastList);
                            // Every delivery reports the whole accumulated list, not just the new
                            // profiles.
                            callback.onData(Result.obtain(Profile2FriendMembers.convert(lastProfiles)));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object data) {
                        callback.onError(errorCode, errorMsg, data);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                callback.onError(errorCode, errorMsg, data);
            }

            // Completion of the relation call is not forwarded; the caller's onComplete comes from
            // the profile call.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fans each event out to every listener added through setDataEventChangeListener.
     */
    @Override
    public void onEvent(Event<?> event) {
        for (EventListener listener : mlisteners) {
            listener.onEvent(event);
        }
    }

    /**
     * Null is ignored. Adding the same listener twice makes it receive each event twice.
     */
    public void setDataEventChangeListener(EventListener eventListener) {
        if (eventListener != null) {
            mlisteners.add(eventListener);
        }
    }

    @Override
    public void reflushUserInfo() {

    }


    /**
     * Queries a single target of account type "3" built from the user id of the account registered
     * under TaoIdentifierProvider's identifier. A null or empty profile result returns silently,
     * with neither onData nor onError.
     */
    @Override
    public void getSelfHeadUrl(final DataCallback<Result<List<ContactVO>>> callback) {
        List<ProfileParam> profileParamList = new ArrayList<>();
        Target userTarget = Target.obtain("3", String.valueOf(AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getUserId()));
        ProfileParam profileParam = new ProfileParam(userTarget);
        profileParamList.add(profileParam);
        GlobalContainer.getInstance().<DataSDKService>get(DataSDKService.class, mIdentity, mBizType)
                .getProfileService().listProfile(profileParamList, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
            @Override
            public void onData(Result<List<Profile>> data) {
                if (data == null || data.getData() == null || data.getData().isEmpty()) {
                    return;
                }
                List<ContactVO> list = new ArrayList<ContactVO>();
                for (Profile profile : data.getData()) {
                    ContactVO contactVO = new ContactVO();
                    // account receives the profile's display name, not an id.
                    contactVO.account = profile.getDisplayName();
                    contactVO.accountType = profile.getAccountType();
                    contactVO.headerUrl = profile.getAvatarURL();
                    list.add(contactVO);
                }
                callback.onData(Result.obtain(list));
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                callback.onError(errorCode, errorMsg, data);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /**
     * Returns null when no conversations could be obtained. Otherwise it returns a possibly empty
     * list of MsgCenterForwardingDataObject entries, sorted with shareContactListComparator. The
     * declared element type is Object, so callers must cast.
     */
    public List<Object> getRecentContactsList() {
        List<Object> BC;
        Callback2Sync<Result<List<Conversation>>> listCalllback = new Callback2Sync<>();
        // First attempt: the runnable reads both Rx conversation stores and merges them. A null
        // result triggers the fallback below.
        Result<List<Conversation>> result = listCalllback.sync(new ListAllConversationsRunnable(this, listCalllback));
        if (result == null) {
            // Fallback: a local-only listAllConversation through this manager's own
            // DataSDKService, reporting into the same Callback2Sync.
            result = listCalllback.sync(new BaseRunnable() {
                @Override
                public void execute() {
                    GlobalContainer.getInstance().<DataSDKService>get(DataSDKService.class, mIdentity, mBizType)
                            .getConversationService().listAllConversation(FetchStrategy.FORCE_LOCAL, null, null, listCalllback);
                }
            });
        }
        if (result == null || result.getData() == null) {
            MessageLog.e(TAG, "result is " + JSON.toJSONString(result));
            return null;
        }
        List<Conversation> data = result.getData();
        if (data == null || data.isEmpty()) {
            MessageLog.e(TAG, "conversations is null or empty");
            return null;
        }
        BC = new ArrayList<>();
        for (Conversation conversation : data) {
            // The identifier parts are turned into strings so that the biz-type skips and the U/G
            // choice below can compare text.
            String bizType = String.valueOf(conversation.getConversationIdentifier().getBizType());
            String cvsType = String.valueOf(conversation.getConversationIdentifier().getCvsType());
            String entityType = String.valueOf(conversation.getConversationIdentifier().getEntityType());

            // conversations of these biz types are skipped
            if (bizType.equals("10003")) {
                MessageLog.e(TAG, "bizType is " + bizType + "continue,开始下一次循环");
                continue;
            }
            if (bizType.equals("10004")) {
                MessageLog.e(TAG, "bizType is " + bizType + "continue,开始下一次循环");
                continue;
            }
            if (bizType.equals("10005")) {
                MessageLog.e(TAG, "bizType is " + bizType + "continue,开始下一次循环");
                continue;
            }
            // Identity and target fields are copied straight from the conversation identifier, and
            // the modify time becomes the update time.
            ForwardingData forwardingData = new ForwardingData();
            forwardingData.setConversationIdentifier(conversation.getConversationIdentifier());
            forwardingData.setUserType(conversation.getConversationIdentifier().getTarget().getTargetType());
            forwardingData.setUserId(conversation.getConversationIdentifier().getTarget().getTargetId());
            forwardingData.setUpdateTime(conversation.getModifyTime());

            Map<String, Object> thisViewMap = conversation.getViewMap();
            // Conversations without view data are logged and dropped, since their name and avatar
            // come from it.
            if (thisViewMap == null || thisViewMap.isEmpty()) {
                MessageLog.e(TAG, "+++++getRecentContactsList thisViewMap is null++++\n" + JSON.toJSONString(thisViewMap));
                MessageLog.e(TAG, "+++++getRecentContactsList conversation ++++\n" + JSON.toJSONString(conversation));
                MessageLog.e(TAG, "thisViewMap Error continue");
                continue;
            }
            // only conversations with a display name are listed
            if (thisViewMap.get("displayName") == null) {
                continue;
            }
            forwardingData.setName(String.valueOf(thisViewMap.get("displayName")));
            // A missing or empty avatarURL is replaced by a fixed default image address, so every
            // listed entry has a head URL.
            forwardingData.setHeadUrl(String.valueOf(thisViewMap.get("avatarURL") == null || TextUtils.isEmpty(String.valueOf(thisViewMap.get("avatarURL"))) ? "http://gw.alicdn.com/mt/TB1uLAxeAPoK1RjSZKbXXX1IXXa-144-144.png" : thisViewMap.get("avatarURL")));
            forwardingData.setCcCode(conversation.getConvCode().getCode());
            // Entity type U gives contact type 1 and G gives 2, ignoring case. Any other entity
            // type drops the conversation, even though the fields above were already filled.
            if (entityType.equalsIgnoreCase("U")) {
                forwardingData.setContactType(1);
            } else if (entityType.equalsIgnoreCase("G")) {
                forwardingData.setContactType(2);
                // For groups, the member count, when present, fills the friend-name field, and
                // that text also becomes the search nickname.
                if (conversation.getViewMap().get("group_members_count") != null) {
                    // For example, a count of 12 yields "12人".
                    forwardingData.setTaoFriendName(conversation.getViewMap().get("group_members_count") + "人");
                }
            } else {
                continue;
            }
            MsgCenterForwardingDataObject msgCenterForwardingDataObject = new MsgCenterForwardingDataObject();
            msgCenterForwardingDataObject.setForwardingData(forwardingData);
            // The search name is the display name. The search nickname prefers the friend-name
            // text and falls back to getNickName, which this loop never sets.
            msgCenterForwardingDataObject.setSearchName(forwardingData.getName());
            msgCenterForwardingDataObject.setSearchNickName(forwardingData.getTaoFriendName());
            if (TextUtils.isEmpty(msgCenterForwardingDataObject.getSearchNickName())) {
                msgCenterForwardingDataObject.setSearchNickName(forwardingData.getNickName());
            }
            BC.add(msgCenterForwardingDataObject);
        }
        // Sorting happens here because the conversations come out of a HashSet with no meaningful
        // order.
        Collections.sort(BC, ForwardingUtilsNew.shareContactListComparator);

        return BC;
    }
}
