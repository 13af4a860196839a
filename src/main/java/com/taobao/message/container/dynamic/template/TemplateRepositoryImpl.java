/*
 * Supplies template content by type and unique key, answering first from a per-type memory cache
 * and falling back to a remote data source. getTemplate emits a cached entry; a stale entry is
 * emitted and then followed by an error, which hands the stream to getTemplateFromRemote, so a
 * subscriber can receive the old value and then a fresh one. Remote loads are merged per unique
 * key through mRecordMap and capped at MAX_LINE at once, with the rest queued in mTasks; each
 * finished load starts the next queued one in popTask. Successful results are written back to the
 * cache with a TTL chosen in cacheTemplateStuff.
 */
package com.taobao.message.container.dynamic.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.DependenciesRepository;
import com.taobao.message.container.common.template.TemplateDataSource;
import com.taobao.message.container.common.template.TemplateRepository;
import com.taobao.message.container.common.template.TemplateStuff;
import com.taobao.message.kit.cache.Cache;
import com.taobao.message.kit.cache.CacheConfig;
import com.taobao.message.kit.cache.CacheManager;
import com.taobao.message.kit.cache.MemCacheObject;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import app.core.fdz;
import app.core.fen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class TemplateRepositoryImpl implements TemplateRepository {

    /**
     * Runtime hook shared by the class: when non-null, each method forwards its arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * One day in milliseconds (24 × 3600 × 1000 = 86,400,000), the TTL used when neither the
     * remote extra data nor finishTime supplies one.
     */
    private static final long EXPIRE = 24 * 3600 * 1000;
    /**
     * Upper bound on remote requests in flight at once; a sixth distinct template waits in mTasks
     * until popTask frees a slot.
     */
    private static final int MAX_LINE = 5;
    private static final String TAG = "TemplateRepository";

    public static final String CONFIG_GROUP_TEMPLATE_INVALIDATE_TIME = "group_template_invalidate_time";
    /**
     * Count of remote requests in flight; read and changed only while holding the mRecordMap lock,
     * since request is called only from recordTask and popTask inside that block.
     */
    private int ing = 0;
    /**
     * Keyed by TemplateStuff.unique(): a present key means a load for that template is running or
     * queued. The list holds listeners of later callers for the same key, plus, while the load is
     * queued, the first caller's listener at index 0.
     */
    private final Map<String, List<TemplateDataSource.TaskListener>> mRecordMap = new HashMap<>();
    /**
     * FIFO of templates waiting for a free request slot, drained one per completed load in
     * popTask.
     */
    private Queue<TemplateStuff> mTasks = new LinkedList<>();

    @Override
    public Observable<TemplateStuff> getTemplate(@NonNull String url, @NonNull String version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("getTemplate.(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, url, version});
        }
        return getTemplate(new TemplateStuff(url, version), 0);
    }

    /**
     * The cache is read only on subscription, on the fen.a() scheduler, and any error from that
     * read (miss or stale entry) switches the subscriber to the remote stream, which turns its own
     * failures into a placeholder.
     */
    @Override
    public Observable<TemplateStuff> getTemplate(@NonNull final TemplateStuff target, int scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("getTemplate.(Lcom/taobao/message/container/common/template/TemplateStuff;I)Lio/reactivex/x;", new Object[]{this, target, new Integer(scene)});
        }
        return Observable
                .create(new ObservableOnSubscribe<TemplateStuff>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void subscribe(ObservableEmitter<TemplateStuff> emitter) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
                            return;
                        }
                        Cache<String, MemCacheObject<TemplateStuff>> cache = openCache(target.type);
                        // Looked up with getIgnoreState; freshness is then judged by
                        // isCacheInvalid from the entry's creation time and TTL.
                        MemCacheObject<TemplateStuff> t = cache.getIgnoreState(target.unique());
                        if (t != null && t.getContent() != null) {
                            boolean valid = !isCacheInvalid(target, cache, t);
                            if (!valid) {
                                // Stale content is emitted with state 1 set on it.
                                t.getContent().setState(1);
                            }
                            emitter.onNext(t.getContent());
                            if (!valid) {
                                // Ending with an error rather than completion is what triggers
                                // onErrorResumeNext, so a stale value is followed by the remote
                                // result.
                                emitter.onError(new Exception("cache invalid"));
                            } else {
                                emitter.onComplete();
                            }
                        } else {
                            // A miss, or an entry whose content is null, goes straight to the
                            // remote stream without emitting anything.
                            emitter.onError(new Exception("cache not existed"));
                        }
                    }
                })
                .subscribeOn(fen.a())
                .onErrorResumeNext(getTemplateFromRemote(target));
    }

    @Nullable
    public TemplateStuff getTemplateFromMemoryByUnique(String unique, String type) {
        // Synchronous cache peek that returns the entry's content regardless of age; null when the
        // type's cache holds nothing for unique.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TemplateStuff) ipChange.ipc$dispatch("getTemplateFromMemoryByUnique.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/message/container/common/template/TemplateStuff;", new Object[]{this, unique, type});
        }
        Cache<String, MemCacheObject<TemplateStuff>> cache = openCache(type);
        MemCacheObject<TemplateStuff> obj = cache.getIgnoreState(unique);
        if (obj == null) {
            return null;
        }
        return obj.getContent();
    }

    /**
     * 检查缓存是否失效
     */
    public boolean isCacheInvalid(
            @NonNull TemplateStuff target,
            Cache<String, MemCacheObject<TemplateStuff>> cache,
            MemCacheObject<TemplateStuff> obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isCacheInvalid.(Lcom/taobao/message/container/common/template/TemplateStuff;Lcom/taobao/message/kit/cache/Cache;Lcom/taobao/message/kit/cache/MemCacheObject;)Z", new Object[]{this, target, cache, obj})).booleanValue();
        }
        // Validity is decided by the cache from the entry's creation time and its TTL.
        return cache.isTimeInvalid(obj.created(), obj.getTTL());
    }

    /**
     * 外部无须关心cache分组
     * 底层实现cache分组时即可打开
     */
    public Cache<String, MemCacheObject<TemplateStuff>> openCache(@NonNull String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Cache) ipChange.ipc$dispatch("openCache.(Ljava/lang/String;)Lcom/taobao/message/kit/cache/Cache;", new Object[]{this, type});
        }
        // One day in ms, used both as the group interval and as the interval of each per-type
        // cache.
        long dayInterval = 24 * 3600 * 1000L;
        CacheManager cm = CacheManager.getInstance();
        // Runs on every open, before the per-type cache is created or loaded inside the template
        // group.
        cm.initGroup("template", 0, 20, dayInterval);

        // group defaults come from CacheConfig
        Integer groupType = CacheConfig.mGroupContentDefaultTypeMap.get("template");
        Integer maxSize = CacheConfig.mGroupContentDefaultMaxSizeMap.get("template");

        // Each template type gets its own cache in the shared template group, created with the
        // group's default type and max size from CacheConfig when it does not exist yet.
        cm.createIfNotExist(type, "template", groupType, maxSize, dayInterval);
        Cache<String, MemCacheObject<TemplateStuff>> cache = cm.loadCache(type, "template");
        return cache;
    }

    /**
     * save cache
     */
    private void cacheTemplateStuff(
            Cache<String, MemCacheObject<TemplateStuff>> cache,
            TemplateStuff templateStuff,
            @Nullable String extraData,
            long finishTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cacheTemplateStuff.(Lcom/taobao/message/kit/cache/Cache;Lcom/taobao/message/container/common/template/TemplateStuff;Ljava/lang/String;J)V", new Object[]{this, cache, templateStuff, extraData, new Long(finishTime)});
            return;
        }
        // The entry is put first and its TTL is set afterwards on the same MemCacheObject
        // reference.
        MemCacheObject<TemplateStuff> obj = new MemCacheObject<>(templateStuff);
        cache.put(templateStuff.unique(), obj);
        /**
         * 选择有效的TTL
         */
        long TTL = -1;
        // extraData may also carry a modifiedTime string, which is copied onto the template when
        // non-empty.
        if (!TextUtils.isEmpty(extraData)) {
            try {
                JSONObject configJSON = JSON.parseObject(extraData);
                String modifiedTime = configJSON.getString("modifiedTime");
                if (!TextUtils.isEmpty(modifiedTime)) {
                    templateStuff.modifiedTime = modifiedTime;
                }
                String ttl = configJSON.getString("ttl");
                if (!TextUtils.isEmpty(ttl)) {
                    // A non-numeric ttl throws NumberFormatException, caught below, leaving TTL at
                    // -1; a modifiedTime already copied stays set.
                    TTL = Long.parseLong(ttl);
                }
            } catch (Exception e) {
                // malformed extra data is ignored
            }
        }
        // Priority: a non-negative ttl from extraData, then a non-negative finishTime, then
        // EXPIRE. Example: extraData {"ttl":"60000"} gives 60000; no ttl with finishTime -1 gives
        // 86,400,000.
        if (TTL >= 0) {
            obj.setTTL(TTL);
        } else if (finishTime >= 0) {
            obj.setTTL(finishTime);
        } else {
            obj.setTTL(EXPIRE);
        }
    }

    /**
     * source from remote
     */
    private Observable<TemplateStuff> getTemplateFromRemote(@NonNull TemplateStuff tmp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("getTemplateFromRemote.(Lcom/taobao/message/container/common/template/TemplateStuff;)Lio/reactivex/x;", new Object[]{this, tmp});
        }
        // Each subscription registers a listener via recordTask; the network request itself starts
        // only for the first caller of a given unique key, or later from the queue.
        return Observable.create(new ObservableOnSubscribe<TemplateStuff>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void subscribe(ObservableEmitter<TemplateStuff> subscriber) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, subscriber});
                    return;
                }
                recordTask(tmp, new TemplateDataSource.TaskListener<String>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onFinish(String taskState, String errMsg, long finishTime) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{this, taskState, errMsg, new Long(finishTime)});
                            return;
                        }
                        // Notifies the other waiting listeners first. When their own onFinish
                        // runs, the key is already removed, so popTask returns null and notifyTask
                        // does nothing.
                        notifyTask(popTask(tmp), taskState, errMsg, finishTime);
                        if ("SUCCESS".equals(taskState)) {
                            // On SUCCESS the errMsg string carries the template data, and the same
                            // string is parsed as extra data for modifiedTime and ttl.
                            tmp.setTemplateData(errMsg);
                            Cache<String, MemCacheObject<TemplateStuff>> cache = openCache(tmp.type);
                            if (cache != null) {
                                cacheTemplateStuff(cache, tmp, errMsg, finishTime);
                                cache.commit();
                                // Both the per-type cache and the CacheManager are committed after
                                // the put.
                                CacheManager.getInstance().commit();
                            }
                            subscriber.onNext(tmp);
                            subscriber.onComplete();
                        } else {
                            subscriber.onError(new Exception("fail" + taskState));
                        }
                    }
                });
            }
        }).subscribeOn(fen.a())
                .onErrorReturn(new fdz<Throwable, TemplateStuff>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public TemplateStuff apply(Throwable error) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return (TemplateStuff) ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Lcom/taobao/message/container/common/template/TemplateStuff;", new Object[]{this, error});
                        }
                        // Any failure, including a non-SUCCESS task state, ends as this new
                        // TemplateStuff built from tmp.id and tmp.type, so this stream never
                        // errors downstream.
                        return new TemplateStuff(tmp.id, tmp.type);
                    }
                });
    }

    /**
     * 记录请求任务
     */
    private void recordTask(@NonNull TemplateStuff stuff, TemplateDataSource.TaskListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("recordTask.(Lcom/taobao/message/container/common/template/TemplateStuff;Lcom/taobao/message/container/common/template/TemplateDataSource$TaskListener;)V", new Object[]{this, stuff, listener});
            return;
        }
        // Holding the lock across request keeps the check-and-insert on mRecordMap and the ing and
        // mTasks updates atomic. The first caller for a key creates an empty list and passes its
        // listener straight to request; later callers only join the list and are notified when
        // that load ends.
        synchronized (mRecordMap) {
            String unique = stuff.unique();
            if (mRecordMap.containsKey(unique)) {
                mRecordMap.get(unique).add(listener);
            } else {
                mRecordMap.put(unique, new ArrayList<TemplateDataSource.TaskListener>());
                request(stuff, listener);
            }
        }
    }

    /**
     * 请求结束后取出 任务
     */
    private List<TemplateDataSource.TaskListener> popTask(@NonNull TemplateStuff stuff) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("popTask.(Lcom/taobao/message/container/common/template/TemplateStuff;)Ljava/util/List;", new Object[]{this, stuff});
        }
        List<TemplateDataSource.TaskListener> listeners;
        synchronized (mRecordMap) {
            String unique = stuff.unique();

            // Removing the key lets the next getTemplate for this template start a fresh request
            // instead of joining a finished one.
            listeners = mRecordMap.remove(unique);

            if (listeners != null) {
                // Frees one slot, guarded so the count never drops below zero.
                if (ing > 0) {
                    ing--;
                }
                // start the next queued task with its first listener
                TemplateStuff t = mTasks.poll();
                if (t != null) {
                    List<TemplateDataSource.TaskListener> _ls = mRecordMap.get(t.unique());
                    // Index 0 holds the listener that request saved when it queued t; if t's key
                    // is no longer in the map, a null listener is passed.
                    request(t, _ls == null ? null : _ls.remove(0));
                }
            }
        }
        return listeners;
    }

    /**
     * 请求
     */
    private void request(TemplateStuff stuff, TemplateDataSource.TaskListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("request.(Lcom/taobao/message/container/common/template/TemplateStuff;Lcom/taobao/message/container/common/template/TemplateDataSource$TaskListener;)V", new Object[]{this, stuff, listener});
            return;
        }
        // Example: with ing at 5 a new key is queued; when one of the five finishes, popTask drops
        // ing to 4 and this branch sends the queued template, bringing ing back to 5.
        if (ing < MAX_LINE) {
            // The remote source is looked up from DependenciesRepository on each request.
            TemplateDataSource dataSource = DependenciesRepository.getInstance().getRepository(TemplateDataSource.class);
            dataSource.getTemplateFromRemote(stuff, listener);
            ing++;
        } else {
            // keep the listener so popTask can hand it to the queued request
            List<TemplateDataSource.TaskListener> pending = mRecordMap.get(stuff.unique());
            if (pending != null) {
                pending.add(0, listener);
            }
            mTasks.add(stuff);
        }
    }

    /**
     * 通知任务完成
     */
    private void notifyTask(List<TemplateDataSource.TaskListener> listeners, String taskState, String errMsg, long finishTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyTask.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{this, listeners, taskState, errMsg, new Long(finishTime)});
            return;
        }
        // A null list, returned when the key was already popped, is a no-op.
        if (listeners != null) {
            for (TemplateDataSource.TaskListener listener : listeners) {
                listener.onFinish(taskState, errMsg, finishTime);
            }
        }
    }

    /**
     * 为url增加版本号
     */
    private static String withVersion(@NonNull String url, @NonNull String version) {
        // Joins url, the literal "4" and version with colons: url "a" and version "1" give
        // "a:4:1".
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("withVersion.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, version});
        }
        return url.concat(":").concat("4").concat(":").concat(version);
    }
}
