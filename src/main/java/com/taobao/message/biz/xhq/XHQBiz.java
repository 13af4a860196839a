/*
 * Decides whether a group-creation entry should be shown, and with which URL, and turns that
 * answer into tip and bubble view fields. isGuide first checks a per-identifier CreateInfo cached
 * as JSON in shared preferences. If the cache is missing or stale, getRemoteInfo makes a blocking
 * datasource call, and save stores the result with the current time. getTipNumABub combines that
 * decision with per-target counters that setRead4Bub and setRead4Tip update. Those counters make
 * the bubble text, icon and tip number disappear after enough views or once the tip is read.
 */
package com.taobao.message.biz.xhq;

import android.support.annotation.Keep;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.alibaba.fastjson.JSON;
import com.taobao.message.group.biz_datasource.GroupBizDatasource;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;
import com.taobao.message.kit.threadpool.SaturativeExecutor;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.tree.util.ValueUtil;
import com.taobao.message.ui.utils.ObjectUtil;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.orange.OrangeConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class XHQBiz {
    private static final String TAG = "XHQBiz";


    /**
     * Freshness window for the cached answer: 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
     * It is used when the remote config value is missing or can't be parsed.
     */
    private static long DEFAULT_MAX_CACHE_TIME = 30 * 60 * 1000L;

    private static final String ORANGE_NAMESPACE = "mpm_business_switch";
    private static final String ORANGE_KEY_MAX_CACHE_TIME = "xhq_guide_max_cahce_time";

    private static final String KEY_CAN_CREATE = "xhq_can_create";
    private static final String KEY_TIP_ICON_COUNT = "xhq_tip_count";
    private static final String KEY_READ = "xhq_tip_read";
    private static final String KEY_ICON_OPEN = "xhq_icon_open";

    public static XHQBiz getInstance(){
        return XHQBiz.SingletonHolder.instance;
    }

    /**
     * The holder class loads, and creates the instance, only on the first getInstance call. Every
     * other member is static, so the instance carries no state.
     */
    public static class SingletonHolder {
        private static XHQBiz instance = new XHQBiz();

        private SingletonHolder() {}
    }

    public static Observable<Pair<Boolean, String>> isGuide(){
        long maxCacheTime = DEFAULT_MAX_CACHE_TIME;
        try {
            // Read each time isGuide is called rather than at subscription. Any failure here
            // leaves the default window in place.
            String temp = OrangeConfig.getInstance().getConfig(ORANGE_NAMESPACE, ORANGE_KEY_MAX_CACHE_TIME, String.valueOf(maxCacheTime));
            maxCacheTime = ValueUtil.getLong(temp, DEFAULT_MAX_CACHE_TIME);
        } catch (Throwable t){
            MessageLog.e(TAG, t.toString());
        }
        final long finalMaxCacheTime = maxCacheTime;
        // defer postpones the cache check until subscription, so each subscriber sees the cache as
        // it is at that moment.
        return Observable.defer(new Callable<ObservableSource<? extends Pair<Boolean, String>>>() {
            @Override
            public ObservableSource<? extends Pair<Boolean, String>> call() throws Exception {
                CreateInfo info = getCache(TaoIdentifierProvider.getIdentifier());
                // Example with the 30-minute window: a cache written 29 minutes ago is emitted
                // directly, while one written 31 minutes ago triggers a remote lookup. A negative
                // age, from the clock moving back, also counts as fresh.
                if(info != null && TimeStamp.getCurrentTimeStamp() - info.cacheTime <= finalMaxCacheTime){
                    return Observable.just(new Pair<>(info.isShow, info.url));
                } else {
                    return getRemoteInfo();
                }
            }
        }).subscribeOn(Schedulers.from(mExecutor));
    }

    /**
     * Backs the scheduler that isGuide subscribes on. Its threads come from the factory below and
     * are named XHQ-Temp-1, XHQ-Temp-2 and so on.
     */
    private static SaturativeExecutor mExecutor = new SaturativeExecutor(1, 1);
    static {
        mExecutor.setThreadFactory(new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                String name = "XHQ-Temp-" + mCount.getAndIncrement();
                Thread thread = new CMThread(r, name, "XHQ-Temp");
                if(MessageLog.isDebug()){
                    MessageLog.d(TAG, "Spawning ", name, "XHQ-Temp");
                }

                return thread;
            }
        });
        mExecutor.allowCoreThreadTimeOut(true);
    }

    private static Observable<Pair<Boolean, String>> getRemoteInfo(){
        return  Observable.create(new ObservableOnSubscribe<Pair<Boolean, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Boolean, String>> emitter) throws Exception {
                // Skips the blocking datasource call when the subscriber has already gone.
                if (!emitter.isDisposed()) {
                    Pair<Boolean, String> result = GroupBizDatasource.isCanCreateGroupSync();
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).map(new Function<Pair<Boolean, String>, Pair<Boolean, String>>() {
            @Override
            public Pair<Boolean, String> apply(Pair<Boolean, String> input) throws Exception {
                // Every remote answer is persisted under the current identifier before it is
                // passed on. A null flag is stored as false, but the emitted pair keeps it
                // unchanged.
                save(TaoIdentifierProvider.getIdentifier(), input.first == null ? false : input.first, input.second);
                return input;
            }
        });
    }

    /**
     * Emits an empty map when the entry is not to be shown, and on any error in the chain,
     * including the lookup itself. targetId scopes the read flag and the view counter.
     */
    public static Observable<Map<String, Object>> getTipNumABub(String targetId){
        return isGuide().observeOn(Schedulers.computation())
                .map(new Function<Pair<Boolean, String>, Map<String,Object>>() {
                    @Override
                    public Map<String, Object> apply(Pair<Boolean, String> input) throws Exception {
                        Map<String, Object> out = new ArrayMap<>();
                        if(input.first){
                            boolean read = SharedPreferencesUtil.getBooleanSharedPreference(KEY_READ + "_" + targetId, false);
                            int count = SharedPreferencesUtil.getIntSharedPreference(KEY_TIP_ICON_COUNT + "_" + targetId, 0);
                            // Both limits come from business config with a default of "1". The
                            // counter key prefix is reused as the config key.
                            int iconShowCount = ObjectUtil.toInt(ConfigCenterManager.getBusinessConfig(KEY_TIP_ICON_COUNT, "1"));
                            int iconOpentCount = ObjectUtil.toInt(ConfigCenterManager.getBusinessConfig(KEY_ICON_OPEN, "1"));
                            out.put("view.tipType", 1);
                            // The bubble text shows while this target's view count is below the
                            // configured limit. With a limit of 1, a count of 0 shows it and a
                            // count of 1 hides it.
                            out.put("view.bubbleText", count < iconShowCount ? "开启小黑群，红包拿不停": null);
                            // The icon appears only when the config value is exactly 1 and the tip
                            // has not been read.
                            out.put("view.icon", 1 == iconOpentCount && !read ? "F#icon_redpack" : null);
                            out.put("view.tipNumber", read ? 0 : 1);
                        }

                        return out;
                    }
                }).onErrorReturnItem(new ArrayMap<String, Object>());
    }

    /**
     * Increments the per-target bubble view counter, capped at 100, and emits the stored value, or
     * 0 on error. Stored 4 becomes 5; stored 100 stays 100.
     */
    public static Observable<Integer> setRead4Bub(String targetId){
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                //最大累加到100次
                int count = 100;
                int stored = SharedPreferencesUtil.getIntSharedPreference(KEY_TIP_ICON_COUNT + "_" + targetId, 0);
                if(stored < 100){
                    count = stored + 1;
                }
                SharedPreferencesUtil.addIntSharedPreference(KEY_TIP_ICON_COUNT + "_" + targetId, count);
                return count;
            }
        }).subscribeOn(Schedulers.computation())
                .onErrorReturnItem(0);
    }

    /**
     * Marks the tip for this target as read, which clears the icon and sets the tip number to 0 in
     * getTipNumABub. It emits true even when the write fails.
     */
    public static Observable<Boolean> setRead4Tip(String targetId){
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                SharedPreferencesUtil.addBooleanSharedPreference(KEY_READ + "_" + targetId, true);
                return true;
            }
        }).subscribeOn(Schedulers.computation())
                .onErrorReturnItem(true);
    }

    /**
     * Builds the key as the prefix, an underscore and the identifier, so each identifier has its
     * own cached answer.
     */
    private static String getKey(String targetId){
        return new StringBuilder().append(KEY_CAN_CREATE).append("_").append(targetId).toString();
    }

    private static void save(String targetId, boolean showEntrance, String url){
        String key = getKey(targetId);
        CreateInfo info = new CreateInfo();
        info.isShow = showEntrance;
        info.url = url;
        // This timestamp is what isGuide compares against the freshness window.
        info.cacheTime = TimeStamp.getCurrentTimeStamp();
        SharedPreferencesUtil.addStringSharedPreference(key, JSON.toJSONString(info));
    }

    /**
     * Returns null when nothing is stored or the stored JSON can't be parsed. Either case sends
     * isGuide to the remote lookup.
     */
    private static CreateInfo getCache(String targetId){
        String s = SharedPreferencesUtil.getStringSharedPreference(getKey(targetId));
        if(s != null){
            try{
                return JSON.parseObject(s, CreateInfo.class);
            } catch (Throwable e){
                MessageLog.e(TAG, e.toString());
            }
        }
        return null;
    }

    /**
     * Written as JSON by save and read back by getCache, so the field names define the stored
     * format. Renaming a field means existing entries no longer fill it.
     */
    @Keep
    public static class CreateInfo implements Serializable {
        public boolean isShow;
        public String url;
        public long cacheTime;

        private static final long serialVersionUID = 1L;

        private CreateInfo() {}
    }
}
