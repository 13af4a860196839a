/*
 * Fills each selected message's view map with the sender's display name and avatar before messages
 * are reported. handle delivers unselected messages at once and groups the selected ones by
 * conversation, using either the conversation passed in the view map or a local lookup per
 * conversation identifier. requestProfile builds a deduplicated set of profile keys, and
 * listProfile answers them from a 50-entry LRU cache and then from the profile service. An
 * AtomicInteger shared by every batch counts finished batches, so dataCallback.onComplete is
 * called when the count reaches loopSize. Profile change events from the profile service update
 * the cache and re-post matching messages held by MessageCacheManager.
 */
package com.taobao.message.biz.openpointimpl;

import android.util.LruCache;

import com.taobao.message.biz.MessageCacheManager;
import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses supply the services and decide which messages get profile data (isMessageFilter),
 * whether a cached message must be re-posted (isRefresh), and any work done before the profile
 * fetch (beforeListProfile).
 */
public abstract class AbstractProfileOpenPointProvider implements MessageReportOpenPointProvider {
    private static final String TAG = "ProfileOpenPoint";
    /**
     * identifier and type select both the MessageCacheManager instance and the DataSDKService
     * instance taken from GlobalContainer.
     */
    public String identifier;
    public String type;
    /**
     * userId and accountType identify the current user, so that requestProfile can give that
     * user's own messages the bizType "-1".
     */
    public String userId;
    public String accountType;

    /**
     * Keyed by ProfileParam (target plus bizType) and filled both from fetch results and from
     * profile events, so a hit depends on ProfileParam equality, bizType included.
     */
    public LruCache<ProfileParam , Profile> profileLruCache = new LruCache<>(50);

    /**
     * Resolved lazily on the first handle call and kept from then on.
     */
    private ProfileService mProfileService;
    private ConversationService mConversationService;


    /**
     * Registers the profile event listener at once, so a DataSDKService for identifier and type
     * must already be available in GlobalContainer.
     */
    public AbstractProfileOpenPointProvider(String identifier, String type,String userId,String accountType) {
        this.identifier = identifier;
        this.type = type;
        this.userId = userId;
        this.accountType = accountType;
        addProfileListener();
    }

    /**
     * With userId null, requestProfile skips the own-message check and every message uses the
     * conversation's bizType.
     */
    public AbstractProfileOpenPointProvider(String identifier, String type) {
        this(identifier,type,null,null);
    }

    /**
     * In refreshProfile, returning true re-posts the message even when its avatar URL has not
     * changed.
     */
    public abstract boolean isRefresh(Message message, Profile profile);

    /**
     * Called just before listProfile with the same arguments, including the shared counter and
     * loopSize.
     */
    public abstract void beforeListProfile(ProfileService profileService, List<ProfileParam> profileParamList, List<Message> messageList, DataCallback dataCallback, AtomicInteger atomicInteger, int loopSize);

    public abstract ProfileService getProfileService();

    public abstract ConversationService getConversationService();

    /**
     * Returning true selects the message for profile decoration; returning false passes it
     * straight through.
     */
    public abstract boolean isMessageFilter(Message message);

    /**
     * Default key taken from the sender only; requestProfile sets the bizType afterwards.
     */
    public ProfileParam generateProfileParam(Message message) {
        return new ProfileParam(Target.obtain(message.getSender()));
    }

