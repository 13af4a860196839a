/*
 * Speeds up avatar display in the conversation list by filling an image cache before the list
 * renders, and by setting up the list and its image views. One shared instance preloads the
 * current account's avatar and the head icons of the first list nodes, and stores each decoded
 * drawable in an LRU cache keyed by the URL as the node gave it. loadConversationHead checks that
 * cache first and shows a hit without starting a request. Every fetch and view reuses one lazily
 * built set of sizes, rounding processor and strategy config. The time of the latest preload
 * success drives updateDelay, which keeps a stored delay between 100 and 2000 ms.
 */
package com.taobao.message.ui.category.optimization;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.URLUtil;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.account.IAccount;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.util.ValueUtil;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.uikit.util.UiUtils;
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
import com.taobao.application.common.ApmFacade;

import app.core.EventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import tb.ConsumerCallback;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;

/**
 * 会话头像加载优化总控
 */
@TargetApi(12)
public class ConversationHeadOptimizationHelper implements EventHandler<ImageSuccessEvent> {

    /**
     * When this static field is set, every method passes its signature string and arguments to it
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "HeadOptimizationHelper";
    public static final String ORANGE_KEY = "headPreLoad";
    private static final String KEY_LAST_DELAY = "KEY_LAST_DELAY";
    private static final String KEY_HEADURL = "view.headIcon";

    /**
     * A head URL with this prefix names a local resource: ItemViewObject.getAssetString turns it
     * into the name that is actually fetched.
     */
    public static final String PREFIX_RES = "F#";
    /**
     * A head URL with this prefix is drawn as an icon-font glyph and is never passed to
     * preFetchHeadImage.
     */
    private static final String PREFIX_ICONFONT = "I#";

    public static final String DEFAULT_CONFIG_POLICY = "1";
    public static final int DEVICE_LEVEL_0 = 0;
    public static final int DEVICE_LEVEL_1 = 1;
    public static final int DEVICE_LEVEL_2 = 2;
    public static final int DEVICE_LEVEL_3 = 3;
    public static final int DEVICE_LEVEL_4 = 4;
    public static final int DEVICE_LEVEL_5 = 5;
    //CDN尺寸
    private static final int[] XZCDN = {72, 88, 90, 100, 110, 120, 145, 160, 170, 180, 200, 230, 240, 270, 290, 310, 320, 360, 430, 460, 580, 640};
    /**
     * preFetchHeadImage sends URLs that start with this scheme to the loader unchanged and skips
     * CDN URL rewriting for them.
     */
    public static final String LOCAL_RES_SCHEME = "res://";
    /**
     * Sets both how many list items are preloaded and the capacity of headCache, so the cache can
     * hold every preloaded head at once.
     */
    static int MAX_HEADURL_COUNT = 10;
    /**
     * getDelay and updateDelay keep the persisted preload delay within MIN_DELAY..MAX_DELAY
     * milliseconds.
     */
    private static long MAX_DELAY = 2000;
    private static long MIN_DELAY = 100;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the cache and the lazily built options.
     */
    private static ConversationHeadOptimizationHelper instance = new ConversationHeadOptimizationHelper();

    private int headImageRadius;
    private int headImageWidth;
    private CenterRoundedCornersBitmapProcessor processor;
    private boolean open = true;
    private long delay = 0;
    /**
     * elapsedRealtime of the most recent preload success, or 0 while none has finished; success
     * callbacks on loader threads write it and updateDelay reads it, hence the atomic.
     */
    AtomicLong preLoadSuccessTime = new AtomicLong();
    /**
     * Subtracted from each measured interval in updateDelay before that interval is compared with
     * the bounds.
     */
    private long mistakeDelay = 100;
    /**
     * Set on the first updateDelay call, so the delay is re-estimated at most once per instance.
     */
    private boolean isUpdatedDealy = false;

    /**
     * 普通的请求参数
     */
    private PhenixOptions phenixOptions = null;

