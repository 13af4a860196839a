/*
 * Keeps a per-account in-memory cache of conversation view maps and keeps it in step with profile,
 * relation, group and conversation change events. handle fills the cache from conversation lists
 * that pass through it, or copies cached view map entries onto them, and then hands the list to
 * the next callback. The profile and group listeners refresh the display name, avatar and
 * extension map through updateViewMapData, and the relation listener refreshes the display name
 * from the remark name. The conversation listener drops entries for deleted conversations. Changed
 * identifiers go to postConversationUpdateEvent, which reloads those conversations locally, merges
 * in the cached view maps and posts an update event.
 */
package com.taobao.message.biz.viewmap;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractConversationViewMapDataCache extends AbstractConversationViewMapImpl {

    /**
     * Log tag for the cache's own messages; the profile listener and postConversationUpdateEvent
     * log under a separate tag.
     */
    public static String TAG = "viewMap:cache";

    /**
     * View map data per conversation, starting with room for 50 entries. handle writes to it, the
     * conversation delete listener removes from it, and the change listeners read it and mutate
     * the stored view maps in place.
     */
    public Map<String, ConversationViewMapData> mConversationViewMapCache = new HashMap<>(50);

    /**
     * Together with mIdentityType, selects the DataSDKService instance from GlobalContainer for
     * every listener registration and for the local reload.
     */
    public String mIdentity;

    public String mIdentityType;

    /**
     * Both fields are set before the hook runs, because the listener registration methods look up
     * their services through them. Since the hook runs inside this constructor, a subclass
     * override executes before the subclass's own field initializers.
     */
    public AbstractConversationViewMapDataCache(String identity,String identityType){
        mIdentity = identity;
        mIdentityType = identityType;
        addConversationViewMapDataChangeListener();
    }

    /**
     * Returns false for a null or empty list and never calls next in that case; otherwise it
     * returns true. For each conversation not filtered out, a cached entry that is not deleted
     * (status 0) and has a non-empty view map has its entries copied onto the conversation's view
     * map, overriding keys that came in. Otherwise a new entry is stored with the conversation's
     * own identifier, status and view map, replacing any deleted or empty entry. Example: a cached
     * entry with status 1 is replaced by one carrying the current status.
     */
    @Override
    public boolean handle(List<Conversation> data, DataCallback<List<Conversation>> next) {
        //handle data
        if (data != null && data.size() != 0) {
            for (Conversation c : data) {
                if(isConversationFilter(c)){
                    continue;
                }
                ConversationIdentifier identifier = c.getConversationIdentifier();
                String conversationKey = getConversationKey(identifier.getTarget().getTargetId(), identifier.getTarget().getTargetType(), identifier.getBizType() + "");
                ConversationViewMapData c1 = mConversationViewMapCache.get(conversationKey);
                if (c1 != null && c1.getViewMap() != null && c1.getViewMap().size() > 0 && (c1.getDeleteStatus() == 0)) {
                    c.getViewMap().putAll(c1.getViewMap());
                }else{
                    ConversationViewMapData c2 = new ConversationViewMapData();
                    c2.setConversationIdentifier(c.getConversationIdentifier());
                    c2.setDeleteStatus(c.getStatus());
                    c2.setViewMap(c.getViewMap());
                    mConversationViewMapCache.put(conversationKey, c2);
                }
            }
            // The whole list, filtered conversations included, is passed on, and the chain is
            // completed in the same step.
            if(next != null){
                next.onData(data);
                next.onComplete();
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * The default keeps every conversation; subclasses can override this to keep some out of the
     * cache.
     */
    @Override
    public boolean isConversationFilter(Conversation conversation){
        return false;
    }

    public ConversationViewMapData findConversationViewMap(String targetId,String targetType,String bizType){
        // The lookup key is the plain concatenation of target id, target type and biz type with no
        // separator; the result is null when no entry exists.
        ConversationViewMapData conversationViewMapData = mConversationViewMapCache.get(targetId + targetType + bizType);
        return conversationViewMapData;
    }

    /**
     * Called once from the constructor of each instance.
     */
    public abstract void addConversationViewMapDataChangeListener();

    /**
     * 添加Profile数据变化更新监听
     */
    public void addProfileDataChangeListener(){

        // Registers on this identity's profile service. Each changed profile updates its cached
        // entry's display name, avatar and profileExt. Identifiers of entries that actually
        // changed are reloaded and reposted as one batch, and then refreshViewMapByProfile
        // receives the whole list.
        GlobalContainer.getInstance().get(DataSDKService.class,mIdentity,mIdentityType).getProfileService().addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                if(event != null){
                    List<Profile> data = (List<Profile>) event.content;
                    if(data != null && data.size() > 0){
                        List<ConversationIdentifier> list = new ArrayList<>();

                        MessageLog.e("conListener","receive ProfileDataChange "+data.size());

                        for(Profile profile:data){
                            if(profile == null){
                                // A null profile ends the loop, so profiles after it are not
                                // applied, while those before it already were.
                                break;
                            }
                            ConversationViewMapData conversationViewMapData = findConversationViewMap(profile.getTargetId(),profile.getAccountType(),profile.getBizType());
                            if(conversationViewMapData != null) {
                                updateViewMapData(list, conversationViewMapData,"profileExt", profile.getDisplayName(), profile.getAvatarURL(), profile.getExtInfo());
                            }
                        }
                        if(list.size() > 0) {
                            postConversationUpdateEvent(list);
                        }
                        // Runs for every non-empty list, even if no cached entry changed.
                        refreshViewMapByProfile(data,mIdentity,mIdentityType);
                    }
                }
            }
        });
    }

    /**
     * 添加Relation数据变化监听
     */

    public void addRelationDataChangeListener(){
        // Registers on the relation service. The remark name of each relation replaces the cached
        // displayName when the two differ, and all changed identifiers are posted together.
        GlobalContainer.getInstance().get(DataSDKService.class,mIdentity,mIdentityType).getRelationService().addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                if(event != null) {
                    List<Relation> data = (List<Relation>) event.content;
                    MessageLog.e(TAG,"receive RelationDataChange");

                    if(data != null && data.size() != 0){
                        List<ConversationIdentifier> list = new ArrayList<>();
                        for(Relation rt:data){
                            if(rt == null){
                                break;
                            }
                            // r records whether this relation changed its entry. It stays false
                            // when nothing is cached, so the null entry is never dereferenced
                            // below.
                            boolean r = false;
                            ConversationViewMapData conversationViewMapData = findConversationViewMap(rt.getTargetId(),rt.getTargetAccountType(),rt.getBizType());
                            if(conversationViewMapData != null) {
                                String displayName = (String) conversationViewMapData.getViewMap().get("displayName");
                                MessageLog.e(TAG,"receive RelationDataChange getTargetRemarkName is " + rt.getTargetRemarkName());
                                if(!TextUtils.equals(displayName,rt.getTargetRemarkName())) {
                                    conversationViewMapData.getViewMap().put("displayName", rt.getTargetRemarkName());
                                    r = true;
                                }
                            }
                            if(r){
                                list.add(conversationViewMapData.getConversationIdentifier());
                            }
                        }
                        if(list.size() > 0) {
                            postConversationUpdateEvent(list);
                        }
                    }
                }
            }
        });
    }

    public void addGroupDataChangeListener(){
        // Registers on the group service. Only the update, add, and add-and-update event types are
        // handled; for those, each group's cached entry gets its display name, avatar and groupExt
        // refreshed the same way as for profiles.
        GlobalContainer.getInstance().get(DataSDKService.class,mIdentity,mIdentityType).getGroupService().addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {

                if(event != null) {
                    MessageLog.e(TAG,"receive GroupDataChange");
                    if("group_update_event_type".equals(event.type) || "group_add_event_type".equals(event.type) || "group_add_and_update_event_type".equals(event.type)) {
                        MessageLog.e(TAG,"receive GroupDataChange--");

                        List<Group> data = null;
                        // If the cast fails, data stays null and the event is ignored.
                        try {
                            data = (List<Group>) event.content;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (data != null && data.size() > 0) {
                            List<ConversationIdentifier> list = new ArrayList<>();
                            for (Group group : data) {
                                if(group == null){
                                    // A null group ends the loop, so groups after it are not
                                    // applied.
                                    break;
                                }
                                ConversationViewMapData conversationViewMapData = findConversationViewMap(group.getTargetId(),group.getAccountType(),group.getBizType());
                                if(conversationViewMapData != null) {
                                    updateViewMapData(list, conversationViewMapData,"groupExt", group.getDisplayName(), group.getAvatarURL(), group.getExtInfo());
                                }
                            }
                            if(list.size() > 0) {
                                postConversationUpdateEvent(list);
                            }
                            // Called for every non-empty group list, whether or not any cached
                            // entry changed.
                            refreshViewMapByGroup(data,mIdentity,mIdentityType);
                        }
                    }
                }
            }
        });
    }

    public void addConversationDataChangeListener(){
        // Registers on the conversation service and reacts only to delete events. It removes each
        // deleted conversation's entry, so a later handle call rebuilds that entry from fresh
        // data.
        GlobalContainer.getInstance().get(DataSDKService.class,mIdentity,mIdentityType).getConversationService().addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                if(event != null) {
                    if (ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE.equals(event.type)) {
                        MessageLog.e(TAG, "receive CONVERSATION_FROM_SERVER");
                        List<Conversation> conversations = (List<Conversation>) event.content;
                        if(conversations != null && conversations.size() > 0) {
                            for (Conversation c : conversations) {
                                if(c != null) {
                                    ConversationIdentifier identifier = c.getConversationIdentifier();
                                    String conversationKey = getConversationKey(identifier.getTarget().getTargetId(), identifier.getTarget().getTargetType(), identifier.getBizType() + "");
                                    mConversationViewMapCache.remove(conversationKey);
                                }else{
                                    // A null conversation stops the loop, and entries for the
                                    // conversations after it stay cached.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads the given conversations from local storage only (FORCE_LOCAL) and reposts them as a
     * conversation update event. Nothing happens for a null or empty list.
     */
    public void postConversationUpdateEvent(List<ConversationIdentifier> list){
        if(list == null || list.size() == 0){
            return;
        }
        MessageLog.e("conListener","start--"+"postConversationUpdateEvent");
        ConversationService conversationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getConversationService();
        // Options read by listConversationByTargets; both are switched off here.
        Map<String, Object> filter = new HashMap<>();
        filter.put("run_in_current_thread", false);
        filter.put("needComposeData", false);
        conversationService.listConversationByTargets(list, FetchStrategy.FORCE_LOCAL, null, filter, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> listResult) {
                if(listResult != null){
                    List<Conversation> result = listResult.getData();
                    if(result == null || result.size() == 0){
                        return;
                    }else{
                        List<Conversation> resultList = new ArrayList<>();
                        for(Conversation c:result){
                            ConversationViewMapData c1 = findConversationViewMap(c.getConversationIdentifier().getTarget().getTargetId(),c.getConversationIdentifier().getTarget().getTargetType(),c.getConversationIdentifier().getBizType() + "");
                            // A conversation is reposted only if its cached entry has at least one
                            // of the profile, group or relation load flags set; its cached view
                            // map entries are then copied over the loaded ones. Example: if three
                            // conversations load and one cache entry has none of the flags, the
                            // event carries two conversations.
                            if(c1 != null && (ValueUtil.getBoolean(c1.getViewMap(),"profile_data_load_flag") || ValueUtil.getBoolean(c1.getViewMap(),"group_data_load_flag") || ValueUtil.getBoolean(c1.getViewMap(),"relation_data_load_flag"))){
                                c.getViewMap().putAll(c1.getViewMap());
                            }else{
                                continue;
                            }
                            resultList.add(c);
                        }
                        if(resultList.size() > 0) {
                            // Posting through the same conversation service delivers the enriched
                            // conversations to its listeners; the delete listener above ignores
                            // this event type.
                            Event event = Event.obtain(ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE, null, resultList);
                            conversationService.postEvent(event);
                        }
                    }
                }
            }

            // Errors are dropped, so a failed reload posts nothing.
            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Compares the display name, the avatar URL and the map stored under profileExtKey with the
     * new values, and writes each one that differs into the view map. The identifier is added to
     * list at most once per call, when any of the three changed. Example: the same name, a new
     * avatar and an equal ext map give one write and one identifier.
     */
    public void updateViewMapData(List<ConversationIdentifier> list,ConversationViewMapData conversationViewMapData,String profileExtKey,String displayName,String avatarURL,Map<String,String> profileExt){
        boolean r = false;
        if(conversationViewMapData != null) {
            if (!TextUtils.equals(displayName, ValueUtil.getString(conversationViewMapData.getViewMap(), "displayName"))) {
                conversationViewMapData.getViewMap().put("displayName", displayName);
                r = true;
            }
            if (!TextUtils.equals(avatarURL, ValueUtil.getString(conversationViewMapData.getViewMap(), "avatarURL"))) {
                conversationViewMapData.getViewMap().put("avatarURL", avatarURL);
                r = true;
            }
            // Only the keys profileExt and groupExt are written back; a difference under any other
            // key marks the entry changed without storing the map.
            if(diff((Map) conversationViewMapData.getViewMap().get(profileExtKey) , profileExt)){
                if("profileExt".equals(profileExtKey)) {
                    conversationViewMapData.getViewMap().put("profileExt", profileExt);
                }else if("groupExt".equals(profileExtKey)){
                    conversationViewMapData.getViewMap().put("groupExt", profileExt);
                }
                r = true;
            }
            if(r){
                list.add(conversationViewMapData.getConversationIdentifier());
            }
        }
    }

    /**
     * Returns false when both are null and true when exactly one is null; otherwise it returns the
     * negation of equals, which for maps compares entries rather than identity.
     */
    private boolean diff(Object o1, Object o2){
        boolean result = false;
        if(o1 == null && o2 == null) {
            return result;
        }else if(o1 == null || o2 == null){
            result = true;
        }else{
            if(!o1.equals(o2)){
                result = true;
            }
        }
        return result;
    }

}