    @Override
    public boolean handle(List<Message> messageList, Map<String, Object> viewMap, DataCallback<List<Message>> dataCallback) {
        MessageLog.e("message", "start message viewMap ");

        // Every message is cached, selected or not, so that later profile events can find it in
        // refreshProfile.
        MessageCacheManager.getInstance(identifier, type).addMessage(messageList);
        if (mProfileService == null)
            mProfileService = getProfileService();
        if (mConversationService == null)
            mConversationService = getConversationService();
        // Returns false without touching dataCallback when either service is unavailable.
        if (mConversationService == null || mProfileService == null)
            return false;
        List<Message> dealMessageList = new ArrayList<>();
        List<Message> otherMessageList = new ArrayList<>();
        for (Message message : messageList) {
            if (isMessageFilter(message)) {
                dealMessageList.add(message);
            } else {
                otherMessageList.add(message);
            }
        }

        // When nothing is selected, the whole list is delivered and completed right away.
        if (CollectionUtil.isEmpty(dealMessageList)) {
            dataCallback.onData(messageList);
            dataCallback.onComplete();
            return true;
        }

        // Unselected messages go out in one early onData call, before any profile result arrives.
        if (!CollectionUtil.isEmpty(otherMessageList)) {
            dataCallback.onData(otherMessageList);
        }

        // Only when loadMessageReport is true and a conversation is supplied is the selected list
        // handled as one batch (loopSize 1); otherwise the conversations are looked up per
        // identifier.
        if (ValueUtil.getBoolean(viewMap, "loadMessageReport")) {
            Conversation conversation = (Conversation) viewMap.get("conversation");
            if (conversation != null) {
                dealHasConversationMessages(dealMessageList, conversation, dataCallback);
            } else {
                dealNoConversationMessages(dealMessageList, dataCallback);
            }
        } else {
            dealNoConversationMessages(dealMessageList, dataCallback);
        }
        return true;
    }

    /**
     * For each message and each profile, a match on sender id and type against the profile's
     * target id and account type writes name, avatar and a load flag. A view map is created when
     * absent, and a later matching profile overwrites an earlier one.
     */
    public void setMessageViewMap(List<Message> messageList, List<Profile> profileList) {
        for (Message message : messageList) {
            for (Profile profile : profileList) {
                if (TextUtils.equals(message.getSender().getTargetId(), profile.getTargetId()) && TextUtils.equals(message.getSender().getTargetType(), profile.getAccountType())) {
                    if (message.getViewMap() == null) {
                        message.setViewMap(new HashMap());
                    }
                    message.getViewMap().put("displayName", profile.getDisplayName());
                    message.getViewMap().put("avatarURL", profile.getAvatarURL());
                    message.getViewMap().put("profile_data_load_flag", true);
                }
            }
        }
    }