    /**
     * -2 means not yet read; isSmooth replaces it once with the configured level, or with -1 when
     * reading fails.
     */
    public int deviceLevel = -2;

    /**
     * 预加载缓存
     */
    LruCache<String, BitmapDrawable> headCache = new LruCache<>(MAX_HEADURL_COUNT);

    private Drawable loadingForeground = null;

    private Drawable placeHoldForeground = null;

    private ImageStrategyConfig imageStrategyConfig = null;
    /**
     * Zero means not yet computed; getCdnWidth fills it in once.
     */
    private int cdnWidth = 0;

    public static ConversationHeadOptimizationHelper getInstance() {
        if (null != $ipChange) {
            return (ConversationHeadOptimizationHelper) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/category/optimization/ConversationHeadOptimizationHelper;", new Object[0]);
        }
        return instance;
    }

    /**
     * 预加载自己和会话列表前几项的头像
     */
    public void initPreLoadHeadImage(String identifier, String type, IAccount account) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initPreLoadHeadImage.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/account/IAccount;)V", new Object[]{this, identifier, type, account});
        } else {
            getLoadingForeground();
            getPlaceHoldForeground();
            preLoadOwnHeadImage(identifier, type, account);
            TreeOpFacade.identifier(identifier).list("1", "list").subscribe(new ConsumerCallback<List<ContentNode>>() {
                @Override
                public void accept(List<ContentNode> dataList) throws Exception {
                    if (dataList == null || dataList.isEmpty()) {
                        return;
                    }
                    int min = Math.min(dataList.size(), MAX_HEADURL_COUNT);
                    for (int i = 0; i < min; i++) {
                        ContentNode node = dataList.get(i);
                        if (node == null) {
                            MessageLog.e(TAG, "initPreLoadHeadImage contentNode==null,i=" + i);
                            continue;
                        }
                        final String url = ValueUtil.getString(node.getViewMap(), KEY_HEADURL);
                        if (TextUtils.isEmpty(url)) {
                            MessageLog.e(TAG, "initPreLoadHeadImage url is null,i=" + i);
                            continue;
                        }
                        if (!TextUtils.isEmpty(url) && (url.startsWith(PREFIX_RES) || URLUtil.isNetworkUrl(url) || URLUtil.isNetworkUrl("https:" + url))) {
                            if (url.startsWith(PREFIX_RES)) {
                                //本地资源
                                preFetchHeadImage(ItemViewObject.getAssetString(url, Env.getApplication()), event -> {
                                    // The success time is recorded before caching, so updateDelay
                                    // measures from the latest finished preload.
                                    preLoadSuccessTime.set(SystemClock.elapsedRealtime());
                                    // The loader hands over a decoded BitmapDrawable.
                                    if (event.getDrawable() != null) {
                                        // The key is the unconverted "F#" string, because that is
                                        // what loadConversationHead receives for this node and
                                        // looks up.
                                        headCache.put(url, event.getDrawable());
                                    }
                                    //图片预加载机制启动
                                    ConversationPreLoadMonitor.getInstance().start();
                                    return false;
                                }, event -> {
                                    MessageLog.e(TAG, "预加载恢复失败！url=" + event.getUrl());
                                    return false;
                                });
                            } else {
                                //url下载
                                preFetchHeadImage(url, event -> {
                                    preLoadSuccessTime.set(SystemClock.elapsedRealtime());
                                    // The loader hands over a decoded BitmapDrawable.
                                    if (event.getDrawable() != null) {
                                        headCache.put(url, event.getDrawable());
                                    }
                                    //图片预加载机制启动
                                    ConversationPreLoadMonitor.getInstance().start();
                                    return false;
                                }, event -> {
                                    MessageLog.e(TAG, "预加载恢复失败！url=" + event.getUrl());
                                    return false;
                                });

                            }
                        } else {
                            MessageLog.e(TAG, "initPreLoadHeadImage not network url=" + url + ",i=" + i);
                        }
                    }
                }
            }, new ConsumerCallback<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    MessageLog.e(TAG, "preload image error. " + e.toString());
                }
            });
        }
    }

    /**
     * 首先预加载自己的头像
     */
    private void preLoadOwnHeadImage(String identifier, String type, IAccount account) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("preLoadOwnHeadImage.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/account/IAccount;)V", new Object[]{this, identifier, type, account});
        } else {
            if (account != null) {
                ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type).getProfileService();
                if (profileService != null) {
                    List<ProfileParam> list = new ArrayList<>();
                    list.add(new ProfileParam(Target.obtain("3", account.getUserId() + ""), "-1"));
                    profileService.listProfile(list, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                        @Override
                        public void onData(Result<List<Profile>> result) {
                            if (result != null && !result.getData().isEmpty()) {
                                Profile profile = result.getData().get(0);
                                if (profile != null) {
                                    preFetchHeadImage(profile.getAvatarURL(), event -> {
                                        preLoadSuccessTime.set(SystemClock.elapsedRealtime());
                                        // The loader hands over a decoded BitmapDrawable.
                                        if (event.getDrawable() != null) {
                                            headCache.put(profile.getAvatarURL(), event.getDrawable());
                                        }
                                        return false;
                                    }, null);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object data) {
                            MessageLog.e(TAG, "errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                        }
                    });

                }
            }
        }
    }


    /**
     * 获取预加载的延迟时间 delay
     */
    private long getDelay() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getDelay.()J", new Object[]{this})).longValue();
        } else {
            if (delay != 0) {
                return delay;
            }
            long lastDelay = SharedPreferencesUtil.getLongSharedPreference(KEY_LAST_DELAY, MIN_DELAY);
            if (lastDelay > MAX_DELAY) {
                delay = MAX_DELAY;
            } else if (lastDelay < MIN_DELAY) {
                delay = MIN_DELAY;
            } else {
                delay = lastDelay;
            }
            return delay;
        }
    }

    /**
     * 更新delay
     */
    @UiThread
    public void updateDelay() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("updateDelay.()V", new Object[]{this});
            return;
        }
        if (isUpdatedDealy) {
            return;
        }
        // Set on the UI thread before the task is posted, so a second call returns at once even
        // while the first task is still queued.
        isUpdatedDealy = true;
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                // compareAndSet(0, 0) leaves the value unchanged and only reports whether it is
                // still 0, meaning no preload has succeeded yet.
                if (preLoadSuccessTime.compareAndSet(0, 0)) {
                    //重置 最短延迟时间
                    if (delay != MIN_DELAY) {
                        delay = MIN_DELAY;
                        SharedPreferencesUtil.addLongSharedPreference(KEY_LAST_DELAY, delay);//更新最新的delay
                        MessageLog.e(TAG, "预加载失效 重置最小值" + delay);
                    }
                } else {
                    //更新delay
                    long newDelay = SystemClock.elapsedRealtime() - preLoadSuccessTime.get() - mistakeDelay;
                    if (Env.isDebug()) {
                        MessageLog.e(TAG, "newDelay=" + newDelay);
                    }
                    if (newDelay < MIN_DELAY && (delay != MIN_DELAY)) {
                        delay = MIN_DELAY;
                        SharedPreferencesUtil.addLongSharedPreference(KEY_LAST_DELAY, delay);//更新最新的delay
                        MessageLog.e(TAG, "更新预加载延迟 min delay=" + delay);
                    } else if (newDelay > MAX_DELAY && (delay != MAX_DELAY)) {
                        delay = MAX_DELAY;
                        SharedPreferencesUtil.addLongSharedPreference(KEY_LAST_DELAY, delay);//更新最新的delay
                        MessageLog.e(TAG, "更新预加载延迟 max delay=" + delay);
                    } else if (newDelay > MIN_DELAY && newDelay < MAX_DELAY) {
                        long updateDelay = (newDelay + getDelay()) / 2;//计算平均值取中间值
                        SharedPreferencesUtil.addLongSharedPreference(KEY_LAST_DELAY, updateDelay);
                        delay = updateDelay;//更新成最新的delay
                        MessageLog.e(TAG, "更新预加载延迟 delay=" + delay);
                    }
                }
            }
        });
    }


    @Override
    public boolean onHappen(ImageSuccessEvent event) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("onHappen.(Ltb/dnb;)Z", new Object[]{this, event})).booleanValue();
        } else {
            return false;
        }
    }


    /**
     * Drops item animations and the off-screen view cache, and declares a fixed size. The scroll
     * feature depends on open at the time of the call, so setOpen must run before this call to
     * affect it.
     */
    public void setupConversationTRecyclerView(TRecyclerView truck) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setupConversationTRecyclerView.(Lcom/taobao/uikit/feature/view/TRecyclerView;)V", new Object[]{this, truck});
            return;
        }
        //将item的动画设置为空
        truck.setItemAnimator(null);
        truck.setHasFixedSize(true);
        truck.setItemViewCacheSize(0);
        if (open) {
            truck.addFeature(new ConversationSmoothRecyclerScrollFeature());
        } else {
            truck.addFeature(new SmoothRecyclerScrollFeature());
        }
    }

    /**
     * 设置会话头像 {@link TUrlImageView} 的加载参数，并且初始化phenixOptions
     * <p>
     * 加载成功后播放渐显动画
     */
    public void setupConversationImageView(TUrlImageView urlImageView, final ObjectAnimator fadeIn) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setupConversationImageView.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;Landroid/animation/ObjectAnimator;)V", new Object[]{this, urlImageView, fadeIn});
            return;
        }
        if (urlImageView == null) {
            return;
        }
        urlImageView.setStrategyConfig(getImageStrategyConfig());
        urlImageView.enableSizeInLayoutParams(true);
        urlImageView.setEnableLayoutOptimize(true);
        urlImageView.setPhenixOptions(getPhenixOptions());
        urlImageView.setErrorImageResId(R.drawable.alimp_default_avatar);
        urlImageView.setAutoRelease(false);
        urlImageView.succListener(event -> {
            // Intermediate images such as progressive frames are ignored, so the fade plays once
            // per final image; a fade that is already running is not restarted.
            if (!event.isIntermediate()) {
                if (fadeIn != null && !fadeIn.isRunning()) {
                    fadeIn.start();
                }
            }
            return false;
        });
    }

    /**
     * Picks a source in a fixed order. A cached, non-recycled drawable is shown as the foreground.
     * An empty URL shows the default avatar. "I#" becomes a white glyph of size 24. "F#" becomes
     * an asset name. Anything else is loaded as a URL, and a protocol-relative one gets "https:"
     * in front. When an icon or asset lookup comes back empty, the raw URL is loaded instead.
     */
    public void loadConversationHead(@NonNull TUrlImageView urlImageView, @Nullable String url) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("loadConversationHead.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;Ljava/lang/String;)V", new Object[]{this, urlImageView, url});
            return;
        }
        if (urlImageView == null) {
            return;
        }
        //每次进行请求都需要设置placeHoldForeground
        urlImageView.setPlaceHoldForeground(getLoadingForeground());
        urlImageView.setSkipAutoSize(false);
        // The recycled check stops a preloaded bitmap whose pixels were freed from being drawn;
        // such an entry falls through to a normal load.
        if (url != null && this.headCache.get(url) != null && !this.headCache.get(url).getBitmap().isRecycled()) {
            urlImageView.setPlaceHoldForeground(this.headCache.get(url));
            // Clearing the URL keeps the view from starting a request that would replace the
            // cached foreground.
            urlImageView.setImageUrl(null);//故意设置null
        } else if (TextUtils.isEmpty(url)) {
            urlImageView.setPlaceHoldForeground(getPlaceHoldForeground());
            urlImageView.setImageUrl(null);//故意设置null
        } else if (url != null && url.startsWith(PREFIX_ICONFONT)) {
            String unicodeStr = ItemViewObject.getIconString(url, urlImageView.getContext());
            if (TextUtils.isEmpty(unicodeStr)) {
                urlImageView.setImageUrl(url);
            } else {
                urlImageView.setPlaceHoldForeground(UiUtils.getIconFont(urlImageView.getContext(), Color.WHITE, 24, unicodeStr));
                urlImageView.setImageUrl(null);
            }
        } else if (url != null && url.startsWith(PREFIX_RES)) {
            String assetFileName = ItemViewObject.getAssetString(url, urlImageView.getContext());
            if (TextUtils.isEmpty(assetFileName)) {
                urlImageView.setImageUrl(url);
            } else {
                urlImageView.setImageUrl(assetFileName);
            }
        } else {
            // A "//" URL becomes https, and auto sizing is skipped for it.
            if (url != null && url.startsWith("//")) {
                urlImageView.setSkipAutoSize(true);
                url = "https:" + url;
            }
            urlImageView.setImageUrl(url);
        }
    }

    /**
     * Built once and then shared. It uses the same module name, priorities and processor as
     * preFetchHeadImage, so shown and prefetched heads are decoded the same way.
     */
    public PhenixOptions getPhenixOptions() {
        if (null != $ipChange) {
            return (PhenixOptions) $ipChange.ipc$dispatch("getPhenixOptions.()Lcom/taobao/uikit/extend/feature/features/PhenixOptions;", new Object[]{this});
        } else {
            if (this.phenixOptions != null) {
                return this.phenixOptions;
            }
            this.phenixOptions = new PhenixOptions().priorityModuleName("wangxin-chat").schedulePriority(3).memoryCachePriority(34).diskCachePriority(34).bitmapProcessors(getProcessor());
            return this.phenixOptions;
        }
    }

    public c preFetchHeadImage(String url, EventHandler<ImageSuccessEvent> successListener, EventHandler<ImageLoadFailEvent> failListener) {
        if (null != $ipChange) {
            return (c) $ipChange.ipc$dispatch("preFetchHeadImage.(Ljava/lang/String;Ltb/dmv;Ltb/dmv;)Lcom/taobao/phenix/intf/c;", new Object[]{this, url, successListener, failListener});
        } else {
            if (!TextUtils.isEmpty(url) && !url.startsWith(PREFIX_ICONFONT)) {
                if (!url.startsWith(LOCAL_RES_SCHEME)) {
                    url = ImageStrategyDecider.decideUrl(url, getHeadImageWidth(), getHeadImageWidth(), getImageStrategyConfig());
                }
                PhenixCreator creator = b.g().a("wangxin-chat", url)
                        .memoryCachePriority(34).diskCachePriority(34)
                        .schedulePriority(3)
                        .bitmapProcessors(getProcessor());
                if (successListener != null) {
                    creator.succListener(successListener);
                }
                if (failListener != null) {
                    creator.failListener(failListener);
                }
                return creator.fetch();
            }
            return null;
        }
    }

    /**
     * 获取头像的大小
     */
    private int getHeadImageWidth() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getHeadImageWidth.()I", new Object[]{this})).intValue();
        } else {
            if (0 == this.headImageWidth) {
                this.headImageWidth = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.alimp_conversation_head_width);
            }
            return this.headImageWidth;
        }
    }


    /**
     * Lazily reads the corner radius used by the rounding processor, with the same 0-means-unread
     * rule as the width.
     */
    private int getHeadImageRadius() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getHeadImageRadius.()I", new Object[]{this})).intValue();
        } else {
            if (0 == this.headImageRadius) {
                this.headImageRadius = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.wx_avart_radius_XXL);
            }
            return this.headImageRadius;
        }
    }

    /**
     * One shared processor crops and rounds to a head-width square with the avatar radius, and
     * both option paths reuse it.
     */
    private CenterRoundedCornersBitmapProcessor getProcessor() {
        if (null != $ipChange) {
            return (CenterRoundedCornersBitmapProcessor) $ipChange.ipc$dispatch("getProcessor.()Lcom/taobao/message/ui/category/optimization/CenterRoundedCornersBitmapProcessor;", new Object[]{this});
        } else {
            if (this.processor == null) {
                this.processor = new CenterRoundedCornersBitmapProcessor(getHeadImageWidth(), getHeadImageWidth(), getHeadImageRadius());
            }
            return this.processor;
        }
    }


    /**
     * Picks the largest CDN size not above the head width, scanning the table in ascending order.
     * Example: width 100 meets 110 first, so it takes 100. Widths below 88 get 72, and widths of
     * 640 or more run past the end of the table and get 640.
     */
    private int getCdnWidth() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getCdnWidth.()I", new Object[]{this})).intValue();
        } else {
            //按头像的宽选取CDN尺寸
            if (cdnWidth == 0) {
                int i = 1;
                for (; i < XZCDN.length; i++) {
                    if (XZCDN[i] > getHeadImageWidth()) {
                        cdnWidth = XZCDN[i - 1];
                        break;
                    }
                }
                if (i == XZCDN.length) {
                    cdnWidth = XZCDN[XZCDN.length - 1];
                }
            }
            return cdnWidth;
        }

    }

    /**
     * Lazily loads the loading-state avatar that every bind shows first.
     */
    private Drawable getLoadingForeground() {
        if (null != $ipChange) {
            return (Drawable) $ipChange.ipc$dispatch("getLoadingForeground.()Landroid/graphics/drawable/Drawable;", new Object[]{this});
        } else {
            if (loadingForeground == null) {
                loadingForeground = ContextCompat.getDrawable(Env.getApplication(), R.drawable.alimp_default_avatar_loading);
            }
            return loadingForeground;
        }
    }

    /**
     * Lazily loads the default avatar shown for an empty URL.
     */
    private Drawable getPlaceHoldForeground() {
        if (null != $ipChange) {
            return (Drawable) $ipChange.ipc$dispatch("getPlaceHoldForeground.()Landroid/graphics/drawable/Drawable;", new Object[]{this});
        } else {
            if (placeHoldForeground == null) {
                placeHoldForeground = ContextCompat.getDrawable(Env.getApplication(), R.drawable.alimp_default_avatar);
            }
            return placeHoldForeground;
        }
    }


    /**
     * Built once from the chosen CDN width at q75 quality, and shared by image views and prefetch
     * URL rewriting.
     */
    private ImageStrategyConfig getImageStrategyConfig() {
        if (null != $ipChange) {
            return (ImageStrategyConfig) $ipChange.ipc$dispatch("getImageStrategyConfig.()Lcom/taobao/tao/image/ImageStrategyConfig;", new Object[]{this});
        } else {
            if (imageStrategyConfig == null) {
                imageStrategyConfig = ImageStrategyConfig.a("default", 72).b(getCdnWidth()).a(getCdnWidth()).a(TaobaoImageUrlStrategy.ImageQuality.q75).a();
            }
            return imageStrategyConfig;
        }
    }

    /**
     * Only changes which scroll feature later setupConversationTRecyclerView calls add; lists
     * already set up keep their feature.
     */
    public void setOpen(boolean open) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setOpen.(Z)V", new Object[]{this, new Boolean(open)});
        } else {
            MessageLog.e(TAG, "头像优化 open=" + open);
            this.open = open;
        }
    }

    /**
     * Reads the device level once, using -1 when the key is missing or the config throws before it
     * is set up, and reports smooth for level 2 or above; e.g. level 1 or -1 gives false.
     */
    public boolean isSmooth() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isSmooth.()Z", new Object[]{this})).booleanValue();
        } else {
            if (deviceLevel == -2) {
                try {
                    deviceLevel = ApmFacade.getConfig().getInt("deviceLevel", -1);
                } catch (Throwable woops) {
                    //未初始化的情况下
                    deviceLevel = -1;
                }
            }
            return deviceLevel >= DEVICE_LEVEL_2;
        }
    }

}
