/*
 * Keeps the conversation view maps (display rows for conversations) for one identity in storage
 * through the DAO wrapper. It also keeps a cache that records, for each conversation code, the
 * last message time and id last seen. Reads query storage on the caller's thread, hand the result
 * to the callback, and then record versions. Most writes run later through
 * ViewMapScheduler.doAsyncRun. The version cache decides which rows count as changed:
 * addConversationViewMap stores only rows whose last message differs, and refreshViewMap converts
 * only conversations whose message summary differs. Profile and group refreshes find stored rows
 * by biz type, target id and target type and copy display data onto them. Delete events from a
 * conversation service reach deleteConversationViewMap once addConversationServiceListener has
 * registered a listener.
 */
package com.taobao.message.service.base.conversationviewmap;

import android.util.LruCache;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.IConversationViewMapService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationViewMap;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationViewMapServiceImpl implements IConversationViewMapService {

    /**
     * Only the refreshViewMap task locks on this object, so two refreshes cannot interleave their
     * diff, insert and version update.
     */
    private Object mObject = new Object();
    /**
     * Keyed by conversation code and capped at 100 entries. When an entry is evicted, its code has
     * no version, so the next add or refresh treats that row as changed and writes it again.
     */
    private LruCache<String, ConversationViewMapVersion> mViewMapVersionMap;
    private ConversationViewMapDaoWap mConversationViewMapDaoWap;
    /**
     * Used with the conversation type to look up the ConversationService in GlobalContainer.
     */
    private String mIdentity;

    public ConversationViewMapServiceImpl(String identity) {
        mConversationViewMapDaoWap = new ConversationViewMapDaoWap(identity);
        mViewMapVersionMap = new LruCache<String, ConversationViewMapVersion>(100);
        mIdentity = identity;
    }

    /**
     * 获取会话列表
     *
     * @param conversationList
     * @param callback
     */
    @Override
    public void listConversationViewMap(List<Conversation> conversationList, DataCallback<List<ConversationViewMap>> callback) {
        // A null or empty list is reported as error "-1"; no query runs and no data callback is
        // made.
        if (conversationList == null || conversationList.size() == 0) {
            if (callback != null) {
                callback.onError("-1", "params is null", null);
            }
            return;
        }
        long s = System.currentTimeMillis();
        // The codes are collected in list order and sent to the DAO as one batch query.
        List<String> conversationCodes = new ArrayList<String>();
        for (Conversation conversation : conversationList) {
            conversationCodes.add(conversation.getConvCode().getCode());
        }
        List<ConversationViewMap> conversationViewMaps = mConversationViewMapDaoWap.query(conversationCodes);
        int size = 0;
        if (conversationViewMaps != null) {
            size = conversationViewMaps.size();
        }

        MessageLog.e(ViewMapConfigUtil.TAG, "query  by conversation code time is " +
                (System.currentTimeMillis() - s) + " size is " + size);
        // A null query result is passed to onData as it is, and versions are recorded only after
        // the callback returns.
        if (callback != null) {
            callback.onData(conversationViewMaps);
            callback.onComplete();
        }
        // Once these rows are recorded, a later addConversationViewMap that carries the same last
        // message time and id is treated as unchanged and is not written.
        addDiffViewMapVersionMap(conversationViewMaps);
    }

    /**
     * 获取会话列表
     *
     * @param callback
     */
    @Override
    public void listConversationViewMap(DataCallback<List<ConversationViewMap>> callback) {
        // Without a callback nothing is queried and no versions are recorded.
        if (callback != null) {
            long s = System.currentTimeMillis();
            List<ConversationViewMap> conversationViewMap = mConversationViewMapDaoWap.query();
            int size = 0;
            if (conversationViewMap != null) {
                size = conversationViewMap.size();
            }

            MessageLog.e(ViewMapConfigUtil.TAG, " query  all ViewMap time is " +
                    (System.currentTimeMillis() - s) + " size is " + size);
            callback.onData(conversationViewMap);
            callback.onComplete();
            addDiffViewMapVersionMap(conversationViewMap);
        }
    }

    /**
     * 添加会话列表
     *
     * @param conversationList
     */
    @Override
    public void addConversationViewMap(final List<ConversationViewMap> conversationList) {
        if (conversationList == null || conversationList.size() == 0) {
            return;
        }
        MessageLog.e(ViewMapConfigUtil.TAG, " addConversationViewMap " + conversationList.size());
        // The version cache is updated here, on the caller's thread, before the async insert runs.
        // For example, if code A is cached with time 100 and id m1, an incoming A with 100/m1 is
        // dropped, while A with 120/m2 is kept and the cache becomes 120/m2.
        final List<ConversationViewMap> needAddList = addDiffViewMapVersionMap(conversationList);
        if (needAddList == null || needAddList.size() <= 0) {
            return;
        }
        // Only the filtered list is written, and the write happens later on the scheduler.
        ViewMapScheduler.doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                mConversationViewMapDaoWap.insertOrReplace(needAddList);
            }
        });
    }

    /**
     * 通过会话的cCode删除会话
     *
     * @param conversationCodeList
     */
    @Override
    public void deleteConversationViewMap(final List<String> conversationCodeList) {
        if (conversationCodeList == null || conversationCodeList.size() == 0) {
            return;
        }
        // The task first deletes the rows from storage and then drops their versions, so a later
        // add of the same code counts as new.
        ViewMapScheduler.doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                MessageLog.e(ViewMapConfigUtil.TAG, "deleteConversationViewMap  " + conversationCodeList.size());
                mConversationViewMapDaoWap.delete(conversationCodeList);
                removeVersionMap(conversationCodeList);
            }
        });
    }

    /**
     * 更新会话列表
     *
     * @param conversationViewMapList
     */
    @Override
    public void updateConversationViewMap(final List<ConversationViewMap> conversationViewMapList) {
        if (conversationViewMapList == null || conversationViewMapList.size() == 0) {
            return;
        }
        // Every given row is written, changed or not, and the version cache is left unchanged.
        ViewMapScheduler.doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                mConversationViewMapDaoWap.insertOrReplace(conversationViewMapList);
            }
        });
    }

    /**
     * 刷新会话列表 conversation to viewMap
     *
     * @param conversationList
     */
    @Override
    public void refreshViewMap(final List<Conversation> conversationList) {
        if (conversationList == null || conversationList.size() == 0) {
            return;
        }
        // A copy is taken before going async, so changes to the caller's list after this call do
        // not affect what the task iterates.
        final List<Conversation> conversationCopyList = new ArrayList<Conversation>(conversationList);
        ViewMapScheduler.doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                synchronized (mObject) {
                    // Keeps the conversations that have no cached version or whose summary time or
                    // message id differs from the cached one.
                    List<Conversation> newConversationList = diffConversationViewMap(conversationCopyList);
                    if (newConversationList == null || newConversationList.size() == 0) {
                        MessageLog.e(ViewMapConfigUtil.TAG, "---refreshViewMap new size is 0");
                        return;
                    }
                    List<ConversationViewMap> newList = new ArrayList<ConversationViewMap>();
                    for (int i = 0; i < newConversationList.size(); i++) {
                        // Conversations that convert to null are dropped and not stored.
                        ConversationViewMap conversationViewMap = ViewMapConfigUtil.convertConversationViewMap(newConversationList.get(i));
                        if (conversationViewMap != null) {
                            newList.add(conversationViewMap);
                        }
                    }
                    if (newList.size() <= 0) {
                        return;
                    }
                    MessageLog.e(ViewMapConfigUtil.TAG, "---refreshViewMap new size  is " + newList.size());
                    mConversationViewMapDaoWap.insertOrReplace(newList);
                    // The versions are refreshed only after the insert, from the converted rows,
                    // while the lock is still held.
                    refreshViewMapVersionMap(newList);
                }
            }
        });
    }

    /**
     * 刷新会话列表 profile to viewMap
     *
     * @param profileList
     */
    @Override
    public void refreshViewMapByProfile(final List<Profile> profileList) {
        if (profileList == null || profileList.size() == 0) {
            return;
        }
        // This copy is taken for the same reason as in refreshViewMap, since the list is read
        // later on another thread.
        final List<Profile> profileCopyList = new ArrayList<Profile>(profileList);
        ViewMapScheduler.doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                // One storage condition is built per profile, with the profile's account type used
                // as the target type.
                List<ViewMapConditionKey> conditionKeyList = new ArrayList<ViewMapConditionKey>();
                for (Profile profile : profileCopyList) {
                    ViewMapConditionKey conditionKey = new ViewMapConditionKey();
                    conditionKey.bizType = profile.getBizType();
                    conditionKey.targetId = profile.getTargetId();
                    conditionKey.targetType = profile.getAccountType();
                    conditionKeyList.add(conditionKey);
                }
                List<ConversationViewMap> conversationViewMapList = mConversationViewMapDaoWap.queryByCondition(conditionKeyList);
                if (conversationViewMapList != null && conversationViewMapList.size() > 0) {
                    Map<String, Profile> profileMap = new HashMap<String, Profile>();
                    for (Profile profile : profileCopyList) {
                        // The key is the plain string concatenation of target id, biz type and
                        // account type. For example, "12", "3" and "4" give "1234", and the same
                        // key is rebuilt from each stored row below. If two profiles share a key,
                        // the later one wins.
                        profileMap.put(profile.getTargetId() + profile.getBizType() + profile.getAccountType(), profile);
                    }
                    for (ConversationViewMap conversationViewMap : conversationViewMapList) {
                        // Rows without a matching profile are left unchanged but are still written
                        // back below.
                        Profile profile = profileMap.get(conversationViewMap.getTargetId() + conversationViewMap.getBizType() + conversationViewMap.getTargetType());
                        if (profile != null) {
                            conversationViewMap.setAvatarURL(profile.getAvatarURL());
                            conversationViewMap.setConversationName(profile.getDisplayName());
                            conversationViewMap.setProfileExtMap(profile.getExtInfo());
                        }
                    }
                    MessageLog.e(ViewMapConfigUtil.TAG, "---refreshViewMapByProfile size is " + conversationViewMapList.size());
                    // Only display fields change here, so the version cache is not touched.
                    mConversationViewMapDaoWap.insertOrReplace(conversationViewMapList);
                }
            }
        });
    }

    /**
     * 刷新会话列表 group to viewMap
     *
     * @param groupList
     */
    @Override
    public void refreshViewMapByGroup(final List<Group> groupList) {
        if (groupList == null || groupList.size() == 0) {
            return;
        }
        final List<Group> groupCopyList = new ArrayList<Group>(groupList);
        ViewMapScheduler.doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                List<ViewMapConditionKey> conditionKeyList = new ArrayList<ViewMapConditionKey>();
                // The lookup map is filled in the same loop as the conditions, using the same
                // concatenated key as the profile refresh.
                Map<String, Group> groupMap = new HashMap<String, Group>();
                for (Group group : groupCopyList) {
                    ViewMapConditionKey conditionKey = new ViewMapConditionKey();
                    conditionKey.bizType = group.getBizType();
                    conditionKey.targetId = group.getTargetId();
                    conditionKey.targetType = group.getAccountType();
                    conditionKeyList.add(conditionKey);
                    groupMap.put(group.getTargetId() + group.getBizType() + group.getAccountType(), group);
                }
                List<ConversationViewMap> conversationViewMapList = mConversationViewMapDaoWap.queryByCondition(conditionKeyList);
                if (conversationViewMapList != null && conversationViewMapList.size() > 0) {
                    for (ConversationViewMap conversationViewMap : conversationViewMapList) {
                        Group group = groupMap.get(conversationViewMap.getTargetId() + conversationViewMap.getBizType() + conversationViewMap.getTargetType());
                        if (group != null) {
                            conversationViewMap.setAvatarURL(group.getAvatarURL());
                            conversationViewMap.setConversationName(group.getDisplayName());
                            conversationViewMap.setGroupExtMap(group.getExtInfo());

                            // The member count is stored in the row's ext map, and a null member
                            // list counts as 0.
                            List<Target> members = group.getMembers();
                            if (members != null) {
                                conversationViewMap.getExtMap().put("group_members_count", members.size());
                            } else {
                                conversationViewMap.getExtMap().put("group_members_count", 0);
                            }
                            // Only the first linked group's target id is recorded.
                            if (group.getLinkGroups() != null && group.getLinkGroups().size() > 0) {
                                conversationViewMap.getExtMap().put("linkVGroupId", group.getLinkGroups().get(0).getTargetId());
                            }

                        }
                    }
                    MessageLog.e(ViewMapConfigUtil.TAG, "----refreshViewMapByGroup size is " + conversationViewMapList.size());
                    mConversationViewMapDaoWap.insertOrReplace(conversationViewMapList);
                }
            }
        });
    }

    /**
     * 将从缓存中取涉及到的会话添加到内存列表
     *
     * @param conversationViewMaps
     * @return
     */
    private List<ConversationViewMap> addDiffViewMapVersionMap(List<ConversationViewMap> conversationViewMaps) {
        // Returns null, not an empty list, for null or empty input; addConversationViewMap checks
        // for both.
        if (conversationViewMaps == null || conversationViewMaps.size() == 0) {
            return null;
        }
        List<ConversationViewMap> newList = new ArrayList<ConversationViewMap>();
        for (ConversationViewMap conversationViewMap : conversationViewMaps) {
            // A null element ends the scan. Rows before it are recorded and returned, and rows
            // after it are neither.
            if (conversationViewMap == null) {
                return newList;
            }
            ConversationViewMapVersion version = mViewMapVersionMap.get(conversationViewMap.getConvCode());
            // A row counts as changed when it has no cached version, or when either its last
            // message time or its last message id differs.
            if (version == null || (version.lastMsgTime != conversationViewMap.getLastMsgTime() ||
                    !TextUtils.equals(version.lastMsgId, conversationViewMap.getLastMsgId()))) {
                version = new ConversationViewMapVersion(conversationViewMap.getLastMsgTime(),
                        conversationViewMap.getLastMsgId());
                // If the code is empty, putVersionMap skips the cache (or throws in debug builds),
                // but the row is still returned as changed.
                putVersionMap(conversationViewMap.getConvCode(), version);
                newList.add(conversationViewMap);
            }
        }
        return newList;
    }

    /**
     * Takes a list of conversations despite the parameter name and returns those to rebuild. A
     * null conversation or null conv code ends the scan early and returns the ones collected so
     * far.
     */
    private List<Conversation> diffConversationViewMap(List<Conversation> groups) {
        List<Conversation> needUpdateList = new ArrayList<Conversation>();
        for (Conversation conversation : groups) {
            if (conversation == null || conversation.getConvCode() == null) {
                MessageLog.e(ViewMapConfigUtil.TAG, "diffConversationViewMap conversation is error " + conversation);
                return needUpdateList;
            }
            ConversationViewMapVersion version = mViewMapVersionMap.get(conversation.getConvCode().getCode());
            // A conversation is skipped only when a version exists and its summary has the same
            // message time and message id. A missing content, summary or summary code makes it
            // count as changed.
            if (version != null && (conversation != null && conversation.getConvContent() != null &&
                    conversation.getConvContent().getMsgSummary() != null &&
                    conversation.getConvContent().getMsgSummary().getMessageTime() == version.lastMsgTime) &&
                    conversation.getConvContent().getMsgSummary().getCode() != null &&
                    (TextUtils.equals(conversation.getConvContent().getMsgSummary().getCode().getMessageId(),
                            version.lastMsgId))) {
                continue;
            }
            needUpdateList.add(conversation);
        }
        return needUpdateList;
    }

    /**
     * Updates the cached version object in place when one exists, otherwise adds a new one. A null
     * row stops the remaining updates.
     */
    private void refreshViewMapVersionMap(List<ConversationViewMap> conversationViewMaps) {
        for (ConversationViewMap conversationViewMap : conversationViewMaps) {
            if (conversationViewMap == null) {
                MessageLog.e(ViewMapConfigUtil.TAG, "refreshViewMapVersionMap conversationViewMap is null");
                return;
            }
            ConversationViewMapVersion version = mViewMapVersionMap.get(conversationViewMap.getConvCode());
            if (version != null) {
                version.lastMsgTime = conversationViewMap.getLastMsgTime();
                version.lastMsgId = conversationViewMap.getLastMsgId();
            } else {
                version = new ConversationViewMapVersion(conversationViewMap.getLastMsgTime(),
                        conversationViewMap.getLastMsgId());
                putVersionMap(conversationViewMap.getConvCode(), version);
            }
        }
    }

    /**
     * An empty or null code stops the loop, so any codes after it keep their versions.
     */
    private void removeVersionMap(List<String> conversationCodes) {
        for (String conversationCode : conversationCodes) {
            if (!TextUtils.isEmpty(conversationCode)) {
                mViewMapVersionMap.remove(conversationCode);
            } else {
                return;
            }
        }
    }

    /**
     * Guards the cache against empty keys and null versions: debug builds throw, release builds
     * only log.
     */
    private void putVersionMap(String cCode, ConversationViewMapVersion version) {
        if (TextUtils.isEmpty(cCode) || version == null) {
            if (Env.isDebug()) {
                throw new RuntimeException("putVersionMap ccode is null");
            } else {
                MessageLog.e(ViewMapConfigUtil.TAG, "putVersionMap ccode is null");
            }
            return;
        }
        mViewMapVersionMap.put(cCode, version);
    }

    /**
     * Looks up the ConversationService for this identity and the given type, and adds a listener
     * that turns delete events into deleteConversationViewMap calls. Event content is cast to a
     * list of conversations, and other event types are ignored.
     */
    public void addConversationServiceListener(String conversationType) {

        ConversationService conversationService = GlobalContainer.getInstance()
                .get(ConversationService.class, mIdentity, conversationType);

        if (conversationService != null) {
            conversationService.addEventListener(new EventListener() {
                @Override
                public void onEvent(Event<?> event) {
                    if (ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE
                            .equals(event.type)) {
                        List<Conversation> conversationList = (List<Conversation>) event.content;
                        if (conversationList != null && conversationList.size() != 0) {
                            List<String> conversationCodeList = new ArrayList<String>();
                            for (Conversation conversation : conversationList) {
                                conversationCodeList.add(conversation.getConvCode().getCode());
                            }
                            deleteConversationViewMap(conversationCodeList);
                        }
                    }
                }
            });
        } else {
            // A missing service is a hard failure in debug builds and only a logged error
            // otherwise.
            if (Env.isDebug()) {
                throw new RuntimeException(" ConversationViewMapServiceImpl add addConversationServiceListener is error ");
            } else {
                MessageLog.e(ViewMapConfigUtil.TAG, "addConversationServiceListener is error ");
            }
        }
    }
}