    /**
     * Cache hits are applied at once; misses are fetched with REMOTE_WHILE_LACK_LOCAL on the
     * current thread. Each finished batch calls dataCallback.onData with its messages and
     * increments the shared counter. For example, with 3 conversation batches loopSize is 3, and
     * the third batch to finish raises the counter to 3 and triggers onComplete.
     */
    public void listProfile(final ProfileService profileService, final List<ProfileParam> profileParamList ,
                            final List<Message> conMessageList, final DataCallback<List<Message>> dataCallback, final AtomicInteger atomicInteger, final int loopSize) {

        List<Profile> cacheList = new ArrayList<>();
        List<ProfileParam> noCacheParam = new ArrayList<>();

        for (ProfileParam profileParam : profileParamList){
            Profile cachedProfile = profileLruCache.get(profileParam);
            if (cachedProfile != null){
                cacheList.add(cachedProfile);
            }else{
                noCacheParam.add(profileParam);
            }
        }

        if (!CollectionUtil.isEmpty(cacheList)){
            setMessageViewMap(conMessageList, cacheList);
        }

        if (!noCacheParam.isEmpty()) {
            profileService.listProfile(noCacheParam, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                @Override
                public void onData(Result<List<Profile>> profileResult) {
                    // Fresh profiles decorate this batch, go into the cache, and also refresh
                    // messages already cached elsewhere through refreshProfile.
                    if (profileResult != null && !CollectionUtil.isEmpty(profileResult.getData())) {
                        setMessageViewMap(conMessageList, profileResult.getData());
                        for (Profile profile : profileResult.getData()){
                            // The cache key is built from the profile's own account type, target
                            // id and bizType.
                            profileLruCache.put(new ProfileParam(Target.obtain(profile.getAccountType(), profile.getTargetId()), profile.getBizType()), profile);
                            refreshProfile(profile);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorInfo, Object extra) {
                    MessageLog.e(TAG, "listProfile.onError(" + errorCode + "," + errorInfo + "," + extra + ")");
                    // On error the batch is still delivered, carrying only whatever the cache hits
                    // filled in.
                    dataCallback.onData(conMessageList);
                    process();
                }

                @Override
                public void onComplete() {
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG, "listProfile.onComplete");
                    }
                    dataCallback.onData(conMessageList);
                    process();
                }

                // The counter is shared with every other conversation batch of the same handle
                // call.
                private void process() {
                    if (atomicInteger.incrementAndGet() == loopSize) {
                        dataCallback.onComplete();
                    }
                }
            }, new CurrentThreadScheduler());
        }else{
            // Every key was cached, so the batch is delivered and counted synchronously.
            dataCallback.onData(conMessageList);
            if (atomicInteger.incrementAndGet() == loopSize) {
                dataCallback.onComplete();
            }
        }
    }

    /**
     * Takes the cached messages for this profile from MessageCacheManager. A message is picked
     * when its avatar URL differs or isRefresh says so. Only avatarURL is rewritten here, not
     * displayName, and the picked messages are posted together as one MESSAGE_UPDATE_EVENT.
     */
    public void refreshProfile(Profile newProfile) {
        List<Message> messageLists = MessageCacheManager.getInstance(identifier, type).getMessage(newProfile);
        List<Message> refreshList = new ArrayList<>();
        if (messageLists != null && messageLists.size() > 0) {
            for (Message message : messageLists) {
                Map viewMap = message.getViewMap();
                if (!TextUtils.equals(newProfile.getAvatarURL(), ValueUtil.getString(viewMap, "avatarURL"))
                        || isRefresh(message, newProfile)) {
                    viewMap.put("avatarURL", newProfile.getAvatarURL());
                    refreshList.add(message);
                }
            }
        }

        // refreshList is never null here, so the event is posted only when at least one message
        // changed.
        if (refreshList != null && refreshList.size() > 0) {
            MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type).getMessageService();
            if (messageService != null) {
                messageService.postEvent(Event.obtain(MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE, "", refreshList));
            }
        }
    }

    /**
     * Each event's content is read as a list of profiles; each profile is cached under its target
     * and bizType and then pushed into cached messages through refreshProfile.
     */
    private void addProfileListener() {
        GlobalContainer.getInstance().get(DataSDKService.class, identifier, type).getProfileService().addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                List<Profile> profileList = (List<Profile>) event.content;
                if (profileList != null && profileList.size() > 0) {
                    for (Profile profile : profileList) {
                        Target target = Target.obtain(profile.getAccountType(), profile.getTargetId());
                        ProfileParam profileParam = new ProfileParam(target);
                        profileParam.setBizType(profile.getBizType());
                        profileLruCache.put(profileParam, profile);
                        refreshProfile(profile);
                    }
                }
            }
        });
    }


    private void dealNoConversationMessages(final List<Message> messageList, final DataCallback<List<Message>> dataCallback) {
        // Grouping uses ConversationIdentifier as a HashMap key, so for messages from
        // conversations A, B and A there are two groups and loopSize is 2.
        Map<ConversationIdentifier, List<Message>> convMessages = new HashMap<>();//每个会话一批消息
        for (Message message : messageList) {
            List<Message> conMessageList = convMessages.get(message.getConversationIdentifier());
            if (conMessageList == null) {
                conMessageList = new ArrayList<>();
                convMessages.put(message.getConversationIdentifier(), conMessageList);
            }
            conMessageList.add(message);
        }
        final int loopSize = convMessages.size();
        final AtomicInteger atomicInteger = new AtomicInteger(0);

        for (Map.Entry<ConversationIdentifier, List<Message>> entry : convMessages.entrySet()) {
            final ConversationIdentifier identifier = entry.getKey();
            final List<Message> conMessageList = entry.getValue();//获取其中一个会话的消息列表
            MessageLog.e("message", "start load conversation");
            Map<String, Object> viewMap = new HashMap<>();
            // These flags ask the conversation service to call back on the current thread and to
            // skip composing extra data for the local lookup.
            viewMap.put("run_in_current_thread", true);
            viewMap.put("needComposeData", false);

            mConversationService.listConversationByTargets(Collections.singletonList(identifier), FetchStrategy.FORCE_LOCAL, null,
                    viewMap, new DataCallback<Result<List<Conversation>>>() {
                        @Override
                        public void onData(Result<List<Conversation>> listResult) {
                            MessageLog.e("message", "load conversation ondata");
                            // With no local conversation, the group is delivered without profile
                            // data and counted as finished.
                            if (listResult == null || CollectionUtil.isEmpty(listResult.getData())) {
                                dataCallback.onData(conMessageList);
                                if (atomicInteger.incrementAndGet() == loopSize) {
                                    dataCallback.onComplete();
                                }
                            } else {
                                // Only the first returned conversation is used, since exactly one
                                // identifier was requested.
                                requestProfile(listResult.getData().get(0), conMessageList, atomicInteger, loopSize, dataCallback);
                            }
                        }

                        // Left empty; counting is done in onData and onError.
                        @Override
                        public void onComplete() {

                        }

                        // onError only advances the counter; the messages of that group are not
                        // passed to dataCallback.
                        @Override
                        public void onError(String errorCode, String errorInfo, Object extra) {
                            if (atomicInteger.incrementAndGet() == loopSize) {
                                dataCallback.onComplete();
                            }
                        }
                    });
        }
    }

    /**
     * All messages are treated as one batch of the given conversation, so loopSize is 1.
     */
    private void dealHasConversationMessages(final List<Message> messageList, Conversation conversation, final DataCallback<List<Message>> dataCallback) {
        AtomicInteger atomicInteger = new AtomicInteger(0);
        requestProfile(conversation, messageList, atomicInteger, 1, dataCallback);

    }

    /**
     * First overwrites each message's conversation bizType with the conversation's, changing the
     * messages in place. Keys then take bizType "-1" for the current user's own messages and for
     * any sender in a conversation whose entity type is "G"; every other key takes the
     * conversation bizType. For example, in a single chat with bizType 11 another sender gets "11"
     * and the user gets "-1". The HashSet drops duplicate keys.
     */
    private void requestProfile(Conversation conversation, List<Message> conMessageList, AtomicInteger atomicInteger,
                                int loopSize, DataCallback<List<Message>> dataCallback) {
        for (Message message : conMessageList) {
            message
                    .getConversationIdentifier()
                    .setBizType(conversation.getConversationIdentifier().getBizType());
        }
        Set<ProfileParam> pcSet = new HashSet<>();
        for (Message message : conMessageList) {
            ProfileParam profileParam = generateProfileParam(message);
            if (message.getSender() != null && !TextUtils.isEmpty(userId)) {
                if (TextUtils.equals(message.getSender().getTargetId(), userId)
                        && TextUtils.equals(message.getSender().getTargetType(), accountType)) {
                    //由我发送的消息
                    profileParam.setBizType(String.valueOf(-1));
                } else {
                    if (TextUtils.equals("G", conversation.getConversationIdentifier().getEntityType())) {
                        profileParam.setBizType(String.valueOf(-1));
                    } else {
                        profileParam.setBizType(String.valueOf(conversation.getConversationIdentifier().getBizType()));
                    }
                }
            } else {
                profileParam.setBizType(String.valueOf(conversation.getConversationIdentifier().getBizType()));
            }
            pcSet.add(profileParam);
        }
        List<ProfileParam> pcList = new ArrayList<>(pcSet);
        // beforeListProfile runs before listProfile on the same deduplicated list.
        beforeListProfile(mProfileService, pcList , conMessageList , dataCallback , atomicInteger , loopSize);
        listProfile(mProfileService, pcList, conMessageList, dataCallback, atomicInteger, loopSize);
    }

}
