/*
 * Speeds up avatar display in the conversation list and chat by preloading head images into
 * in-memory LRU caches and then binding views from those caches before falling back to a network
 * fetch. initPreLoadHeadImage warms headCache with the signed-in user's own avatar and the first
 * twenty conversation-node avatars. The one-argument loadConversationHead later reads headCache by
 * the same raw URL. The five-argument overload fills headBtCache and headDecorateBtCache for an
 * avatar plus an optional decoration overlay. headBindings pairs each view with its latest bind
 * token, and preFetchHeadImage builds every request with shared priorities and a width derived
 * from the XZCDN table.
 */
package com.taobao.message.chat.component.category.optimization;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.URLUtil;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.d;
import com.taobao.homeai.R;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.component.category.view.ItemViewObject;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.util.ValueUtil;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import com.taobao.phenix.cache.memory.f;
import com.taobao.phenix.cache.memory.g;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.b;
import com.taobao.phenix.intf.c;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.media.ErrorEvent2;
import app.media.ImageSuccessEvent;
import app.media.ResultConsumer;
import app.media.ResultListener;

/**
 * 会话列表头像渲染优化类
 */
@TargetApi(12) public class ConversationHeadOptimizationHelper implements ResultListener<ImageSuccessEvent> {

    private static final String TAG = "ConversationHeadOptimizationHelper";

    /**
     * Both preload paths pass "SOURCE_CONVERSATION_LIST" as a literal source, and the decorated
     * chat loader passes "SOURCE_CHAT".
     */
    public static final String SOURCE_CHAT = "SOURCE_CHAT";
    public static final String SOURCE_CONVERSATION_LIST = "SOURCE_CONVERSATION_LIST";

    public static final String ORANGE_KEY = "headPreLoad";
    /**
     * isSmooth compares deviceLevel with the literal 2, which equals DEVICE_LEVEL_2, so levels 2
     * and above count as smooth.
     */
    public static final int DEVICE_LEVEL_0 = 0;
    public static final int DEVICE_LEVEL_1 = 1;
    public static final int DEVICE_LEVEL_2 = 2;
    public static final int DEVICE_LEVEL_3 = 3;
    public static final int DEVICE_LEVEL_4 = 4;
    public static final int DEVICE_LEVEL_5 = 5;

    /**
     * preFetchHeadImage sends URLs with this prefix to the loader unchanged, skipping the
     * width-based URL rewrite.
     */
    public static final String LOCAL_RES_SCHEME = "res://";
    /**
     * The methods below test the literal "F#" rather than this constant; such values are resolved
     * through ItemViewObject.getAssetString before loading.
     */
    public static final String PREFIX_RES = "F#";
    private static final String PREFIX_ICONFONT = "I#";
    private static final String KEY_HEADURL = "view.headIcon";
    public static final String DEFAULT_CONFIG_POLICY = "1";

    /**
     * getCdnWidth scans this table from the second entry and relies on it being sorted ascending,
     * with 72 as the floor and 640 as the ceiling.
     */
    private static final int[] XZCDN = new int[] {
        72, 88, 90, 100, 110, 120, 145, 160, 170, 180, 200, 230, 240, 270, 290, 310, 320, 360, 430,
        460, 580, 640
    };
    public transient static volatile IpChange $ipChange;
    /**
     * Caps both the number of list nodes preloaded and the entry count of the three caches. The
     * singleton below is created after this field is set, so its caches get 20. Declaring instance
     * above this line would build them with size 0, which LruCache rejects.
     */
    static int MAX_HEADURL_COUNT = 20;
    /**
     * Eagerly created shared instance that getInstance returns whenever no IpChange is installed.
     */
    private static ConversationHeadOptimizationHelper instance = new ConversationHeadOptimizationHelper();
    /**
     * -2 means not yet read; isSmooth replaces it once with the stored level, or with -1 on
     * failure.
     */
    public int deviceLevel = -2;
    /**
     * Keyed by the raw head URL from the tree node or profile, not the resolved fetch URL. The
     * preload callbacks write it, and the one-argument loadConversationHead reads it.
     */
    LruCache<String, BitmapDrawable> headCache = new LruCache(MAX_HEADURL_COUNT);
    /**
     * Decoration-overlay bitmaps keyed by decorateIconUrl, filled and read only by the
     * five-argument loadConversationHead.
     */
    private LruCache<String, Bitmap> headDecorateBtCache = new LruCache<String, Bitmap>(MAX_HEADURL_COUNT);
    /**
     * Avatar bitmaps for the five-argument loadConversationHead, keyed by the URL after the
     * empty-to-DEFAULT_AVATAR substitution.
     */
    private LruCache<String, Bitmap> headBtCache = new LruCache<String, Bitmap>(MAX_HEADURL_COUNT);
    /**
     * Chooses which scroll feature setupConversationTRecyclerView adds; setOpen only affects
     * RecyclerViews set up afterwards.
     */
    private boolean open = true;
    private long delay = 0L;
    /**
     * elapsedRealtime of the most recent successful preload, from either the list nodes or the
     * user's own avatar.
     */
    AtomicLong preLoadSuccessTime = new AtomicLong();
    /**
     * The next fields are built on first use by their getters; null, or 0 for the widths, marks
     * "not yet built".
     */
    private PhenixOptions phenixOptions = null;
    private int headImageWidth;
    private Drawable loadingForeground = null;
    private Drawable placeHoldForeground = null;
    private ImageStrategyConfig imageStrategyConfig = null;
    private int cdnWidth = 0;
    /**
     * Latest bind token per head view; callbacks from an earlier bind leave the view untouched.
     */
    private final Map<TUrlImageView, Object> headBindings =
        Collections.synchronizedMap(new WeakHashMap<TUrlImageView, Object>());

