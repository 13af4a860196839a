/*
 * Sets up the search module's configuration: which data sources exist, how message search hits get
 * sender display data, and how contacts and groups get tag labels. For profiles, one ProfileParam
 * is built per message sender and requested through the DataSDKService profile service. Each
 * returned profile is then matched back to messages by sender id and type and written into the
 * message's ext values. The batch variants group conversations by identifier type, send one
 * request per type, count completions with an AtomicInteger and answer the caller once, after the
 * last one. Group member data follows the same pattern through
 * GroupNameMergeOpenPointProviderImpl.
 */
package com.taobao.message.init;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.groupbiz.openPoint.GroupNameMergeOpenPointProviderImpl;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.search.api.ISearchConfig;
import com.taobao.message.search.engine.module.ConversationViewMapFts;
import com.taobao.message.search.engine.module.MessageFts;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchConfig implements ISearchConfig {
    private static final String TAG = "SearchConfig";
    /**
     * Identity key passed to every DataSDKService lookup and to each
     * GroupNameMergeOpenPointProviderImpl this instance creates.
     */
    private String identity;
    /**
     * Pairs a group's target with the sender targets of one conversation's messages, so
     * composeGroupMemberListData can bucket groups by identifier type before building the per-type
     * request map.
     */
    public final static  class GroupWap{
        public Target groupTarget;
        public List<Target> groupMemberList;
        public GroupWap(Target target,List<Target> list){
           this.groupTarget =target;
           this.groupMemberList =list;
        }
    }
    public SearchConfig(String identity) {
        this.identity = identity;
    }
    /**
     * Registers a new instance as the ISearchConfig under the TaoIdentifierProvider identifier
     * with an empty type, while the instance itself fetches data under the identity given here.
     */
    public static void init(String identity) {
        GlobalContainer.getInstance().register(ISearchConfig.class, TaoIdentifierProvider.getIdentifier(), "", new SearchConfig(identity));
    }

    /**
     * Builds a fresh map on each call, so callers may change it freely; the "im_bc" and "imba"
     * values are the same identifier types the matching code below branches on.
     */
    @Override
    public Map<String, String> getDataSourceMap() {
        Map<String, String> dataSourceMap = new HashMap<>();
        dataSourceMap.put("BC", "im_bc");
        dataSourceMap.put("CC", "im_cc");
        dataSourceMap.put("IMBA", "imba");
        return dataSourceMap;
    }

    /**
     * Single-conversation path: all messages go into one profile request under the conversation's
     * identifier type, and the caller receives a one-entry map keyed by that conversation.
     * Profiles are written into the messages only inside the callback != null branch, so with a
     * null callback the messages stay untouched.
     */
    @Override
    public void composeProfileData(final ConversationViewMapFts conversationFts, final List<MessageFts> list,
                                   final DataCallback<Map<ConversationViewMapFts, List<MessageFts>>> callback) {
        List<ProfileParam> profileParamList = new ArrayList<>();
        getProfileParam(conversationFts, list, profileParamList);

        listProfile(new DataCallback<List<Profile>>() {
            // Synchronized because onData may be delivered more than once before onComplete, and
            // the service may call back on another thread.
            private List<Profile> mProfileList = Collections.synchronizedList(new ArrayList<Profile>());

            @Override
            public void onData(List<Profile> data) {
                if (data != null && data.size() > 0) {
                    mProfileList.addAll(data);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    for (MessageFts messageFts : list) {
                        for (Profile profile : mProfileList) {
                            checkAndSetMessageProfileData(conversationFts, messageFts, profile);
                        }
                    }
                    Map<ConversationViewMapFts, List<MessageFts>> messageFtsListMap = new HashMap<>();
                    messageFtsListMap.put(conversationFts, list);
                    callback.onData(messageFtsListMap);
                    callback.onComplete();
                }
            }

            // An error still completes, so the caller always gets its list back, just without
            // profile fields when nothing was fetched.
            @Override
            public void onError(String s, String s1, Object o) {
               onComplete();
            }
        }, profileParamList, identity, conversationFts.getIdentifierType());
    }

    /**
     * Batch path: params are pooled per identifier type, so three conversations of types "im_cc",
     * "im_cc" and "imba" give allCount 2 and two listProfile calls. All profiles land in one
     * shared list, and each conversation's messages are then matched under that conversation's own
     * identifier type rule.
     */
    @Override
    public void composeProfileListData(final Map<ConversationViewMapFts, List<MessageFts>> mapList,
                                       final DataCallback<Map<ConversationViewMapFts, List<MessageFts>>> callback){
        Map<String, List<ProfileParam>> profileParamListMap = new HashMap<>();
        for (Map.Entry<ConversationViewMapFts, List<MessageFts>> entry : mapList.entrySet()) {
            List<ProfileParam> profileParamList = profileParamListMap.get(entry.getKey().getIdentifierType());
            if (profileParamList == null) {
                profileParamList = new ArrayList<>();
                profileParamListMap.put(entry.getKey().getIdentifierType(), profileParamList);
            }
            getProfileParam(entry.getKey(), entry.getValue(), profileParamList);
        }
        final int allCount = profileParamListMap.size();
        final AtomicInteger mAtomicInteger = new AtomicInteger(0);
        DataCallback<List<Profile>> profileCallback = new DataCallback<List<Profile>>() {
            private List<Profile> mProfileList = Collections.synchronizedList(new ArrayList<Profile>());

            @Override
            public void onData(List<Profile> data) {
                if (data != null && data.size() > 0) {
                    mProfileList.addAll(data);
                }
            }

            @Override
            public void onComplete() {
                // Fires the caller only when the completion count reaches allCount; in the example
                // above the first completion gives 1 and waits, the second gives 2 and delivers
                // the whole mapList.
                if (mAtomicInteger.addAndGet(1) >= allCount && callback != null) {
                    for (Map.Entry<ConversationViewMapFts, List<MessageFts>> entry : mapList.entrySet()) {
                        for (MessageFts messageFts : entry.getValue()) {
                            for (Profile profile : mProfileList) {
                                checkAndSetMessageProfileData(entry.getKey(), messageFts, profile);
                            }
                        }
                    }

                    callback.onData(mapList);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String s, String s1, Object o) {
               onComplete();
            }
        };
        // An empty mapList sends no request, so completion is triggered by hand: 1 >= 0 holds and
        // the caller receives the empty map at once.
        if (allCount == 0) {
            profileCallback.onComplete();
        }
        // One request per identifier type, all reporting to the same counting callback.
        for (Map.Entry<String, List<ProfileParam>> entry : profileParamListMap.entrySet()) {
            listProfile(profileCallback, entry.getValue(), identity, entry.getKey());
        }
    }
    /**
     * Resolves the DataSDKService for the identity and identifier type, asks for local data and
     * goes remote only for what is missing, then unwraps each Result and pools its data. On
     * success the caller gets one onData with everything gathered, then onComplete; on error it
     * gets only onError.
     */
    private void listProfile(final DataCallback<List<Profile>> callback,
                             final List<ProfileParam> profileParamList,
                             final String identity,final String identityType){
        GlobalContainer.getInstance().get(DataSDKService.class, identity, identityType)
                .getProfileService()
                .listProfile(profileParamList, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
            private List<Profile> mProfileList = Collections.synchronizedList(new ArrayList<Profile>());
            @Override
            public void onData(Result<List<Profile>> data) {
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    mProfileList.addAll(data.getData());
                }
            }

            @Override
            public void onComplete() {
                callback.onData(mProfileList);
                callback.onComplete();
            }

            @Override
            public void onError(String s, String s1, Object o) {
                MessageLog.e(TAG, "composeProfileData is error " + s + " " + s1 + " " + o);
                callback.onError(s, s1, o);
            }
        });
    }
    /**
     * Appends one ProfileParam per message to the caller's list without removing duplicates, so
     * several messages from one sender give several params. For "im_bc" the own id is the long
     * nick and senders are reduced to their main account id; for other types the own id is the
     * numeric user id as a string.
     */
    private void getProfileParam(ConversationViewMapFts conversationFts, List<MessageFts> list, List<ProfileParam> profileParamList) {
        String identityType = conversationFts.getIdentifierType();
        String mSelfUserId = "";
        // The account comes from the TaoIdentifierProvider identifier, not from the identity
        // field.
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        if (TextUtils.equals("im_bc", identityType)) {
            mSelfUserId = account.getLongNick();
        } else {
            mSelfUserId = account.getUserId() + "";
        }
        for (MessageFts messageFts : list) {
            Target target;
            if (TextUtils.equals("im_bc", identityType)) {
                target = Target.obtain(messageFts.getSenderTargetType(), AccountUtils.getMainAccountId(messageFts.getSenderId()));
            } else {
                target = Target.obtain(messageFts.getSenderTargetType(), messageFts.getSenderId());
            }
            // The own-message check compares the raw sender id, before any main-account reduction.
            // The user's own messages are requested without a biz type, while everyone else is
            // requested with the conversation's biz type.
            if (TextUtils.equals(messageFts.getSenderId(), mSelfUserId)) {
                profileParamList.add(new ProfileParam(target));
            } else {
                profileParamList.add(new ProfileParam(target, conversationFts.getBizType()));
            }
        }
    }

    /**
     * These three ext keys are the same ones setMessageGroupMemberData writes, so either
     * enrichment path fills the same fields.
     */
    private void setMessageProfileData(MessageFts messageFts, Profile profile) {
        messageFts.putExtValue("displayName", profile.getDisplayName());
        messageFts.putExtValue("nick", profile.getNick());
        messageFts.putExtValue("avatorUrl", profile.getAvatarURL());
    }
    /**
     * Each profile is tested against each message, and a later match overwrites an earlier one.
     * "im_bc" compares the sender's main account id and type, matching how getProfileParam built
     * the target; "imba" compares the id alone; any other type needs both id and account type to
     * match.
     */
    private void checkAndSetMessageProfileData(ConversationViewMapFts conversationFts, MessageFts messageFts, Profile profile) {
        if (TextUtils.equals("im_bc", conversationFts.getIdentifierType())) {
            if (TextUtils.equals(AccountUtils.getMainAccountId(messageFts.getSenderId()), profile.getTargetId())
                    && TextUtils.equals(messageFts.getSenderTargetType(), profile.getAccountType())) {
                setMessageProfileData(messageFts, profile);
            }
        } else if (TextUtils.equals("imba", conversationFts.getIdentifierType())) {
            if (TextUtils.equals(messageFts.getSenderId(), profile.getTargetId())) {
                setMessageProfileData(messageFts, profile);
            }
        } else {
            if (TextUtils.equals(messageFts.getSenderId(), profile.getTargetId())
                    && TextUtils.equals(messageFts.getSenderTargetType(), profile.getAccountType())) {
                setMessageProfileData(messageFts, profile);
            }
        }
    }

    /**
     * Builds the group target from the conversation and one member target per message, duplicates
     * included, then asks the merge provider with an empty ext map. Errors are logged and then
     * completed, so the caller still gets its list.
     */
    @Override
    public void composeGroupMemberData(final ConversationViewMapFts conversationFts, final List<MessageFts> list,
                                       final DataCallback<Map<ConversationViewMapFts, List<MessageFts>>> callback) {
        Target groupTarget = Target.obtain(conversationFts.getTargetType(), conversationFts.getTargetId());
        List<Target> groupMemberList = new ArrayList<>();
        for (MessageFts messageFts : list) {
            groupMemberList.add(Target.obtain(messageFts.getSenderTargetType(), messageFts.getSenderId()));
        }
        GroupNameMergeOpenPointProviderImpl mMemberMerge = new GroupNameMergeOpenPointProviderImpl(identity, conversationFts.getIdentifierType());
        mMemberMerge.getGroupMemberByTargetListMergeName(groupTarget, groupMemberList, new HashMap<>(), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<List<GroupMember>>() {
            public List<GroupMember> mGroupMemberList = Collections.synchronizedList(new ArrayList<GroupMember>());

            @Override
            public void onData(List<GroupMember> data) {
                if (data != null && data.size() > 0) {
                    mGroupMemberList.addAll(data);
                }
            }

            @Override
            public void onComplete() {
                // When no member came back, the messages are left as they were.
                if (mGroupMemberList.size() > 0) {
                    setMessageGroupMemberData(list, mGroupMemberList);
                }
                if (callback != null) {
                    Map<ConversationViewMapFts, List<MessageFts>> messageFtsListMap = new HashMap<>();
                    messageFtsListMap.put(conversationFts, list);
                    callback.onData(messageFtsListMap);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String s, String s1, Object o) {
                MessageLog.e(TAG, "composeGroupMemberData is error " + s + " " + s1 + " " + o);
                onComplete();
            }
        });
    }

    /**
     * Buckets conversations by identifier type as GroupWap lists, turns each bucket into a
     * group-target-to-members map and sends one merge request per type. A shared wrapper callback
     * counts completions against the number of types.
     */
    @Override
    public void composeGroupMemberListData(final Map<ConversationViewMapFts, List<MessageFts>> mapList,
                                           final DataCallback<Map<ConversationViewMapFts, List<MessageFts>>> callback){
        Map<String, List<GroupWap>> groupWapListMap = new HashMap<>();

        for (Map.Entry<ConversationViewMapFts, List<MessageFts>> entry : mapList.entrySet()) {
            List<GroupWap> GroupWapList = groupWapListMap.get(entry.getKey().getIdentifierType());
            if(GroupWapList==null){
                GroupWapList = new ArrayList<>();
                groupWapListMap.put(entry.getKey().getIdentifierType(),GroupWapList);
            }
            Target groupTarget = Target.obtain(entry.getKey().getTargetType(), entry.getKey().getTargetId());
            List<Target> groupMemberList = new ArrayList<>();
            for (MessageFts messageFts : entry.getValue()) {
                groupMemberList.add(Target.obtain(messageFts.getSenderTargetType(), messageFts.getSenderId()));
            }
            GroupWap groupWap = new GroupWap(groupTarget,groupMemberList);
            GroupWapList.add(groupWap);
        }
        final int allCount = groupWapListMap.size();
        final AtomicInteger mAtomicInteger = new AtomicInteger(0);

        final DataCallback<List<GroupMember>> groupMemberCallbackWap = new DataCallback<List<GroupMember>>() {
            public List<GroupMember> mGroupMemberList = Collections.synchronizedList(new ArrayList<GroupMember>());

            @Override
            public void onData(List<GroupMember> data) {
                if (data != null && data.size() > 0) {
                    mGroupMemberList.addAll(data);
                }
            }

            @Override
            public void onComplete() {
                // Members from every type are pooled and applied to every conversation's messages.
                // Matching is by sender type and id only, so a member can fill a message from
                // another conversation with the same sender.
                if (mAtomicInteger.addAndGet(1) >= allCount && callback != null) {
                    if (mGroupMemberList.size() > 0) {
                        for (Map.Entry<ConversationViewMapFts, List<MessageFts>> entry : mapList.entrySet()) {
                            setMessageGroupMemberData(entry.getValue(), mGroupMemberList);
                        }
                    }
                    callback.onData(mapList);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String s, String s1, Object o) {
                onComplete();
            }
        };
        // With no conversations there is no request, so completion is forced and the caller
        // receives the empty map.
        if (allCount == 0) {
            groupMemberCallbackWap.onComplete();
        }
        for (Map.Entry<String, List<GroupWap>> entry : groupWapListMap.entrySet()) {
            Map<Target, List<Target>> groupTargetMap = new HashMap<>();

            for (GroupWap groupWap : entry.getValue()) {
                groupTargetMap.put(groupWap.groupTarget,groupWap.groupMemberList);
            }
            GroupNameMergeOpenPointProviderImpl mMemberMerge = new GroupNameMergeOpenPointProviderImpl(identity, entry.getKey());
            mMemberMerge.getGroupMemberByTargetMapMergeName(groupTargetMap, new HashMap<>(), FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                    new DataCallback<List<GroupMember>>() {
                        @Override
                        public void onData(List<GroupMember> data) {
                            // A null batch is dropped here, and the wrapper further ignores an
                            // empty one.
                            if(data!=null) {
                                groupMemberCallbackWap.onData(data);
                            }
                        }

                        @Override
                        public void onComplete() {
                            groupMemberCallbackWap.onComplete();
                        }

                        @Override
                        public void onError(String s, String s1, Object o) {
                            MessageLog.e(TAG, "getGroupMemberByTargetMapMergeName is error " + s + " " + s1 + " " + o);
                            // The wrapper's onError calls onComplete, so a failed request still
                            // counts toward allCount and cannot block the final answer.
                            groupMemberCallbackWap.onError(s, s1, o);
                        }
                    });
        }
    }
    /**
     * Compares every message with every member on account type and target id, so when several
     * members match, the last one's values remain.
     */
    private void setMessageGroupMemberData(List<MessageFts> list, List<GroupMember> groupMemberList) {
        for (MessageFts messageFts : list) {
            for (GroupMember groupMember : groupMemberList) {
                if (TextUtils.equals(groupMember.getAccountType(), messageFts.getSenderTargetType())
                        && TextUtils.equals(groupMember.getTargetId(), messageFts.getSenderId())) {
                    messageFts.putExtValue("displayName", groupMember.getDisplayName());
                    messageFts.putExtValue("nick", groupMember.getNickName());
                    messageFts.putExtValue("avatorUrl", groupMember.getAvatarURL());
                }
            }
        }
    }

    /**
     * Maps relation type codes to fixed labels and returns "" for any other code, null included;
     * contactId plays no part in the result.
     */
    @Override
    public String getContactTag(String contactId, String relationType){
        if (TextUtils.equals(relationType, "11001")) {
            return "店铺";
        } else if (TextUtils.equals(relationType, "10001")) {
            return "好友";
        } else if (TextUtils.equals(relationType, "10007")) {
            return "轻店铺";
        } else if (TextUtils.equals(relationType, "10003")|| TextUtils.equals(relationType,"10005")
                || TextUtils.equals(relationType, "10004") || TextUtils.equals(relationType, "10009")
                || TextUtils.equals(relationType, "100010")) {
            return "陌生人";
        } else {
            return "";
        }
    }

    /**
     * A non-empty "name" inside the amp_tag JSON takes priority. For example amp_tag {"name":"X"}
     * returns "X", while {} or malformed JSON falls through to the bizType labels, and an unknown
     * bizType gives "".
     */
    @Override
    public String getGroupTag(String groupId, String bizType, Map<String, String> extMap){
        String amp_tag = ValueUtil.getString(extMap, "amp_tag");
        if(!TextUtils.isEmpty(amp_tag)){
            try {
                String name = new JSONObject(amp_tag).optString("name");
                if (!TextUtils.isEmpty(name)) {
                   return name;
                }
            } catch (JSONException e) {
                // A parse failure only prints the stack trace and falls back to the bizType
                // mapping.
                e.printStackTrace();
            }
        }
        if (TextUtils.equals(bizType, "12")) {
            return "小区群";
        } else if (TextUtils.equals(bizType, "14")) {
            return "小黑群";
        } else if (TextUtils.equals(bizType, "17")) {
            return "家乡群";
        } else if (TextUtils.equals(bizType, "18")) {
            return "双十一战队";
        } else if (TextUtils.equals(bizType, "19")) {
            return "亲情家园群";
        } else {
            return "";
        }
    }

}
