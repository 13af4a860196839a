/*
 * Resolves the chat conversation for a ChatIntentContext moving through an Rx chain, and fills in
 * the context's conversation, profile, target and contact fields in place. A context that already
 * has a conversation passes through unchanged. Otherwise the required fields are validated, and
 * the data source type picks one of three loaders. Each loader first looks in the
 * ConversationCacheManager for the context identifier and builds a profile from the conversation's
 * view map on a hit. On a miss it queries the conversation service, often zipped with a profile
 * query, and caches what comes back. A context that still lacks a conversation after loading
 * becomes an error.
 */
package com.taobao.message.chat.page.chat.chatparser;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chat.util.RxUtil;
import com.taobao.message.datasdk.facade.bc.splitflow.ConversationIdFetcher;
import com.taobao.message.datasdk.facade.inter.impl.all.ConversationCacheManager;
import com.taobao.message.datasdk.facade.message.util.NewConversationExtUtil;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.provider.ICvsBizTypeMapperProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.utils.ExtraUtils;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxConversationService;
import com.taobao.message.service.rx.service.RxProfileService;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import app.media.ResultConsumer;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 按数据源类型加载会话：im_bc 走缓存或按 ccode/昵称拉取，imba 同时拉取会话和资料，其余直接拉取会话
 */
public class LoadConversationTransformer implements ObservableTransformer<ChatIntentContext, ChatIntentContext> {
    private static final String TAG = "LoadConTransformer";

    @Override
    public ObservableSource<ChatIntentContext> apply(Observable<ChatIntentContext> upstream) {
        // flatMap lets each context be resolved by an asynchronous lookup. Returning the context
        // untouched when a conversation is already set skips every check and load below.
        return upstream.flatMap(context -> {
            if (context.conversation != null) {
                return Observable.just(context);
            }
            // The checks run in order, so only the first invalid field is reported. A bizType of
            // -1 is the only invalid value for that field; an empty string or null fails the three
            // string checks.
            if (context.bizType == -1) {
                return Observable.error(new IllegalStateException("loadConversation bizType is invalid"));
            }
            if (TextUtils.isEmpty(context.entityType)) {
                return Observable.error(new IllegalStateException("loadConversation entityType is invalid"));
            }
            if (TextUtils.isEmpty(context.targetType)) {
                return Observable.error(new IllegalStateException("loadConversation targetType is invalid"));
            }
            if (TextUtils.isEmpty(context.dataSourceType)) {
                return Observable.error(new IllegalStateException("loadConversation dataSourceType is invalid"));
            }
            // The timestamp is taken before any cache or network lookup. uptimeMillis is
            // monotonic, so the value is not affected by changes to the wall clock.
            context.contextMap.put("startLoadConversationTime", SystemClock.uptimeMillis());
            // Only exact, case-sensitive matches select the two special loaders; any other
            // non-empty data source type uses the plain conversation lookup.
            if ("im_bc".equals(context.dataSourceType)) {
                return getBCConversation(context);
            } else if ("imba".equals(context.dataSourceType)) {
                return getConversationAndProfile(context);
            } else {
                return getConversation(context);
            }
        }).doOnNext(conversationContext -> {
            // The zipped and mapped loaders emit the context even when the service returns an
            // empty list. This check turns that case into an InvalidParameterException error, so
            // UpdateParamsFromConversationConsumer never sees a context without a conversation.
            if (conversationContext.conversation == null) {
                throw new InvalidParameterException("load conversation node fail");
            }
        }).doOnNext(new UpdateParamsFromConversationConsumer());
    }