    public ConversationHeadOptimizationHelper() {
    }

    public static ConversationHeadOptimizationHelper getInstance() {
        // When $ipChange holds an IpChange, this and every method below hand the call with its
        // signature string and arguments to ipc$dispatch and skip their own body.
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
            ? (ConversationHeadOptimizationHelper) ipChange.ipc$dispatch(
            "getInstance.()Lcom/taobao/message/chat/component/category/optimization/ConversationHeadOptimizationHelper;",
            new Object[] {})
            : instance;
    }

    /**
     * 初始化预加载前20个头像图片
     */
    @SuppressLint("CheckResult") public void initPreLoadHeadImage(final String parentType,
        final String bizCode, IAccount account, final String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "initPreLoadHeadImage.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/account/IAccount;Ljava/lang/String;)V",
                new Object[] {this, parentType, bizCode, account, source});
        } else {
            Drawable loadingDrawable = getLoadingForeground();
            Drawable placeHoldDrawable = getPlaceHoldForeground();

            // The own-avatar profile request is issued before the list query, so its fetch starts
            // first; both complete asynchronously and in no fixed order.
            preLoadOwnHeadImage(parentType, bizCode, account, source);
            // Lists the content nodes under the tree identified by parentType; results arrive in
            // the first consumer and failures are only logged by the second.
            TreeOpFacade.identifier(parentType).list("1", "list")
                .subscribe(new ResultConsumer<List<ContentNode>>() {
                    public transient static volatile IpChange $ipChange;

                    @Override public void accept(List<ContentNode> list) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("accept.(Ljava/util/List;)V",
                                new Object[] {this, list});
                        } else if (list != null && !list.isEmpty()) {
                            int size = 0;
                            // Only the first min(size, MAX_HEADURL_COUNT) nodes are visited; for
                            // example, 35 nodes give 20 fetches and 7 nodes give 7.
                            int min = Math.min(list.size(), MAX_HEADURL_COUNT);

                            // The outer loop runs once: the inner loop advances size exactly once
                            // per branch until min, then the return exits.
                            while (true) {
                                while (size < min) {
                                    ContentNode contentNode = list.get(size);
                                    if (contentNode == null) {
                                        MessageLog.e(ConversationHeadOptimizationHelper.TAG,
                                            "initPreLoadHeadImage contentNode==null,i=" + size);
                                        ++size;
                                    } else {
                                        // Reads the head URL from the node's view map, falling
                                        // back to MessageVO.DEFAULT_AVATAR when the key is absent.
                                        final String headUrl =
                                            ValueUtil.getString(contentNode.getViewMap(),
                                                ConversationHeadOptimizationHelper.KEY_HEADURL,
                                                MessageVO.DEFAULT_AVATAR);
                                        // Empty URLs are skipped. An "F#" value, a network URL, or
                                        // a protocol-relative "//..." value (network once "https:"
                                        // is prepended) is fetched; anything else is logged and
                                        // skipped.
                                        if (TextUtils.isEmpty(headUrl)) {
                                            MessageLog.e(ConversationHeadOptimizationHelper.TAG,
                                                "initPreLoadHeadImage url is null,i=" + size);
                                            ++size;
                                        } else if (headUrl.startsWith("F#") || URLUtil.isNetworkUrl(
                                            headUrl) || URLUtil.isNetworkUrl(
                                            "https:" + headUrl)) {
                                            // A protocol-relative value is kept as is here;
                                            // preFetchHeadImage passes it to
                                            // ImageStrategyDecider.decideUrl without adding a
                                            // scheme.
                                            String fetchUrl = headUrl;
                                            // An asset reference is resolved to its real address
                                            // for fetching, but the result is still cached under
                                            // headUrl. That is the key the one-argument
                                            // loadConversationHead looks up for the same node
                                            // value.
                                            if (headUrl.startsWith("F#")) {
                                                fetchUrl =
                                                    ItemViewObject.getAssetString(headUrl, Env.getApplication());
                                            }

                                            // the cache key stays the original head url
                                            ConversationHeadOptimizationHelper.this.preFetchHeadImage(
                                                fetchUrl, (event) -> {
                                                    IpChange ipChange1 = $ipChange;
                                                    if (ipChange1 instanceof IpChange) {
                                                        return (Boolean) ipChange1.ipc$dispatch(
                                                            "lambda$accept$5.(Lcom/taobao/message/chat/component/category/optimization/ConversationHeadOptimizationHelper$1;Ljava/lang/String;Ltb/ema;)Z",
                                                            new Object[] {
                                                                this, headUrl, event});
                                                    } else {
                                                        // Records when this success arrived, before the
                                                        // drawable is cached.
                                                        preLoadSuccessTime.set(
                                                            SystemClock.elapsedRealtime());
                                                        // A g drawable has a() called before it is stored,
                                                        // while an f drawable is stored directly. Any other
                                                        // drawable type is not cached, though the time above
                                                        // was already updated.
                                                        if (event.getDrawable() instanceof g) {
                                                            g avatarRemote =
                                                                (g) event.getDrawable();
                                                            avatarRemote.a();
                                                            headCache.put(headUrl,
                                                                avatarRemote);
                                                        } else if (event.getDrawable() instanceof f) {
                                                            headCache.put(headUrl, event.getDrawable());
                                                        }

                                                        // Each successful list preload calls start on the
                                                        // monitor, so one batch of 20 can call it up to 20
                                                        // times.
                                                        ConversationPreLoadMonitor.getInstance()
                                                            .start();
                                                        return false;
                                                    }
                                                }, new ResultListener<ErrorEvent2>() {
                                                    public transient static volatile IpChange $ipChange;

                                                    public boolean onHappen(ErrorEvent2 event) {
                                                        IpChange ipChange = $ipChange;
                                                        if (ipChange instanceof IpChange) {
                                                            return (Boolean) ipChange.ipc$dispatch(
                                                                "lambda$accept$6.(Ltb/elt;)Z",
                                                                new Object[] {event});
                                                        } else {
                                                            // Failures are only logged; the node is not retried
                                                            // and headCache keeps no entry for it.
                                                            MessageLog.e(ConversationHeadOptimizationHelper.TAG,
                                                                "预加载恢复失败！url=" + event.getUrl()
                                                                    + ", code=" + event.getResultCode());
                                                            return false;
                                                        }
                                                    }
                                                }, false, false, "SOURCE_CONVERSATION_LIST");
                                            // The index advances as soon as the fetch is issued,
                                            // without waiting for its result, so all fetches run
                                            // concurrently.
                                            ++size;
                                        } else {
                                            MessageLog.e(ConversationHeadOptimizationHelper.TAG,
                                                "initPreLoadHeadImage not network url=" + headUrl
                                                    + ",i=" + size);
                                            ++size;
                                        }
                                    }
                                }

                                return;
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    public transient static volatile IpChange $ipChange;

                    @Override public void accept(Throwable throwable) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V",
                                new Object[] {this, throwable});
                        } else {
                            // List errors are only logged; the own-avatar preload started above is
                            // unaffected.
                            MessageLog.e(ConversationHeadOptimizationHelper.TAG,
                                "preload image error. " + throwable.toString());
                        }
                    }
                });
        }
    }

    /**
     * preload
     */
    private void preLoadOwnHeadImage(String parentType, String bizCode, IAccount account,
        final String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "preLoadOwnHeadImage.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/account/IAccount;Ljava/lang/String;)V",
                new Object[] {this, parentType, bizCode, account, source});
        } else {
            // Without an account there is no user id to query, so the own-avatar preload is
            // skipped while the list preload still runs.
            if (account == null) {
                return;
            }
            // The profile service comes from the data-SDK facade registered for this parentType
            // and bizCode pair; no request is made if it has none.
            IProfileServiceFacade profileService =
                GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, parentType, bizCode).getProfileService();
            if (profileService != null) {
                List profileParams = new ArrayList();
                // A single parameter is built for the account's user id, so at most one profile is
                // expected back.
                profileParams.add(new ProfileParam(Target.obtain("3",
                    String.valueOf(account.getUserId())), "-1"));
                // REMOTE_WHILE_INVALID_LOCAL is passed as the fetch strategy for this profile
                // lookup.
                profileService.listProfile(profileParams, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL,
                    new DataCallback<List<Profile>>() {
                        public transient static volatile IpChange $ipChange;

                        public void onData(List<Profile> profiles) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("onData.(Ljava/util/List;)V",
                                    new Object[] {this, profiles});
                            } else if (profiles != null && !profiles.isEmpty()) {
                                // Only the first profile is used; a null or empty list, or a null
                                // first entry, ends without fetching.
                                final Profile profile = profiles.get(0);
                                if (profile == null) {
                                    return;
                                }

                                // The avatar is cached under profile.getAvatarURL(), the same raw
                                // string the list loader would use. No failure listener is passed,
                                // so a failed fetch leaves no trace here.
                                ConversationHeadOptimizationHelper.this.preFetchHeadImage(
                                    profile.getAvatarURL(),
                                    (event) -> {
                                        IpChange ipChange1 = $ipChange;
                                        if (ipChange1 instanceof IpChange) {
                                            return (Boolean) ipChange1.ipc$dispatch(
                                                "lambda$onData$7.(Lcom/taobao/message/chat/component/category/optimization/ConversationHeadOptimizationHelper$3;Lcom/taobao/messagesdkwrapper/messagesdk/profile/model/Profile;Ltb/ema;)Z",
                                                new Object[] {this, profile, event});
                                        } else {
                                            // Updates the shared success time, but unlike the list
                                            // preload it does not start
                                            // ConversationPreLoadMonitor.
                                            preLoadSuccessTime.set(SystemClock.elapsedRealtime());
                                            if (event.getDrawable() instanceof g) {
                                                g myHeadCacheBitmap =
                                                    (g) event.getDrawable();
                                                myHeadCacheBitmap.a();
                                                headCache.put(profile.getAvatarURL(),
                                                    myHeadCacheBitmap);
                                            } else if (event.getDrawable() instanceof f) {
                                                headCache.put(profile.getAvatarURL(), event.getDrawable());
                                            }

                                        }
                                        return false;
                                    }, null, false, false, "SOURCE_CONVERSATION_LIST");
                            }
                        }

                        public void onError(String code, String info, Object o) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch(
                                    "onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",
                                    new Object[] {this, code, info, o});
                            } else {
                                // Profile errors are only logged; headCache simply has no entry
                                // for the user's own avatar.
                                MessageLog.e(ConversationHeadOptimizationHelper.TAG,
                                    "errorCode=" + code + ",errorMsg=" + info);
                            }
                        }

                        // onComplete does nothing unless an IpChange is installed.
                        public void onComplete() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("onComplete.()V", new Object[] {this});
                            }
                        }
                    });
            }
        }
    }

    /**
     * Conversation list列表优化，设置滚动Feature
     */
    public void setupConversationTRecyclerView(TRecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "setupConversationTRecyclerView.(Lcom/taobao/uikit/feature/view/TRecyclerView;)V",
                new Object[] {this, recyclerView});
        } else {
            // Turns off item animations and sets item view cache size to 0 before a scroll feature
            // is added.
            recyclerView.setItemAnimator(null);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(0);

            // With open true (the default), the conversation-specific scroll feature is added;
            // otherwise the generic SmoothRecyclerScrollFeature is used. Exactly one feature is
            // added per call.
            if (open) {
                recyclerView.addFeature(new ConversationSmoothRecyclerScrollFeature());
                return;
            }
            recyclerView.addFeature(new SmoothRecyclerScrollFeature());
        }
    }

    /**
     * 设置头像图片加载参数，加载成功时启动动画
     */
    public void setupConversationImageView(final TUrlImageView icon, final ObjectAnimator animator,
        final String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "setupConversationImageView.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;Landroid/animation/ObjectAnimator;Ljava/lang/String;)V",
                new Object[] {this, icon, animator, source});
        } else if (icon != null) {
            // Applies the same lazily built strategy config and shared PhenixOptions that
            // preFetchHeadImage uses, so the view requests the same sizing as the preload.
            icon.setStrategyConfig(this.getImageStrategyConfig());
            icon.enableSizeInLayoutParams(true);
            icon.setEnableLayoutOptimize(true);
            icon.setPhenixOptions(this.getPhenixOptions(source));
            icon.setErrorImageResId(R.drawable.mp_chat_default_avatar);
            // Auto-release is turned off, and a failed load shows mp_chat_default_avatar.
            icon.setAutoRelease(false);
            // The animator starts only for a success that is neither immediate nor intermediate,
            // and only if it is not already running.
            icon.succListener((event) -> {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    return (Boolean) ipChange1.ipc$dispatch(
                        "lambda$setupConversationImageView$8.(Landroid/animation/ObjectAnimator;Ltb/ema;)Z",
                        new Object[] {animator, event});
                } else {
                    ImageSuccessEvent detail = (ImageSuccessEvent) event;
                    if (!detail.isImmediate() && !detail.isIntermediate()) {
                        if (animator != null && !animator.isRunning()) {
                            animator.start();
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 加载头像
     */
    public synchronized void loadConversationHead(@NonNull TUrlImageView icon,
        @Nullable String iconUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "loadConversationHead.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;Ljava/lang/String;)V",
                new Object[] {this, icon, iconUrl});
        } else if (icon != null) {
            // Dropping this view's bind token makes any pending callbacks from an earlier
            // five-argument bind skip this view.
            headBindings.remove(icon);
            Drawable loadingDrawable = this.getLoadingForeground();
            icon.setPlaceHoldForeground(loadingDrawable);
            icon.setSkipAutoSize(false);
            // A cached drawable whose bitmap has been recycled is ignored, and the URL falls
            // through to the branches below.
            if (iconUrl != null && headCache.get(iconUrl) != null
                && !headCache.get(iconUrl).getBitmap().isRecycled()) {
                // The cached avatar is shown as the placeholder foreground, and the image URL is
                // cleared so no network request starts.
                icon.setPlaceHoldForeground(headCache.get(iconUrl));
                icon.setImageUrl((String) null);
            } else if (!TextUtils.isEmpty(iconUrl) && (iconUrl.length() != 4
                || !"null".equals(iconUrl))) {
                // Icon-font values render the resolved glyph as a foreground drawable; if
                // resolution yields nothing, the raw "I#" string is handed to the view as a URL.
                if (iconUrl.startsWith("I#")) {
                    String iconStringUnicode = ItemViewObject.getIconString(iconUrl,
                        icon.getContext());
                    if (!TextUtils.isEmpty(iconStringUnicode)) {
                        icon.setPlaceHoldForeground(
                            UiUtils.getIconFont(icon.getContext(), -1, 24, iconStringUnicode));
                        icon.setImageUrl((String) null);
                    } else {
                        icon.setImageUrl(iconUrl);
                    }
                } else if (iconUrl.startsWith("F#")) {
                    // Asset references load their resolved address, or the raw "F#" string when
                    // resolution returns empty.
                    String originUrl = ItemViewObject.getAssetString(iconUrl, icon.getContext());
                    if (!TextUtils.isEmpty(originUrl)) {
                        icon.setImageUrl(originUrl);
                    } else {
                        icon.setImageUrl(iconUrl);
                    }
                } else if (iconUrl.startsWith("//")) {
                    // A protocol-relative URL gets "https:" prepended, and auto-size is skipped
                    // only in this branch; every call first resets it to false.
                    icon.setSkipAutoSize(true);
                    icon.setImageUrl("https:" + iconUrl);
                } else {
                    icon.setImageUrl(iconUrl);
                }
            } else {
                // Replaces the loading foreground set above with the default-avatar placeholder.
                Drawable holdDrawable = this.getPlaceHoldForeground();
                icon.setPlaceHoldForeground(holdDrawable);
                icon.setImageUrl((String) null);
            }
        }
    }

    public synchronized void loadConversationHead(@NonNull TUrlImageView icon,
        @Nullable String iconUrl, @NonNull TUrlImageView decorateIcon,
        @Nullable String decorateIconUrl, @Nullable MessageVO messageVO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                "loadConversationHead.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;Ljava/lang/String;Lcom/taobao/uikit/extend/feature/view/TUrlImageView;Ljava/lang/String;Lcom/taobao/message/chat/component/messageflow/data/MessageVO;)V",
                new Object[] {this, icon, iconUrl, decorateIcon, decorateIconUrl, messageVO});
        } else {
            // The whole method is synchronized, but image callbacks run later outside the lock, so
            // they use the bind token below instead of the lock to detect rebinding.
            if (icon == null) {
                return;
            }
            // A fresh token per call means only the callbacks from this call's own bind still
            // match when they fire; any later bind of the same view, through either overload,
            // makes them stop before touching the views.
            final Object bindToken = new Object();
            headBindings.put(icon, bindToken);
            // An empty avatar URL is replaced with MessageVO.DEFAULT_AVATAR before any cache
            // lookup, so the default avatar is cached like any other URL.
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = MessageVO.DEFAULT_AVATAR;
            }

            Drawable loadingDrawable = this.getLoadingForeground();
            icon.setPlaceHoldForeground(loadingDrawable);
            icon.setSkipAutoSize(false);
            // Both caches are read once up front. Which of the four paths runs depends on whether
            // the avatar bitmap and the decoration bitmap are already cached.
            Bitmap baseBitmapCache =
                decorateIconUrl != null ? headDecorateBtCache.get(decorateIconUrl) : null;
            Bitmap bitmapCache = iconUrl != null ? headBtCache.get(iconUrl) : null;
            // On an avatar cache miss, the avatar is fetched first, and the decoration is fetched
            // only after the avatar succeeds, if at all.
            if (bitmapCache == null) {
                String finalIconUrl = iconUrl;
                preFetchHeadImage(iconUrl, new ResultListener<ImageSuccessEvent>() {
                    public transient static volatile IpChange $ipChange;
                    public Bitmap avatarRemoteBitmap = null;
                    // The decoration cache is read again when this listener is created, and this
                    // value decides whether the success path fetches the decoration or only sets
                    // bitmaps.
                    public Bitmap avatarRemoteDecorateBitmap =
                        !com.taobao.message.kit.util.TextUtils.isEmpty(decorateIconUrl)
                            ? ConversationHeadOptimizationHelper.this.headDecorateBtCache.get(
                            decorateIconUrl) : null;

                    public boolean onHappen(ImageSuccessEvent event) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 instanceof IpChange) {
                            return (Boolean) ipChange1.ipc$dispatch("onHappen.(Ltb/ema;)Z",
                                new Object[] {this, event});
                        } else {
                            // The avatar bitmap is cached before the token check, so even a view
                            // that was rebound leaves the bitmap behind for the next bind.
                            if (event.getDrawable() instanceof g) {
                                g avatarRemote =
                                    (g) event.getDrawable();
                                avatarRemote.a();
                                ConversationHeadOptimizationHelper.this.headBtCache.put(
                                    finalIconUrl, avatarRemote.getBitmap());
                                this.avatarRemoteBitmap = avatarRemote.getBitmap();
                            } else if (event.getDrawable() instanceof f) {
                                ConversationHeadOptimizationHelper.this.headBtCache.put(
                                    finalIconUrl, event.getDrawable().getBitmap());
                                this.avatarRemoteBitmap = event.getDrawable().getBitmap();
                            }

                            // If the view has been rebound since this call, the result is cached
                            // but not shown.
                            if (ConversationHeadOptimizationHelper.this.headBindings.get(icon) != bindToken) {
                                return false;
                            }
                            icon.setImageBitmap(this.avatarRemoteBitmap);
                            // The decoration is fetched only when it was not cached,
                            // decorateIconUrl is non-empty and decorateIcon is non-null; otherwise
                            // the avatar bitmap is just set again.
                            if (this.avatarRemoteDecorateBitmap == null) {
                                if (!com.taobao.message.kit.util.TextUtils.isEmpty(decorateIconUrl)
                                    && decorateIcon != null) {
                                    // The nested fetch checks the token again after caching, since
                                    // the view may be rebound while the decoration loads.
                                    ConversationHeadOptimizationHelper.this.preFetchHeadImage(
                                        decorateIconUrl, new ResultListener<ImageSuccessEvent>() {
                                            public transient static volatile IpChange $ipChange;

                                            public boolean onHappen(ImageSuccessEvent event) {
                                                IpChange ipChange2 = $ipChange;
                                                if (ipChange2 instanceof IpChange) {
                                                    return (Boolean) ipChange2.ipc$dispatch(
                                                        "onHappen.(Ltb/ema;)Z",
                                                        new Object[] {this, event});
                                                } else {
                                                    if (event.getDrawable() instanceof g) {
                                                        g decorateImageBitmap =
                                                            (g) event.getDrawable();
                                                        decorateImageBitmap.a();
                                                        avatarRemoteDecorateBitmap =
                                                            decorateImageBitmap.getBitmap();
                                                        ConversationHeadOptimizationHelper.this.headDecorateBtCache.put(
                                                            decorateIconUrl,
                                                            decorateImageBitmap.getBitmap());
                                                    } else if (event.getDrawable() instanceof f) {
                                                        avatarRemoteDecorateBitmap =
                                                            event.getDrawable().getBitmap();
                                                        ConversationHeadOptimizationHelper.this.headDecorateBtCache.put(
                                                            decorateIconUrl,
                                                            avatarRemoteDecorateBitmap);
                                                    }

                                                    MessageLog.d(ConversationHeadOptimizationHelper.TAG,
                                                        ">>>>>remote all ready...>>>>>");
                                                    if (ConversationHeadOptimizationHelper.this.headBindings.get(icon) != bindToken) {
                                                        return false;
                                                    }
                                                    decorateIcon.setImageBitmap(avatarRemoteDecorateBitmap);
                                                    return false;
                                                }
                                            }
                                        }, new ResultListener<ErrorEvent2>() {
                                            public transient static volatile IpChange $ipChange;

                                            @Override public boolean onHappen(ErrorEvent2 event) {
                                                IpChange ipChange3 = $ipChange;
                                                if (ipChange3 instanceof IpChange) {
                                                    return (Boolean) ipChange3.ipc$dispatch(
                                                        "onHappen.(Ltb/elt;)Z",
                                                        new Object[] {this, event});
                                                } else {
                                                    MessageLog.e(ConversationHeadOptimizationHelper.TAG,
                                                        "failPhenixEvent url===" + event.getUrl()
                                                            + event.getHttpCode() + event.getResultCode()
                                                            + event.getHttpMessage());
                                                    return false;
                                                }
                                            }
                                        }, false, false, "SOURCE_CHAT");
                                } else {
                                    // When the avatar and decoration bitmaps are both known, they
                                    // are set together with no further fetch.
                                    icon.setImageBitmap(this.avatarRemoteBitmap);
                                }
                            } else {
                                icon.setImageBitmap(this.avatarRemoteBitmap);
                                decorateIcon.setImageBitmap(this.avatarRemoteDecorateBitmap);
                            }

                            return false;
                        }
                    }
                }, new ResultListener<ErrorEvent2>() {
                    public transient static volatile IpChange $ipChange;

                    @Override public boolean onHappen(ErrorEvent2 event) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 instanceof IpChange) {
                            return (Boolean) ipChange1.ipc$dispatch("onHappen.(Ltb/elt;)Z",
                                new Object[] {this, event});
                        } else {
                            // An avatar failure is only logged; the view keeps the loading
                            // foreground set above and no decoration is attempted.
                            MessageLog.e(ConversationHeadOptimizationHelper.TAG,
                                "failPhenixEvent url===" + event.getUrl() + event.getHttpCode()
                                    + event.getResultCode() + event.getHttpMessage());
                            return false;
                        }
                    }
                }, true, true, "SOURCE_CHAT");
            } else {
                // On a cache hit, the avatar shows synchronously before the decoration is
                // considered.
                icon.setImageBitmap(bitmapCache);
                // Without a decoration URL or view, the method ends here after setting the avatar.
                if (com.taobao.message.kit.util.TextUtils.isEmpty(decorateIconUrl)
                    || decorateIcon == null) {
                    icon.setImageBitmap(bitmapCache);
                    return;
                }

                // With the avatar cached but not the decoration, only the decoration is fetched,
                // and it is applied only if the token still matches.
                if (baseBitmapCache == null) {
                    preFetchHeadImage(decorateIconUrl, new ResultListener<ImageSuccessEvent>() {
                        public transient static volatile IpChange $ipChange;
                        public Bitmap avatarRemoteDecorateBitmap = null;

                        public boolean onHappen(ImageSuccessEvent event) {
                            IpChange ipChange1 = $ipChange;
                            if (ipChange1 instanceof IpChange) {
                                return (Boolean) ipChange1.ipc$dispatch("onHappen.(Ltb/ema;)Z",
                                    new Object[] {this, event});
                            } else {
                                if (event.getDrawable() instanceof g) {
                                    g decorateImageBitmap =
                                        (g) event.getDrawable();
                                    decorateImageBitmap.a();
                                    this.avatarRemoteDecorateBitmap = decorateImageBitmap.getBitmap();
                                    ConversationHeadOptimizationHelper.this.headDecorateBtCache.put(
                                        decorateIconUrl, this.avatarRemoteDecorateBitmap);
                                } else if (event.getDrawable() instanceof f
                                    && event.getDrawable() != null) {
                                    this.avatarRemoteDecorateBitmap = event.getDrawable().getBitmap();
                                    ConversationHeadOptimizationHelper.this.headDecorateBtCache.put(
                                        decorateIconUrl, this.avatarRemoteDecorateBitmap);
                                }

                                MessageLog.d(ConversationHeadOptimizationHelper.TAG,
                                    "remote all ready just decoratePic not exit...>>>>>");
                                // The decoration bitmap is cached whether or not the view was
                                // rebound.
                                if (ConversationHeadOptimizationHelper.this.headBindings.get(icon) != bindToken) {
                                    return false;
                                }
                                decorateIcon.setImageBitmap(this.avatarRemoteDecorateBitmap);
                                return false;
                            }
                        }
                    }, new ResultListener<ErrorEvent2>() {
                        public transient static volatile IpChange $ipChange;

                        @Override public boolean onHappen(ErrorEvent2 event) {
                            IpChange ipChange1 = $ipChange;
                            if (ipChange1 instanceof IpChange) {
                                return (Boolean) ipChange1.ipc$dispatch("onHappen.(Ltb/elt;)Z",
                                    new Object[] {this, event});
                            } else {
                                MessageLog.e(ConversationHeadOptimizationHelper.TAG,
                                    "failPhenixEvent url===" + event.getUrl() + event.getHttpCode()
                                        + event.getResultCode() + event.getHttpMessage());
                                return false;
                            }
                        }
                    }, false, false, "SOURCE_CHAT");
                } else {
                    // When both bitmaps are cached, both views are set at once without any fetch.
                    decorateIcon.setImageBitmap(baseBitmapCache);
                    icon.setImageBitmap(bitmapCache);
                }
            }
        }
    }

    /**
     * Built once and then returned for every caller. Its module name and its schedule, memory and
     * disk priorities match those used in preFetchHeadImage.
     */
    public PhenixOptions getPhenixOptions(String source) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (PhenixOptions) ipChange.ipc$dispatch(
            "getPhenixOptions.(Ljava/lang/String;)Lcom/taobao/uikit/extend/feature/features/PhenixOptions;",
            new Object[] {this, source}) : (this.phenixOptions != null) ? this.phenixOptions
            : (this.phenixOptions = new PhenixOptions().priorityModuleName("wangxin-chat")
                .schedulePriority(3).memoryCachePriority(34).diskCachePriority(34));
    }

    /**
     * Returns the loader's handle, or null when nothing is fetched. Listeners are attached only
     * when non-null, so callers may pass null for either.
     */
    public c preFetchHeadImage(String url,
        ResultListener<ImageSuccessEvent> succElu, ResultListener<ErrorEvent2> errorElt,
        boolean memoryCache, boolean diskCache, String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (c) ipChange.ipc$dispatch(
                "preFetchHeadImage.(Ljava/lang/String;Ltb/elu;Ltb/elu;ZZLjava/lang/String;)Lcom/taobao/phenix/intf/c;",
                new Object[] {
                    this, url, succElu, errorElt, new Boolean(memoryCache), new Boolean(diskCache),
                    source});
        } else if (!TextUtils.isEmpty(url) && !url.startsWith("I#")) {
            String originUrl = url;
            if (!url.startsWith("res://")) {
                originUrl = ImageStrategyDecider.decideUrl(url, this.getHeadImageWidth(),
                    this.getHeadImageWidth(), this.getImageStrategyConfig());
            }

            // Builds the request under module "wangxin-chat" with schedule priority 3 and memory
            // and disk cache priority 34, the same values as getPhenixOptions.
            PhenixCreator creator = b.g().a("wangxin-chat", originUrl)
                .memoryCachePriority(34).diskCachePriority(34).schedulePriority(3);
            if (succElu != null) {
                creator.succListener(succElu);
            }

            if (errorElt != null) {
                creator.failListener(errorElt);
            }

            return creator.fetch();
        } else {
            return null;
        }
    }

    private int getHeadImageWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getHeadImageWidth.()I",
                new Object[] {this})).intValue();
        } else {
            // Read once from the alimp_conversation_head_width dimension. A resource value of 0
            // would leave the marker unset, so it would be read again on every call.
            if (this.headImageWidth == 0) {
                this.headImageWidth = Env.getApplication().getResources().getDimensionPixelSize(
                    R.dimen.alimp_conversation_head_width);
            }

            return this.headImageWidth;
        }
    }

    private int getCdnWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCdnWidth.()I",
                new Object[] {this})).intValue();
        } else {
            // Picks the largest XZCDN entry not above the head width. For example, width 150 stops
            // at index 7, where 160 > 150, and gives 145. Widths below 88 give 72, and widths of
            // 640 or more run off the end and give 640.
            if (this.cdnWidth == 0) {
                int i;
                for (i = 1; i < XZCDN.length; ++i) {
                    if (XZCDN[i] > this.getHeadImageWidth()) {
                        this.cdnWidth = XZCDN[i - 1];
                        break;
                    }
                }

                // Reaching the end of the loop means no entry exceeded the width, so the last one
                // is used.
                if (i == XZCDN.length) {
                    this.cdnWidth = XZCDN[XZCDN.length - 1];
                }
            }

            return this.cdnWidth;
        }
    }

    /**
     * Loaded once from alimp_default_avatar_loading and then shared by every view that is loading.
     */
    private Drawable getLoadingForeground() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Drawable) ipChange.ipc$dispatch(
            "getLoadingForeground.()Landroid/graphics/drawable/Drawable;", new Object[] {this})
            : (this.loadingForeground == null) ? (this.loadingForeground = ContextCompat.getDrawable(
                Env.getApplication(), R.drawable.alimp_default_avatar_loading))
                : this.loadingForeground;
    }

    /**
     * Loaded once from mp_chat_default_avatar and shown when no URL is usable.
     */
    private Drawable getPlaceHoldForeground() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Drawable) ipChange.ipc$dispatch(
            "getPlaceHoldForeground.()Landroid/graphics/drawable/Drawable;", new Object[] {this})
            : (this.placeHoldForeground == null) ? (this.placeHoldForeground =
                ContextCompat.getDrawable(Env.getApplication(),
                    R.drawable.mp_chat_default_avatar)) : this.placeHoldForeground;
    }

    /**
     * Built once from getCdnWidth and quality q75. It is set on views in
     * setupConversationImageView and used for URL rewriting in preFetchHeadImage, so both share
     * the same sizing.
     */
    private ImageStrategyConfig getImageStrategyConfig() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ImageStrategyConfig) ipChange.ipc$dispatch(
            "getImageStrategyConfig.()Lcom/taobao/tao/image/ImageStrategyConfig;",
            new Object[] {this}) : (this.imageStrategyConfig == null) ? (this.imageStrategyConfig =
            ImageStrategyConfig.a("default", 72).b(this.getCdnWidth())
                .a(this.getCdnWidth()).a(TaobaoImageUrlStrategy.ImageQuality.q75)
                .a()) : this.imageStrategyConfig;
    }

    public void setOpen(boolean open) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOpen.(Z)V", new Object[] {this, open});
        } else {
            // The new value is logged at error level before it is stored.
            MessageLog.e(TAG, "头像优化 open=" + open);
            this.open = open;
        }
    }

    public boolean isSmooth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isSmooth.()Z", new Object[] {this});
        } else {
            // The device level is read only on the first call, and every later call reuses the
            // stored value.
            if (this.deviceLevel == -2) {
                try {
                    // Reads "deviceLevel" with default -1; any throwable also results in -1, which
                    // is not smooth.
                    this.deviceLevel = d.a().a("deviceLevel", -1);
                } catch (Throwable throwable) {
                    this.deviceLevel = -1;
                }
            }

            // Levels 2 and above are smooth, so -1, 0 and 1 are not.
            return this.deviceLevel >= 2;
        }
    }

    /**
     * Without an IpChange installed this listener always returns false and ignores the event.
     */
    public boolean onHappen(ImageSuccessEvent event) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean) ipChange.ipc$dispatch(
            "onHappen.(Ltb/ema;)Z", new Object[] {this, event}) : false;
    }
}
