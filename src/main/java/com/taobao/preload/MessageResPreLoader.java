/*
 * Passes conversation messages to preload processors that are registered per message type, plus an
 * avatar processor and general listeners, all on the shared preload pool. registerProcessor fills
 * both the processor map and the type list that groupByType filters by. syncDealMessageRes wraps
 * each processor run in an Observable and records a PreloadTask under the conversation. It zips
 * the runs under a one-second timeout and calls the caller back once, through completeTask.
 * dealMessageRes starts the same processors, the avatar processor and the listeners without
 * callbacks and without tracking. The task lists are ArrayLists guarded by this instance's
 * monitor.
 */
package com.taobao.preload;

import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.mp_data_provider_ext.IMessageResPreLoadCallBack;
import com.taobao.message.mp_data_provider_ext.IMessageResPreLoadProvider;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.orange.OrangeConfig;

import app.core.Schedulers;
import app.core.MapFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class MessageResPreLoader implements IMessageResPreLoadProvider, PreloadCallback {

    /***
     * Singleton instance.
     */
    private static volatile MessageResPreLoader instance;

    /**
     * Pending sync tasks for each conversation. Entries are added in syncDealMessageRes and
     * removed in completeTask, always under the instance lock.
     */
    private Map<ConversationIdentifier, List<PreloadTask>> tasksByConversation;
    /**
     * Source of the task ids that syncDealMessageRes puts into params as "taskId", so callbacks
     * can be matched back to their task.
     */
    private AtomicLong taskIdCounter;
    /**
     * Maps a processor key to its processor. The key is either the decimal string of a message
     * type or "avatorProcessor".
     */
    private Map<String, PreloadProcessor> processors;
    /**
     * Every key passed to registerProcessor; groupByType keeps only messages whose type string
     * appears here.
     */
    private List<String> msgTypes;

    /**
     * Receives whole message batches from dealMessageRes, whatever their type.
     */
    private List<PreloadProcessor> listeners;
    //预加载降级开关
    public AtomicBoolean downgraded;
    /**
     * Set by the first isDowngrade call, so the config is read only once.
     */
    public AtomicBoolean downgradeChecked;
    private long timeoutMillis = 1000 * 60;
    /**
     * Constructor.
     */
    public MessageResPreLoader() {
        tasksByConversation = new ConcurrentHashMap<>();
        taskIdCounter = new AtomicLong(0);
        processors = new ConcurrentHashMap<>();
        msgTypes = new CopyOnWriteArrayList<>();
        listeners = new CopyOnWriteArrayList<>();
        downgraded = new AtomicBoolean(false);
        downgradeChecked = new AtomicBoolean(false);
    }
    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and only calls made before the first creation take the lock.
     */
    public static MessageResPreLoader getInstance() {
        if(instance == null) {
            synchronized (MessageResPreLoader.class) {
                if(instance == null) {
                    instance = new MessageResPreLoader();
                }
            }
        }
        return instance;
    }

    /**
     * If messages is null or empty, the callback runs at once on the caller's thread with that
     * same list. Otherwise all work moves to the preload pool, and the callback comes later from
     * completeTask.
     */
    @Override
    public void syncDealMessageRes(final ConversationIdentifier conversationIdentifier,
                                       final List<Message> messages, final IMessageResPreLoadCallBack callback) {
        if (messages == null || messages.size() == 0) {
            if (callback != null) {
                callback.onMessageResLoadComplete(messages);
            }
            return;
        }
        MessagePreLoadScheduler.execute(new BaseRunnable() {
            @Override
            public void execute() {
                final Map<Integer, List<Message>> msgsByType = groupByType(messages);
                Map<String, Object> params = new HashMap<>();
                // getAndAdd returns the value before the increment, so the first task gets id 0,
                // the next 1, and so on.
                long ts = taskIdCounter.getAndAdd(1);
                params.put("taskId", ts);
                List<Observable<Void>> observables = new ArrayList<>();
                // Returns null when no avatar processor is registered. The avatar run, when
                // present, comes first, followed by one Observable for each registered type.
                Observable observable = createAvatarObservable(conversationIdentifier, messages, params);
                if(observable != null) {
                    observables.add(observable);
                }
                observables.addAll(buildProcessorTasks(conversationIdentifier, params, msgsByType));
                // If no processor applies, the callback runs straight away on the pool thread and
                // no task is recorded.
                if(observables.size() > 0) {
                    final PreloadTask task = new PreloadTask(callback, messages, ts, observables.size());
                    // The task is recorded before the zip subscribes, so a processor that finishes
                    // early can still find it through findTask.
                    synchronized (MessageResPreLoader.this) {
                        List<PreloadTask> tasks = tasksByConversation.get(conversationIdentifier);
                        if (tasks == null) {
                            tasks = new ArrayList<>();
                            tasksByConversation.put(conversationIdentifier, tasks);
                        }
                        tasks.add(task);
                    }
                    // zip combines one item from every source and its result is ignored. What
                    // matters is the terminal event: it completes once every source completes. If
                    // no item arrives within one second of subscribing, or of the previous item,
                    // timeout turns that into onError.
                    Observable.zip(observables, new MapFunction<Object[], PreloadTask>() {
                        @Override
                        public PreloadTask apply(Object[] objects) throws Exception {
                            return task;
                        }
                    })
                            .timeout(1, TimeUnit.SECONDS)
                            .subscribe(new Observer<PreloadTask>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PreloadTask value) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MessageLog.e("messageUILoad", "syncDealMessageRes timeout post");
                            // On timeout the callback still fires with the original messages,
                            // whether or not every processor has finished.
                            completeTask(conversationIdentifier, task);
                        }

                        @Override
                        public void onComplete() {
                            MessageLog.e("messageUILoad", "syncDealMessageRes onComplete post");
                            completeTask(conversationIdentifier, task);
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onMessageResLoadComplete(messages);
                    }
                }
            }
        });
    }

    /**
     * The Observable emits params once the avatar processor reports back. onErrorReturnItem turns
     * a failure into a normal item so the zip is not cut short. subscribeOn runs the processor on
     * the preload pool.
     */
    public Observable createAvatarObservable(final ConversationIdentifier identifier, final List<Message> messages,
                                            final Map<String, Object> params) {
        final PreloadProcessor processor = processors.get("avatorProcessor");
        return processor == null ? null
                : Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                        final long start = System.currentTimeMillis();
                        processor.process(params, identifier, messages, new PreloadCallback() {
                            @Override
                            public void onPreloadFinished(Map<String, Object> properties, ConversationIdentifier conversationIdentifier,
                                                 List<Message> messageList) {
                                long end = System.currentTimeMillis();
                                MessageLog.e("MessageResProcessorManager", "avatorProcess use time is " + (end - start) + conversationIdentifier);
                                // Marks the matching task as used; the task that is returned is
                                // not needed here.
                                findTask(conversationIdentifier, properties, messageList);
                                emitter.onNext(params);
                                emitter.onComplete();
                            }
                        });
                    }
                }).onErrorReturnItem(params).subscribeOn(Schedulers.fromExecutor(MessagePreLoadScheduler.getExecutor()));
    }

    /**
     * Fire-and-forget form: no task is recorded and no caller is told when the work ends.
     */
    @Override
    public void dealMessageRes(final ConversationIdentifier conversationIdentifier, final List<Message> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        MessagePreLoadScheduler.execute(new BaseRunnable() {
            @Override
            public void execute() {
                final Map<Integer, List<Message>> msgsByType = groupByType(messages);
                // counts the non-empty message type groups on top of the base value 1
                int processSize = 1;
                for (Map.Entry<Integer, List<Message>> entry : msgsByType.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        processSize++;
                    }
                }
                Map<String, Object> params = new HashMap<>();
                // Reads the counter without advancing it, so these runs carry the current counter
                // value and no id of their own.
                params.put("taskId", taskIdCounter.longValue());
                // Avatars, listeners and type processors are each scheduled as separate pool jobs,
                // so nothing orders them relative to each other.
                dealAvatars(conversationIdentifier, params, messages);
                notifyListeners(conversationIdentifier, params, messages);
                if (processSize > 1) {
                    dispatchMessageRes(conversationIdentifier, params, msgsByType);
                }
            }
        });
    }

    /**
     * On the first call getAndSet marks the check as done and reads the config; later calls return
     * the cached flag. The default "1" means not downgraded when the key is absent. synchronized
     * makes a concurrent caller wait until the first call has set downgraded.
     */
    @Override
    public synchronized boolean isDowngrade() {
        if(downgradeChecked.getAndSet(true)) {
            return downgraded.get();
        }
        String config = OrangeConfig.getInstance().getConfig("mpm_business_switch", "mpm_preload_message_res", "1");
        if("1".equals(config)) {
            MessageLog.e("MessageResProcessorManager", "preload message  res isDowngrade false");
            downgraded.set(false);
        } else {
            MessageLog.e("MessageResProcessorManager", "preload message  res isDowngrade true");
            downgraded.set(true);
        }
        return downgraded.get();
    }

    @Override
    public void onPreloadFinished(Map<String, Object> properties, ConversationIdentifier conversationIdentifier, List<Message> messages) {
        MessageLog.e("messageUILoad", "onMessageResResult ");
        findTask(conversationIdentifier, properties, messages);
    }

    /**
     * Groups messages under their Integer type, keeping only types whose decimal string was
     * registered. Example: a message of type 3 is kept only if "3" was registered. Each list keeps
     * the input order and holds at least one message.
     */
    private Map<Integer, List<Message>> groupByType(List<Message> messages) {
        Map<Integer, List<Message>> map = new HashMap<>();
        for (Message message : messages) {
            if (msgTypes.contains(message.getMsgType() + "")) {
                List<Message> messageList = map.get(message.getMsgType());
                if (messageList == null) {
                    messageList = new ArrayList<>();
                    map.put(message.getMsgType(), messageList);
                }
                messageList.add(message);
            }
        }
        return map;
    }

    /**
     * A null callback means this avatar run is not tied to any PreloadTask.
     */
    private void dealAvatars(final ConversationIdentifier conversationIdentifier, final Map<String, Object> params,
                             final List<Message> messages) {
        MessagePreLoadScheduler.execute(new BaseRunnable() {
            @Override
            public void execute() {
                MessageLog.e("MessageResProcessorManager", "startDealMessageAvatars");
                PreloadProcessor processor = processors.get("avatorProcessor");
                if (processor != null) {
                    processor.process(params, conversationIdentifier, messages, null);
                }
            }
        });
    }

    /**
     * Starts one pool job per message type that has a processor. Each job gets that type's
     * messages and the shared params map.
     */
    private void dispatchMessageRes(final ConversationIdentifier conversationIdentifier,
                                    final Map<String, Object> params,
                                    final Map<Integer, List<Message>> msgsByType) {
        MessageLog.e("messageUILoad", "startDealMessageRes");
        for (final Map.Entry<Integer, List<Message>> entry : msgsByType.entrySet()) {
            final PreloadProcessor processor = processors.get(entry.getKey() + "");
            if (processor != null) {
                MessagePreLoadScheduler.execute(new BaseRunnable() {
                    @Override
                    public void execute() {
                        processor.process(params, conversationIdentifier, entry.getValue(), null);
                    }
                });
            }
        }
    }

    /**
     * Builds one Observable per type that has a processor, each emitting the properties the
     * processor returns. Types without a processor add nothing, so they do not count toward the
     * task's source count.
     */
    private List<Observable<Void>> buildProcessorTasks(final ConversationIdentifier conversationIdentifier,
                                                  final Map<String, Object> params,
                                                  final Map<Integer, List<Message>> msgsByType) {
        List result = new ArrayList<>();
        if (msgsByType == null || msgsByType.isEmpty()) {
            return result;
        }
        for (final Map.Entry<Integer, List<Message>> entry : msgsByType.entrySet()) {
            // A processor registered without a message type (e.g. the avatar key) is never reached
            // here, because groupByType keys are message types.
            final PreloadProcessor processor = processors.get(entry.getKey() + "");
            if (processor != null) {
                result.add(Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                        final long start = System.currentTimeMillis();
                        if (processor != null) {
                            processor.process(params, conversationIdentifier, entry.getValue(), new PreloadCallback() {
                                @Override
                                public void onPreloadFinished(Map<String, Object> properties,
                                                     ConversationIdentifier conversationIdentifier, List<Message> messageList) {
                                    long end = System.currentTimeMillis();
                                    MessageLog.e("MessageResProcessorManager", entry.getKey() +
                                            "_Process use time is " + (end - start)+conversationIdentifier);
                                    findTask(conversationIdentifier, properties, messageList);
                                    emitter.onNext(properties);
                                    emitter.onComplete();
                                }
                            });
                        }
                    }
                }).onErrorReturnItem(params).subscribeOn(Schedulers.fromExecutor(MessagePreLoadScheduler.getExecutor())));
            }
        }
        return result;
    }

    /**
     * Looks for the first pending task of the conversation whose id equals the "taskId" in
     * properties. It marks that task as used and returns it. Returns null when the conversation
     * has nothing pending or no id matches.
     */
    private synchronized PreloadTask findTask(ConversationIdentifier conversationIdentifier, Map<String, Object> properties, List<Message> messages) {
        List<PreloadTask> list = tasksByConversation.get(conversationIdentifier);
        if(list != null) {
            for(PreloadTask task : list) {
                int taskId = ValueUtil.getInteger(properties, "taskId");
                if (task.getTaskId() == taskId) {
                    task.markUsed();
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * The complete flag is set before the callback runs, so a second call for the same task only
     * logs. A null callback throws only in debug builds.
     */
    private void completeTask(ConversationIdentifier conversationIdentifier, PreloadTask task) {
        if (task.isComplete()) {
            MessageLog.e("messageUILoad", "postMessage is complete not post");
        } else {
            task.setComplete(true);
            MessageLog.e("messageUILoad", " postMessage "+ conversationIdentifier);
            if (task.getCallback() != null) {
                task.getCallback().onMessageResLoadComplete(task.getMessages());
            } else {
                if (Env.isDebug()) {
                    throw (new NullPointerException(conversationIdentifier + " IMessageResPreLoadCallBack is null"));
                }
            }
            // Removes the finished task and then the conversation's entry once its list is empty,
            // so the map only holds conversations with pending tasks.
            synchronized (this) {
                List<PreloadTask> list = tasksByConversation.get(conversationIdentifier);
                if(list != null) {
                    list.remove(task);
                    if(list.size() == 0) {
                        tasksByConversation.remove(conversationIdentifier);
                    }
                }
            }
        }
    }

    /**
     * processType serves both as the lookup key and as an entry in the type filter. Registering
     * the same key again replaces the processor but adds the string to msgTypes a second time. A
     * null processor is ignored.
     */
    public void registerProcessor(PreloadProcessor processor, String processType) {
        if (processor != null) {
            processors.put(processType, processor);
            msgTypes.add(processType);
        }
    }

    /**
     * Listeners are called only from dealMessageRes, never from syncDealMessageRes.
     */
    public void registerListener(PreloadProcessor processor) {
        if (processor != null) {
            listeners.add(processor);
        }
    }

    /**
     * Each listener gets its own pool job with the full, ungrouped message list and no callback.
     */
    public void notifyListeners(final ConversationIdentifier conversationIdentifier,
                                final Map<String, Object> params, final List<Message> messages) {
        for (final PreloadProcessor processor : listeners) {
            MessagePreLoadScheduler.execute(new BaseRunnable() {
                @Override
                public void execute() {
                    processor.process(params, conversationIdentifier, messages, null);
                }
            });
        }
    }
}