    /**
     * When a ccode is present, the lookup is keyed by ccode, first in the cache and then over the
     * network. Without a ccode it falls back to the identifier or nick based loader.
     */
    private static Observable<ChatIntentContext> getBCConversation(ChatIntentContext context) {
        if (!TextUtils.isEmpty(context.ccode)) {
            Conversation conversation = ConversationCacheManager.getInstance(context.identifier).getConversation(context.ccode);
            if (conversation != null) {
                // buildProfile reads context.targetId before it is replaced below, so the
                // profile's target keeps the id that came with the intent.
                Profile profile = buildProfile(conversation, context);
                context.conversation = conversation;
                context.profile = profile;
                // contactId is taken from the conversation's target id, which overrides any value
                // set earlier.
                context.contactId = conversation.getConversationIdentifier().getTarget().getTargetId();
                // The nick is resolved in order: the existing context value, then the user nick
                // from the conversation ext, then ExtraUtils.getImPassNick. Empty results are only
                // logged, and loading continues with an empty nick.
                if (TextUtils.isEmpty(context.targetNick)) {
                    context.targetNick = NewConversationExtUtil.getUserNick(conversation);
                    if (TextUtils.isEmpty(context.targetNick)) {
                        MessageLog.e("ChatIntentParser", " getBCConversation targetNick is null ");
                        // The value handed to getImPassNick is context.identifier, not the numeric
                        // context.bizType.
                        String bizType = context.identifier;
                        String imPassNick = ExtraUtils.getImPassNick(bizType, conversation);
                        context.targetNick = imPassNick;
                        if (TextUtils.isEmpty(context.targetNick)) {
                            MessageLog.e("ChatIntentParser", "  targetNick is null ");
                        }
                    }
                }
                context.targetId = conversation.getConversationIdentifier().getTarget().getTargetId();
                // A cache hit emits at once, and UpdateProfileConsumer schedules a delayed profile
                // refresh alongside it.
                return Observable.just(context).doOnNext(new UpdateProfileConsumer());
            } else {
                //内存无，去拉取
                MessageLog.e("ChatIntentParser", "getBCConversation getCacheConversation is null " + context.ccode);
                // On a cache miss, the conversation is fetched remotely by ccode together with a
                // profile.
                return getBcProfileAndConversationByCCode(context);
            }
        } else {
            return getBcProfileAndConversation(context);
        }
    }

    private static Observable<ChatIntentContext> getConversationAndProfile(ChatIntentContext context) {
        // The same identifier is used as the cache key and as the remote query, so a conversation
        // cached below is found by the next load with the same target, bizType and entityType.
        ConversationIdentifier conversationIdentifier = new ConversationIdentifier(Target.obtain(context.targetType, context.targetId), context.bizType + "", context.entityType);
        Conversation conversation = ConversationCacheManager.getInstance(context.identifier).getConversation(conversationIdentifier);
        if (conversation != null) {
            Profile profile = buildProfile(conversation, context);
            context.profile = profile;
            context.conversation = conversation;
            return Observable.just(context)
                    .doOnNext(new UpdateProfileConsumer());
        }
        long profileLoadTime = System.currentTimeMillis();
        ProfileParam profileParam = new ProfileParam(Target.obtain(context.targetType, context.targetId));
        // A bizType of 0 is sent to the profile service as "-1"; any other value is sent as its
        // decimal string. For example, 0 becomes "-1" and 11001 becomes "11001".
        String bizType = context.bizType == 0 ? "-1" : context.bizType + "";
        profileParam.setBizType(bizType);
        // The profile query is capped at 1000 ms. A timeout or error resumes with an empty list,
        // so the zip still emits and a profile failure never fails the conversation load.
        Observable<List<Profile>> observable = RxService.get(RxProfileService.class, context.identifier, context.dataSourceType)
                .listProfile(Collections.singletonList(profileParam), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL)
                .timeout(1000l, TimeUnit.MILLISECONDS)
                .doOnNext(profiles -> MessageLog.e("MSGPerf-Profile", System.currentTimeMillis() - profileLoadTime))
                .onErrorResumeNext(throwable -> Observable.just(Collections.emptyList()));
        Map<String, Object> params = new HashMap<>();
        params.put("needComposeData", true);
        // zip pairs the first emission of each source. An error from the conversation query fails
        // the whole result, while the profile side cannot error because of the fallback above.
        return Observable
                .zip(RxService.get(RxConversationService.class, context.identifier, context.dataSourceType)
                        .listConversationByIdentifiers(Collections.singletonList(conversationIdentifier), params),
                        observable, (conversations, profiles) -> {
                            if (conversations != null && conversations.size() > 0) {
                                MessageLog.e("messageUILoad", "end load conv");
                                if (profiles != null && profiles != null && profiles.size() > 0) {
                                    Profile profile = profiles.get(0);
                                    if (profile != null) {
                                        context.profile = profile;
                                        if (!TextUtils.isEmpty(profile.getBizType())) {
                                            // The profile's bizType replaces the context's. A
                                            // non-numeric value makes Integer.valueOf throw
                                            // NumberFormatException, which errors the stream.
                                            context.bizType = Integer.valueOf(profile.getBizType());
                                            // entityType and dataSourceType are remapped from the
                                            // new bizType. A null mapping leaves both at their
                                            // earlier values.
                                            ICvsBizTypeMapperProvider.Types types = ConfigManager.getInstance().getCvsBizTypeMapperProvider().getTypesFromBizTypeAllowDegrade(
                                                    String.valueOf(context.bizType)
                                            );
                                            if (types != null) {
                                                context.entityType = types.entityType;
                                                context.dataSourceType = types.dataSourceType;
                                            }
                                        }
                                    }
                                }
                                // Only the first conversation is used. It is cached so that a
                                // later load with the same identifier takes the cache branch.
                                context.conversation = conversations.get(0);
                                ConversationCacheManager.getInstance(context.identifier).putConversations(Arrays.asList(context.conversation));
                            }
                            // The context is returned even when no conversation came back, and the
                            // check in apply then fails it.
                            return context;
                        });
    }

    private static Observable<ChatIntentContext> getConversation(ChatIntentContext context) {
        ConversationIdentifier conversationIdentifier = new ConversationIdentifier(Target.obtain(context.targetType, context.targetId), context.bizType + "", context.entityType);
        Conversation conversation = ConversationCacheManager.getInstance(context.identifier).getConversation(conversationIdentifier);
        if (conversation != null) {
            context.conversation = conversation;
            return Observable.just(context).doOnNext(new UpdateProfileConsumer());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("needComposeData", true);
        return RxService.get(RxConversationService.class, context.identifier, context.dataSourceType)
                .listConversationByIdentifiers(Collections.singletonList(conversationIdentifier), params)
                .map(conversations -> {
                    if (conversations != null && conversations.size() > 0) {
                        // contactId is set to the target id only on this network path; a cache hit
                        // leaves contactId as it was.
                        context.contactId = context.targetId;
                        context.conversation = conversations.get(0);
                        ConversationCacheManager.getInstance(context.identifier)
                                .putConversations(Arrays.asList(context.conversation));
                    }
                    return context;
                }).doOnNext(new UpdateProfileConsumer());
    }

    private static Observable<ChatIntentContext> getBcProfileAndConversation(ChatIntentContext context) {
        ConversationIdentifier conversationIdentifier = new ConversationIdentifier(Target.obtain(context.targetType, context.targetId), context.bizType + "", context.entityType);
        Conversation conversation = null;
        // When only a nick is known, the cache is searched with the nick in place of the target
        // id. The remote query still uses the id-based identifier, which carries the nick in its
        // create context instead.
        if (!TextUtils.isEmpty(context.targetNick) && TextUtils.isEmpty(context.targetId)) {
            ConversationIdentifier conversationIdentifierWithNick = new ConversationIdentifier(Target.obtain(context.targetType, context.targetNick), context.bizType + "", context.entityType);
            conversation = ConversationCacheManager.getInstance(context.identifier).getConversation(conversationIdentifierWithNick);
        } else {
            conversation = ConversationCacheManager.getInstance(context.identifier).getConversation(conversationIdentifier);
        }

        if (conversation != null) {
            Profile profile = buildProfile(conversation, context);
            context.conversation = conversation;
            context.profile = profile;
            // contactId comes from the "userId" entry of the profile's ext info, which
            // buildProfile copied from the conversation's "profileExt" view map entry.
            context.contactId = (String) profile.getExtInfo().get("userId");
            return Observable.just(context).doOnNext(new UpdateProfileConsumer());
        }
        // One JSON object collects both the nick and the scene parameter. The second write of
        // "createConversationCtx" therefore holds both keys; for example, a nick-only target with
        // a sceneParam gives othersNick as a one-element array plus sceneParam.
        JSONObject jsonObject = new JSONObject();
        // The create context map is created on demand so that the puts below always have a map to
        // write into.
        if (conversationIdentifier.getCreateContext() == null) {
            conversationIdentifier.setCreateContext(new HashMap<>());
        }
        if (!TextUtils.isEmpty(context.targetNick) && TextUtils.isEmpty(context.targetId)) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(context.targetNick);
            try {
                jsonObject.put("othersNick", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            conversationIdentifier.getCreateContext().put("createConversationCtx", jsonObject.toJSONString());
        }

        // 塞入场景参数，用于创建会话
        if (!TextUtils.isEmpty(context.sceneParam)) {
            jsonObject.put("sceneParam", context.sceneParam);
            conversationIdentifier.getCreateContext().put("createConversationCtx", jsonObject.toJSONString());
            MessageLog.e(TAG, "create conversation scene is " + jsonObject.toJSONString());
        }

        long profileLoadTime = System.currentTimeMillis();
        // For im_bc, the profile target id is first passed through
        // ConversationIdFetcher.fetchConversationId; for other types it is used as given.
        ProfileParam profileParam = new ProfileParam(
                Target.obtain(context.targetType, "im_bc".equals(context.dataSourceType) ? ConversationIdFetcher.fetchConversationId(context.targetId) : context.targetId)
        );
        // Unlike the imba loader, bizType is sent unchanged here, so 0 goes out as "0".
        profileParam.setBizType(context.bizType+"");
        Map<String, Object> map = new HashMap<>();
        // The nick is passed in ext info so the profile service can resolve the user even when
        // targetId is empty.
        map.put("userNick", context.targetNick);
        profileParam.setExtInfo(map);
        // This profile query allows 2000 ms before it falls back to an empty list.
        Observable<List<Profile>> profileObservable = RxService.get(RxProfileService.class, context.identifier, context.dataSourceType)
                .listProfile(Collections.singletonList(profileParam), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL)
                .timeout(2000L, TimeUnit.MILLISECONDS)
                .doOnNext(profiles -> MessageLog.e("MSGPerf-Profile", System.currentTimeMillis() - profileLoadTime))
                .onErrorResumeNext(throwable -> Observable.just(Collections.emptyList()));
        Map<String, Object> params = new HashMap<>();
        params.put("needComposeData", true);
        return Observable
                .zip(RxService.get(RxConversationService.class, context.identifier, context.dataSourceType)
                                .listConversationByIdentifiers(Collections.singletonList(conversationIdentifier), params),
                        profileObservable, (conversations, profiles) -> {
                            if (conversations != null && conversations.size() > 0) {
                                MessageLog.e("messageUILoad", "end load conv");
                                if (profiles != null && profiles != null && profiles.size() > 0) {
                                    Profile profile = profiles.get(0);
                                    context.profile = profile;
                                    // contactId is taken from the fetched profile's "userId" ext
                                    // entry and is left unset when no profile came back.
                                    context.contactId = (String) profile.getExtInfo().get("userId");
                                }
                                context.conversation = conversations.get(0);
                                MessageLog.e("loadConversation", " ---> " + context.conversation);
                                ConversationCacheManager.getInstance(context.identifier).putConversations(Arrays.asList(context.conversation));
                            }
                            return context;
                        });
    }

    private static Observable<ChatIntentContext> getBcProfileAndConversationByCCode(ChatIntentContext context) {

        long profileLoadTime = System.currentTimeMillis();
        ProfileParam profileParam = new ProfileParam(
                Target.obtain(context.targetType, "im_bc".equals(context.dataSourceType) ? ConversationIdFetcher.fetchConversationId(context.targetId) : context.targetId)
        );
        // The profile bizType is fixed at "11001" whatever context.bizType holds.
        profileParam.setBizType("11001");
        Map<String, Object> map = new HashMap<>();
        map.put("userNick", context.targetNick);
        profileParam.setExtInfo(map);
        // The profile query gets the same timeout and empty-list fallback as the other loaders. It
        // is also wrapped by RxUtil.notDirectCompleteWrapper with an empty list before being
        // zipped.
        Observable<List<Profile>> profileObservable = RxUtil.notDirectCompleteWrapper(
                RxService.get(RxProfileService.class, context.identifier, context.dataSourceType)
                        .listProfile(Collections.singletonList(profileParam), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL)
                        .timeout(1000L, TimeUnit.MILLISECONDS)
                        .doOnNext(profiles -> MessageLog.e("MSGPerf-Profile", System.currentTimeMillis() - profileLoadTime)
                        ).onErrorResumeNext(throwable -> Observable.just(Collections.emptyList())),
                Collections.emptyList());
        Map<String, Object> params = new HashMap<>();
        params.put("needComposeData", true);
        return Observable
                .zip(RxService.get(RxConversationService.class, context.identifier, context.dataSourceType)
                                .listConversationByCCodes(Collections.singletonList(context.ccode), params),
                        profileObservable, (conversations, profiles) -> {
                            if (conversations != null && conversations.size() > 0) {
                                MessageLog.e("messageUILoad", "end load conv");
                                if (profiles != null && profiles != null && profiles.size() > 0) {
                                    Profile profile = profiles.get(0);
                                    context.profile = profile;
                                    context.contactId = (String) profile.getExtInfo().get("userId");
                                }
                                context.conversation = conversations.get(0);
                                // targetNick and targetId are overwritten from the fetched
                                // conversation, so later steps get a target even if the intent
                                // carried only a ccode.
                                context.targetNick = ExtraUtils.getImPassNick(context.identifier, context.conversation);
                                context.targetId = context.conversation.getConversationIdentifier().getTarget().getTargetId();
                                ConversationCacheManager.getInstance(context.identifier).putConversations(Arrays.asList(context.conversation));
                            }
                            return context;
                        });
    }

    /**
     * Builds a Profile from a cached conversation without a service call. Name, avatar and ext
     * info come from the conversation view map, bizType comes from its identifier, and the target
     * comes from the context's current type and id.
     */
    private static Profile buildProfile(Conversation conversation, ChatIntentContext context) {
        Profile profile = new Profile();
        profile.setDisplayName(ValueUtil.getString(conversation.getViewMap(), "displayName"));
        profile.setAvatarURL(ValueUtil.getString(conversation.getViewMap(), "avatarURL"));
        profile.setTarget(Target.obtain(context.targetType, context.targetId));
        profile.setBizType(conversation.getConversationIdentifier().getBizType() + "");
        // The raw cast assumes "profileExt" holds a Map; any other type throws ClassCastException.
        profile.setExtInfo((Map) conversation.getViewMap().get("profileExt"));
        return profile;
    }

    /**
     * The private constructor means instances are created only inside this class, as the doOnNext
     * step of the loaders.
     */
    public static class UpdateProfileConsumer implements ResultConsumer<ChatIntentContext> {
        private UpdateProfileConsumer() {}

        @Override
        public void accept(ChatIntentContext profiles) throws Exception {
            // The "updateProfile" config defaults to "1", and only the exact value "0" turns the
            // refresh off.
            if ("0".equals(ConfigCenterManager.getBusinessConfig("updateProfile", "1"))) {
                return;
            }
            // Only the entity types U, UU and PU get a refresh; for every other type this consumer
            // does nothing.
            if ("U".equals(profiles.entityType) ||
                    "UU".equals(profiles.entityType) ||
                    "PU".equals(profiles.entityType)) {
                ProfileParam profileParam = new ProfileParam(Target.obtain(profiles.targetType, profiles.targetId));
                Map<String, Object> map = new HashMap<>();
                map.put("userNick", profiles.targetNick);
                profileParam.setExtInfo(map);

                // Used only when the context has no conversation or the conversation has no
                // identifier; a bizType of 0 again becomes "-1".
                String bizType = profiles.bizType == 0 ? "-1" : profiles.bizType + "";

                profileParam.setBizType(profiles.conversation == null || profiles.conversation.getConversationIdentifier() == null ? bizType : profiles.conversation.getConversationIdentifier().getBizType());
                // After a 2-second delay the profile is listed again. The subscription is separate
                // from the context's stream, so accept returns at once, emission is not delayed,
                // and the result is only logged.
                Observable.timer(2, TimeUnit.SECONDS).flatMap(aLong -> RxService.get(RxProfileService.class,
                        profiles.identifier, profiles.dataSourceType)
                        .listProfile(Collections.singletonList(profileParam), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL))
                        .subscribe(profiles1 -> MessageLog.e("ChatIntentParser", "profile refresh"),
                                throwable -> MessageLog.e("ChatIntentParser", throwable.toString()));
            }
        }
    }
}
