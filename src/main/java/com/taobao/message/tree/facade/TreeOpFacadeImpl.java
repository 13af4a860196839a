/*
 * Runs operations on a set of in-memory trees as RxJava pipelines and returns them unsubscribed or
 * subscribes them itself. Writes (init, release, refresh, add, remove, change) run on a shared
 * write executor, and reads (fetch, list, listBySQL, listAll) run on a shared read executor. Each
 * locked pipeline puts its core transformer between a lock and an unlock transformer on one static
 * ReentrantReadWriteLock: initTree and releaseTree use the write side and the rest use the read
 * side. A fallback value replaces errors before the unlock step, so a failed pipeline still
 * reaches it. Dynamic-data notifications look up all trees through TreeManager and then call the
 * per-node methods once for each tree, while mWriteTaskCount counts pending writes for
 * hasWriteTask.
 */
package com.taobao.message.tree.facade;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.threadpool.SaturativeExecutor;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.tree.Developer;
import com.taobao.message.tree.ModuleEntry;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.core.NodeAdapter;
import com.taobao.message.tree.core.NodeAdapterManager;
import com.taobao.message.tree.core.NodeIdAllocator;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.NodeImpl;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.event.TreeEventManager;
import com.taobao.message.tree.task.AddNodeData;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.ChangeNodeData;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.InitData;
import com.taobao.message.tree.task.ListBySQLData;
import com.taobao.message.tree.task.ListData;
import com.taobao.message.tree.task.TaskConstant;
import com.taobao.message.tree.task.RefreshTreeData;
import com.taobao.message.tree.task.RemoveNodeData;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.TreeDataTemplate;
import com.taobao.message.tree.task.exception.NotFindNodeException;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.task.transformer.AddNodeTransformer;
import com.taobao.message.tree.task.transformer.ChangeNodeTransformer;
import com.taobao.message.tree.task.transformer.CheckNodeExistTransformer;
import com.taobao.message.tree.task.transformer.FilterHideNodeTransformer;
import com.taobao.message.tree.task.transformer.ListAllTransformer;
import com.taobao.message.tree.task.transformer.ListBySQLTransformer;
import com.taobao.message.tree.task.transformer.ListTransformer;
import com.taobao.message.tree.task.transformer.ListViewMapBuildTransformer;
import com.taobao.message.tree.task.transformer.LockTransfomerSet;
import com.taobao.message.tree.task.transformer.RemoveNodeTransformer;
import com.taobao.message.tree.task.transformer.SortNodeTransformer;
import com.taobao.message.tree.task.transformer.TreeEventPostTransformer;
import com.taobao.message.tree.task.transformer.TreeInitTransformer;
import com.taobao.message.tree.task.transformer.TreeRefreshTransformer;
import com.taobao.message.tree.task.transformer.TreeReleaseTransformer;
import com.taobao.message.tree.task.transformer.UnpackTransformer;
import com.taobao.message.tree.task.transformer.model.NodeChanged;
import com.taobao.message.tree.util.ContentNodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.Consumer;
import app.media.ComponentMapper;
import app.core.Schedulers;

/**
 * Per instance, only the identifier, the delayed-init callback and its flag are kept. The lock,
 * both executors and the write counter are static, so every instance shares them whatever
 * identifier it was built with.
 */
public class TreeOpFacadeImpl implements TreeOpFacadeInterface {

    /**
     * When this is non-null, each method except the constructor and getTargetNodeType hands its
     * call to ipc$dispatch, with a signature string and its arguments, and skips its own body.
     * Most anonymous classes below have their own field with the same check, and it is absent from
     * the doFinally Action in refreshTreeWithDynamicData.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "TreeOpFacadeImpl";
    /**
     * Passed as the third constructor argument to both executors. When an executor refuses a task,
     * the DiscardOldestPolicy handlers set in the constructor decide what is dropped.
     */
    private static final int QUEUE_CAPACITY = 4096;
    /**
     * Called at most once per instance, from the first initTree pipeline that reaches the
     * delayed-init step. When it is null, that step only sets mInitFlag.
     */
    private DelayInitCallback mDelayInitCallback;
    /**
     * Key passed to ModuleManager.getInstance().get(...) for every manager lookup (TreeManager,
     * NodeIdAllocator, NodeAdapterManager, TreeEventManager) and to each transformer. This selects
     * which set of trees this facade works on.
     */
    private String mIdentifier;
    /**
     * Static and shared by all instances. An initTree or releaseTree on one identifier therefore
     * holds off the read-locked steps of every other instance until it unlocks.
     */
    private static ReadWriteLock lock = new ReentrantReadWriteLock();
    private static SaturativeExecutor mWriteExecutor = new SaturativeExecutor(1, 1, QUEUE_CAPACITY);//写操作顺序执行避免并发 1,1
    /**
     * Read pipelines (fetch, list, listBySQL, listAll) subscribe here. customUpdateBatchTask
     * reaches it through list, so its child listing also runs on a read thread.
     */
    private static SaturativeExecutor mReadExecutor = new SaturativeExecutor(4, 7, QUEUE_CAPACITY);
    /**
     * Not volatile. It is read and written only inside the initTree map step, which is subscribed
     * on the write executor.
     */
    private boolean mInitFlag = false;
    /**
     * Static, so hasWriteTask on any instance counts write tasks begun by all instances. Only
     * initTree, refreshTreeWithDynamicData, addNode, notifyNodeRemoved(String, String) and
     * notifyNodeChanged(String, String, Object) change it.
     */
    private static AtomicInteger mWriteTaskCount = new AtomicInteger(0);

    /**
     * Each new instance sets the thread factory and rejection handler on the shared static
     * executors again, so the handlers of the most recent instance replace earlier ones. Thread
     * name counters also start again at 1 with each new factory.
     */
    public TreeOpFacadeImpl(String identifier){
        mIdentifier = identifier;
        // Names write threads MessageTree-W-1, MessageTree-W-2 and so on, in the order the factory
        // creates them. It logs each name at debug level so the threads running tree writes can be
        // picked out in logs.
        mWriteExecutor.setThreadFactory(new ThreadFactory() {
            public static transient volatile IpChange $ipChange;
            private final AtomicInteger mCount = new AtomicInteger(1);
            public Thread newThread(Runnable r) {
                IpChange ipChange = $ipChange;
                if(ipChange != null) {
                    return (Thread)ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", new Object[]{this, r});
                } else {
                    String name = "MessageTree-W-" + this.mCount.getAndIncrement();
                    Thread thread = new Thread(r, name);
                    MessageLog.d(TAG, new Object[]{"Spawning ", name});
                    return thread;
                }
            }
        });
        // DiscardOldestPolicy removes the task at the head of the queue and retries the new one,
        // unless the executor is shut down. For example, when the queue is full and a new write
        // arrives, the oldest queued write is silently dropped. Only the log line that follows
        // records it.
        mWriteExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("rejectedExecution.(Ljava/lang/Runnable;Ljava/util/concurrent/ThreadPoolExecutor;)V",
                        new Object[] { this, r, e });
                } else {
                    // The parent policy must run first, because it is what drops the oldest queued
                    // task and resubmits r. The log line here only records that this happened.
                    super.rejectedExecution(r, e);
                    MessageLog.e(TAG, "rejectedExecution task");
                }
            }
        });
        // Lets even core threads end when idle, so a long quiet spell leaves no write thread. The
        // factory is then called again on the next write, and the name counter keeps rising.
        mWriteExecutor.allowCoreThreadTimeOut(true);
        // Same scheme as the write factory, with the name prefix MessageTree-R- so read threads
        // are told apart in logs.
        mReadExecutor.setThreadFactory(new ThreadFactory() {
            public static transient volatile IpChange $ipChange;
            private final AtomicInteger mCount = new AtomicInteger(1);
            @Override
            public Thread newThread(@NonNull Runnable r) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;",
                        new Object[] { this, r });
                } else {
                    String name = "MessageTree-R-" + mCount.getAndIncrement();
                    Thread thread = new Thread(r, name);
                    MessageLog.d(TAG, new Object[]{"Spawning ", name});
                    return thread;
                }
            }
        });
        // Same drop-oldest behaviour for reads. When the read queue is full, the oldest pending
        // fetch or list is discarded and its Observable never emits.
        mReadExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("rejectedExecution.(Ljava/lang/Runnable;Ljava/util/concurrent/ThreadPoolExecutor;)V",
                        new Object[] { this, r, e });
                } else {
                    super.rejectedExecution(r, e);
                    MessageLog.e(TAG, "rejectedExecution task");
                }
            }
        });
        // As with the write executor, idle read threads may end and are created again on demand.
        mReadExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * The callback must be set before the first initTree of this instance reaches its delayed-init
     * step. If it is set later, it is never called, because mInitFlag is already true.
     */
    @Override
    public void setDelayInitCallback(DelayInitCallback callback){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDelayInitCallback.(Lcom/taobao/message/tree/facade/DelayInitCallback;)V",
                new Object[] { this, callback });
        } else {
            mDelayInitCallback = callback;
        }
    }

    @Override
    public boolean hasWriteTask(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasWriteTask.()Z", new Object[] { this })).booleanValue();
        }

        // True while any tracked write has been started but not finished, or while the write queue
        // holds anything. A running task has already left the queue, so the counter is what covers
        // it.
        boolean hasWriteTask = false;
        try{
            // Example: one addNode is running on the write thread and the queue is empty. The
            // count is 1, so the result is true. releaseTree and the notifyDynamicData and custom
            // paths do not touch the counter, so only the queue size reflects them.
            if(mWriteTaskCount.get() > 0 || mWriteExecutor.getQueue().size() > 0){
                hasWriteTask = true;
            }
        }catch (Exception e){
            MessageLog.e(TAG, e.toString());
        }

        return hasWriteTask;
    }

    @Override
    public Observable<Boolean> initTree(final String treeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable)ipChange.ipc$dispatch("initTree.(Ljava/lang/String;)Lio/reactivex/x;", new Object[] { this, treeId });
        } else {
            // Taken when initTree is called, not when it is subscribed. processTime therefore also
            // includes any delay before subscription and the wait in the write queue.
            final long startTime = System.currentTimeMillis();
            MessageLog.e(TAG, "call initTree");
            // Counted at call time and decremented in the final map step, so hasWriteTask reports
            // true from this call until that step runs.
            mWriteTaskCount.incrementAndGet();
            InitData data = new InitData(treeId);
            // Task type 1, with the same InitData as both the task's data and the package payload
            // that TreeInitTransformer receives.
            DataPackage<InitData> param = new DataPackage<>(null, new Task<InitData>(1, data), null, data);
            // Decides whether the write lock is taken before or after the delayed-init step. When
            // true, onInit runs while the write lock is held. When false, it runs unlocked and the
            // lock is taken just after.
            boolean initLock = ModuleEntry.getInitBlock();
            Observable observable = Observable.just(param);
            if(initLock){
                observable = observable.compose(new LockTransfomerSet.LockWriteTransformer<DataPackage>(lock));
            }
            observable = observable.map(new ComponentMapper<DataPackage<InitData>, DataPackage<InitData>>() {//首次延迟初始化
                public static transient volatile IpChange $ipChange;

                public DataPackage<InitData> apply(DataPackage<InitData> initDataDataPackage) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (DataPackage)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/task/DataPackage;)Lcom/taobao/message/tree/task/DataPackage;", new Object[] { this, initDataDataPackage });
                    } else {
                        // Only the first initTree pipeline of this instance to reach this point
                        // calls onInit. Later calls see mInitFlag true and pass the package
                        // through unchanged.
                        if(!mInitFlag) {
                            if (null != mDelayInitCallback) {
                                mDelayInitCallback.onInit();
                            }
                            mInitFlag = true;
                        }
                        return initDataDataPackage;
                    }
                }
            });
            if(!initLock){//前面没有加写锁时,在此加
                observable = observable.compose(new LockTransfomerSet.LockWriteTransformer<DataPackage>(lock));
            }
            // The init transformer turns the package into a Boolean result. The fallback below
            // sits before the write unlock, so a failure still emits false and the lock is
            // released.
            observable = observable.compose(new TreeInitTransformer(mIdentifier))
                    .onErrorReturn(new ComponentMapper<Throwable, Boolean>() {
                        public static transient volatile IpChange $ipChange;

                        public Boolean apply(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (Boolean)ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Ljava/lang/Boolean;", new Object[] { this, throwable });
                            } else {
                                // In debug builds, Developer.throwException is called with the
                                // throwable. The release path then reports the failure twice: once
                                // as an RT error with code MSG_ERR_TREE_INIT and once as an
                                // initFailDetail count.
                                MessageLog.e(TAG, MessageLog.getStackTrace(throwable));
                                if(Env.isDebug()){
                                    Developer.throwException(throwable);
                                }
                                // The full stack trace is JSON-encoded into the stackTrace ext
                                // param. The raw trace is also used as the argument of the
                                // initFailDetail count.
                                final String value = Log.getStackTraceString(throwable);
                                MsgRTExceptionInfo exceptionInfo = new MsgRTExceptionInfo();
                                exceptionInfo.setTraceId("MessageTree:initFailDetail");
                                exceptionInfo.setmErrCode(MsgErrorCode.MSG_ERR_TREE_INIT);
                                exceptionInfo.setmExtParams(new HashMap<String, String>(1){
                                    public static transient volatile IpChange $ipChange;
                                    {
                                        this.put("stackTrace", JSON.toJSONString(value));
                                    }
                                });
                                MessageMonitor.submitRTError(exceptionInfo);
                                MsgMonitor.commitCount("MessageTree", "initFailDetail", value, 1.0);
                                // Returning false instead of rethrowing keeps the stream alive, so
                                // the unlock and the stat commit still run on failure.
                                return false;
                            }
                        }
                    })
                    .compose(new LockTransfomerSet.UnlockWriteTransformer<Boolean>(lock))
                    .map(new ComponentMapper<Boolean, Boolean>() {
                        public static transient volatile IpChange $ipChange;

                        public Boolean apply(Boolean aBoolean) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (Boolean)ipChange.ipc$dispatch("apply.(Ljava/lang/Boolean;)Ljava/lang/Boolean;", new Object[] { this, aBoolean });
                            } else {
                                // Commits one initStat per result. stat is 1 or 0 and preview
                                // reflects Env.checkFeature("message"). Exactly one of
                                // successCount and failCount is 1.
                                MessageLog.e(TAG, "initTree onNext: " + aBoolean);
                                Map<String, String> dimensions = new HashMap<>(1);
                                dimensions.put("stat", aBoolean ? "1" : "0");
                                dimensions.put("preview", Env.checkFeature("message") ? "1" : "0");
                                Map<String, Double> measures = new HashMap<>(4);
                                if (aBoolean) {
                                    measures.put("successCount", (double) 1);
                                    measures.put("failCount", (double) 0);
                                } else {
                                    measures.put("successCount", (double) 0);
                                    measures.put("failCount", (double) 1);
                                }
                                // Example: initTree is called at time 1000 ms and this step runs
                                // at 1250 ms, so processTime is 250.
                                measures.put("processTime", (double) (System.currentTimeMillis() - startTime));
                                MsgMonitor.commitStat("MessageTree", "initStat", dimensions, measures);
                                // Pairs with the increment made when initTree was called, and runs
                                // once per result that reaches this step.
                                mWriteTaskCount.decrementAndGet();
                                return aBoolean;
                            }
                        }
                    }).subscribeOn(Schedulers.fromExecutor(mWriteExecutor));
            // Nothing happens until the caller subscribes. Only then does the whole chain,
            // including the lock steps, run on a write thread.
            return observable;
        }
    }

    /**
     * Write-locked counterpart of initTree with task type 2. It does not touch mWriteTaskCount,
     * does not run the delayed-init step and commits no stats.
     */
    public Observable<Boolean> releaseTree(String treeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable)ipChange.ipc$dispatch("releaseTree.(Ljava/lang/String;)Lio/reactivex/x;", new Object[] { this, treeId });
        } else {
            MessageLog.e(TAG, "call releaseTree");
            InitData data = new InitData(treeId);
            DataPackage<InitData> param = new DataPackage<>(null, new Task<InitData>(2, data), null, data);
            // onErrorReturnItem(false) sits before the unlock, so a failing release still emits
            // false and frees the write lock.
            Observable<Boolean> observable = Observable.just(param)
                    .compose(new LockTransfomerSet.LockWriteTransformer<DataPackage<InitData>>(lock))
                    .compose(new TreeReleaseTransformer(mIdentifier))
                    .onErrorReturnItem(false)
                    .compose(new LockTransfomerSet.UnlockWriteTransformer<Boolean>(lock))
                    .map(new ComponentMapper<Boolean, Boolean>() {
                        public static transient volatile IpChange $ipChange;

                        public Boolean apply(Boolean aBoolean) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (Boolean)ipChange.ipc$dispatch("apply.(Ljava/lang/Boolean;)Ljava/lang/Boolean;", new Object[] { this, aBoolean });
                            } else {
                                MessageLog.e(TAG, "releaseTree onNext: " + aBoolean);
                                return aBoolean;
                            }
                        }
                    }).subscribeOn(Schedulers.fromExecutor(mWriteExecutor));
            return observable;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<Boolean> refreshTreeWithDynamicData(final List<DynamicData> changedOrAddDynamicDataList){//覆盖更新动态项
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable)ipChange.ipc$dispatch("refreshTreeWithDynamicData.(Ljava/util/List;)Lio/reactivex/x;", new Object[] { this, changedOrAddDynamicDataList });
        } else {
            // As in initTree, processTime is measured from this call, not from subscription.
            final long startTime = System.currentTimeMillis();
            MessageLog.e(TAG, "call refreshTreeWithDynamicData");
            // Decremented in the doFinally below, once per subscription, however the stream ends.
            mWriteTaskCount.incrementAndGet();
            // defer reads the tree list when the Observable is subscribed, not when this method is
            // called. Trees added in between are therefore included.
            Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<Tree>>() {
                public static transient volatile IpChange $ipChange;

                public ObservableSource<Tree> call() throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (ObservableSource)ipChange.ipc$dispatch("call.()Lio/reactivex/ac;", new Object[] { this });
                    } else {
                        List<Tree> listTree = ModuleManager.getInstance().get(TreeManager.class, mIdentifier).getAllTree();
                        // When TreeManager returns null, the result is an empty stream rather than
                        // an error. No tree is refreshed, no refreshStat is committed, and
                        // doFinally still decrements the counter.
                        return listTree == null ? Observable.empty() : Observable.fromIterable(listTree);
                    }
                }
            }).map(new ComponentMapper<Tree, DataPackage<RefreshTreeData>>() {
                public static transient volatile IpChange $ipChange;

                public DataPackage<RefreshTreeData> apply(Tree tree) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (DataPackage)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/core/Tree;)Lcom/taobao/message/tree/task/DataPackage;", new Object[] { this, tree });
                    } else {
                        // One RefreshTreeData per tree, all sharing the same list object passed
                        // in. The transformer runs once per tree under the read lock.
                        RefreshTreeData refreshTreeData = new RefreshTreeData(tree.getTreeId(),null);
                        refreshTreeData.setList(changedOrAddDynamicDataList);
                        DataPackage<RefreshTreeData> refreshTreeDataDataPackage = new DataPackage(null, new Task<RefreshTreeData>(1, refreshTreeData), null, refreshTreeData);
                        return refreshTreeDataDataPackage;
                    }
                }
            })
                    .compose(new LockTransfomerSet.LockReadTransformer<DataPackage<RefreshTreeData>>(lock))
                    .compose(new TreeRefreshTransformer(mIdentifier))

                    .onErrorReturn(new ComponentMapper<Throwable, Boolean>() {
                        public static transient volatile IpChange $ipChange;

                        public Boolean apply(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (Boolean)ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Ljava/lang/Boolean;", new Object[] { this, throwable });
                            } else {
                                // Refresh failures are counted under the same initFailDetail point
                                // as init failures, with the stack trace as the value.
                                MessageLog.e(TAG, MessageLog.getStackTrace(throwable));
                                if(Env.isDebug()){
                                    Developer.throwException(throwable);
                                }
                                MsgMonitor.commitCount("MessageTree", "initFailDetail", Log.getStackTraceString(throwable), 1.0);
                                // Emits false for the failing tree so the read unlock still runs.
                                return false;
                            }
                        }
                    })
                    .compose(new LockTransfomerSet.UnlockReadTransformer<Boolean>(lock))
                    .doFinally(new Action() {
                        // Placed upstream of the stats map and runs once when the stream
                        // completes, errors or is disposed. It therefore runs even when no tree
                        // emitted anything.
                        @Override
                        public void run() throws Exception {
                            mWriteTaskCount.decrementAndGet();
                        }
                    })
                    .map(new ComponentMapper<Boolean, Boolean>() {
                        public static transient volatile IpChange $ipChange;

                        public Boolean apply(Boolean aBoolean) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (Boolean)ipChange.ipc$dispatch("apply.(Ljava/lang/Boolean;)Ljava/lang/Boolean;", new Object[] { this, aBoolean });
                            } else {
                                // A refreshStat is committed for each emitted Boolean. For
                                // example, three trees give three commits that all measure time
                                // from the same startTime.
                                MessageLog.e(TAG, "refreshTree onNext: " + aBoolean);
                                Map<String, String> dimensions = new HashMap<>(1);
                                dimensions.put("stat", aBoolean ? "1" : "0");
                                dimensions.put("preview", Env.checkFeature("message") ? "1" : "0");
                                Map<String, Double> measures = new HashMap<>(4);
                                if (aBoolean) {
                                    measures.put("successCount", (double) 1);
                                    measures.put("failCount", (double) 0);
                                } else {
                                    measures.put("successCount", (double) 0);
                                    measures.put("failCount", (double) 1);
                                }
                                measures.put("processTime", (double) (System.currentTimeMillis() - startTime));
                                MsgMonitor.commitStat("MessageTree", "refreshStat", dimensions, measures);
                                return aBoolean;
                            }
                        }
                    }).subscribeOn(Schedulers.fromExecutor(mWriteExecutor));
            return observable;
        }
    }

    public Observable<ContentNode> fetch(String treeId, String targetNodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable)ipChange.ipc$dispatch("fetch.(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;", new Object[] { this, treeId, targetNodeId });
        } else {
            // Task type 104. The read lock is held only around the tree and node lookup, and
            // released before the view map is filled.
            MessageLog.e(TAG, "call fetch");
            BaseTreeData baseTreeData = new BaseTreeData(treeId, targetNodeId);
            final DataPackage<BaseTreeData> param = new DataPackage<>(null, new Task<BaseTreeData>(104, baseTreeData), null, baseTreeData);
            Observable<ContentNode> observable = Observable.just(param)
                    .compose(new LockTransfomerSet.LockReadTransformer<DataPackage<BaseTreeData>>(lock))
                    .map(new ComponentMapper<DataPackage<BaseTreeData>, DataPackage<ContentNode>>() {
                        public static transient volatile IpChange $ipChange;

                        public DataPackage<ContentNode> apply(DataPackage<BaseTreeData> baseTreeDataDataPackage) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (DataPackage)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/task/DataPackage;)Lcom/taobao/message/tree/task/DataPackage;", new Object[] { this, baseTreeDataDataPackage });
                            } else {
                                // Missing tree and missing node each throw a distinct exception.
                                // Both are turned into a package with a null payload by the
                                // fallback below.
                                Tree tree = ModuleManager.getInstance().get(TreeManager.class, mIdentifier).getTree(treeId);
                                if (tree == null) {
                                    throw new NotFindTreeException("not find tree. treeId: " + treeId);
                                }
                                ContentNode node = tree.getNode(targetNodeId);
                                if (node == null) {
                                    throw new NotFindNodeException("not find node. nodeId: " + targetNodeId);
                                }
                                // The result package keeps the request package as its parent and
                                // carries the found node as payload.
                                DataPackage<ContentNode> contentNodeDataPackage = new DataPackage<>(baseTreeDataDataPackage, node);
                                return contentNodeDataPackage;
                            }
                        }
                    })
                    .onErrorReturn(new ComponentMapper<Throwable, DataPackage<ContentNode>>() {
                        public static transient volatile IpChange $ipChange;

                        public DataPackage<ContentNode> apply(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (DataPackage)ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Lcom/taobao/message/tree/task/DataPackage;", new Object[] { this, throwable });
                            } else {
                                MessageLog.e(TAG, throwable);
                                if(Env.isDebug()){
                                    Developer.throwException(throwable);
                                }
                                // A null payload keeps the stream going so the read unlock still
                                // runs. What the caller then sees is decided by UnpackTransformer
                                // and the catch-all below.
                                return new DataPackage<>(param,null);
                            }
                        }
                    })
                    .compose(new LockTransfomerSet.UnlockReadTransformer<DataPackage<ContentNode>>(lock))
                    .compose(new UnpackTransformer<ContentNode>())

                    //补充 viewMap 映射
                    .map(new ComponentMapper<ContentNode, ContentNode>() {
                        public static transient volatile IpChange $ipChange;

                        public ContentNode apply(ContentNode contentNode) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (ContentNode)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/core/model/ContentNode;)Lcom/taobao/message/tree/core/model/ContentNode;", new Object[] { this, contentNode });
                            } else {
                                // Fills the node's view map after the lock is released, using this
                                // facade's identifier.
                                ContentNodeUtil.fillViewMap(contentNode, mIdentifier);
                                return contentNode;
                            }
                        }
                    })
                    .map(new ComponentMapper<ContentNode, ContentNode>() {
                        public static transient volatile IpChange $ipChange;

                        public ContentNode apply(ContentNode contentNode) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (ContentNode)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/core/model/ContentNode;)Lcom/taobao/message/tree/core/model/ContentNode;", new Object[] { this, contentNode });
                            } else {
                                MessageLog.e(TAG, "fetch onNext");
                                return contentNode;
                            }
                        }
                    })

                    .onErrorResumeNext(new ComponentMapper<Throwable, ObservableSource<? extends ContentNode>>() {
                        public static transient volatile IpChange $ipChange;

                        public ObservableSource<? extends ContentNode> apply(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            // Errors raised after the unlock complete the stream empty instead of
                            // failing. A caller of fetch gets one node or nothing, not onError.
                            return ipChange != null?(ObservableSource)ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Lio/reactivex/ac;", new Object[] { this, throwable }):Observable.empty();
                        }
                    }).subscribeOn(Schedulers.fromExecutor(mReadExecutor));
            // Runs on a read thread once subscribed, so it can overlap other read-locked work, but
            // not an init or release holding the write lock.
            return observable;
        }
    }

    public Observable<List<ContentNode>> list(String treeId, String nodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable)ipChange.ipc$dispatch("list.(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;", new Object[] { this, treeId, nodeId });
        } else {
            MessageLog.e(TAG, "call list");
            // Task type 100, carrying tree id and node id for ListTransformer. Only that
            // transformer runs under the read lock, and the later steps run after unlock.
            ListData listData = new ListData(treeId, nodeId);
            final DataPackage<ListData> param = new DataPackage<>(null,
                    new Task<ListData>(100, listData), null, listData);
            Observable<List<ContentNode>> observable = Observable.just(param)
                    .compose(new LockTransfomerSet.LockReadTransformer<DataPackage<ListData>>(lock))//线程拦截
                    .compose(new ListTransformer(mIdentifier))
                    .onErrorReturn(new ComponentMapper<Throwable, DataPackage<List<ContentNode>>>() {
                        public static transient volatile IpChange $ipChange;

                        public DataPackage<List<ContentNode>> apply(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (DataPackage)ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Lcom/taobao/message/tree/task/DataPackage;", new Object[] { this, throwable });
                            } else {
                                MessageLog.e(TAG, throwable);
                                if(Env.isDebug()){
                                    Developer.throwException(throwable);
                                }
                                // On any failure, an empty list goes downstream. The filter, view
                                // map and sort steps then work on nothing, and the log shows size
                                // 0.
                                return new DataPackage(param,new ArrayList<ContentNode>());
                            }
                        }
                    })
                    .compose(new LockTransfomerSet.UnlockReadTransformer<DataPackage<List<ContentNode>>>(lock))
                    .compose(new UnpackTransformer<List<ContentNode>>())
                    .compose(new FilterHideNodeTransformer())
                    .compose(new ListViewMapBuildTransformer(mIdentifier))
                    .compose(new SortNodeTransformer())//排序
                    .map(new ComponentMapper<List<ContentNode>, List<ContentNode>>() {
                        public static transient volatile IpChange $ipChange;

                        public List<ContentNode> apply(List<ContentNode> contentNodes) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (List)ipChange.ipc$dispatch("apply.(Ljava/util/List;)Ljava/util/List;", new Object[] { this, contentNodes });
                            } else {
                                // Logs the final size after hidden nodes were filtered out. It can
                                // be smaller than what ListTransformer returned.
                                MessageLog.e(TAG, "list onNext: listSize" + contentNodes.size());
                                return contentNodes;
                            }
                        }
                    }).subscribeOn(Schedulers.fromExecutor(mReadExecutor));
            return observable;
        }
    }

    /**
     * Like list, but the nodes are those that the given SQL selects from the tree
     * (ListBySQLTransformer).
     */
    public Observable<List<ContentNode>> listBySQL(String treeId, String sqlWhere) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable)ipChange.ipc$dispatch("listBySQL.(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;", new Object[] { this, treeId, sqlWhere });
        } else {
            MessageLog.e(TAG, "call listBySQL");
            // No task code names this query; it is a listing, as TASK_LIST.
            ListBySQLData listData = new ListBySQLData(treeId, sqlWhere);
            final DataPackage<ListBySQLData> param = new DataPackage<>(null,
                    new Task<ListBySQLData>(TaskConstant.TASK_LIST, listData), null, listData);
            // After the query step this is the same pipeline as list. Any error from
            // ListBySQLTransformer becomes an empty list rather than onError.
            Observable<List<ContentNode>> observable = Observable.just(param)
                    .compose(new LockTransfomerSet.LockReadTransformer<DataPackage<ListBySQLData>>(lock))//线程拦截
                    .compose(new ListBySQLTransformer(mIdentifier))
                    .onErrorReturn(new ComponentMapper<Throwable, DataPackage<List<ContentNode>>>() {
                        public static transient volatile IpChange $ipChange;

                        public DataPackage<List<ContentNode>> apply(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (DataPackage)ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Lcom/taobao/message/tree/task/DataPackage;", new Object[] { this, throwable });
                            } else {
                                MessageLog.e(TAG, throwable);
                                if(Env.isDebug()){
                                    Developer.throwException(throwable);
                                }
                                // Same empty-list fallback as list, so a failing query and a query
                                // with no matches look alike to the caller.
                                return new DataPackage(param,new ArrayList<ContentNode>());
                            }
                        }
                    })
                    .compose(new LockTransfomerSet.UnlockReadTransformer<DataPackage<List<ContentNode>>>(lock))
                    .compose(new UnpackTransformer<List<ContentNode>>())
                    .compose(new FilterHideNodeTransformer())
                    .compose(new ListViewMapBuildTransformer(mIdentifier))
                    .compose(new SortNodeTransformer())//排序
                    .map(new ComponentMapper<List<ContentNode>, List<ContentNode>>() {
                        public static transient volatile IpChange $ipChange;

                        public List<ContentNode> apply(List<ContentNode> contentNodes) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (List)ipChange.ipc$dispatch("apply.(Ljava/util/List;)Ljava/util/List;", new Object[] { this, contentNodes });
                            } else {
                                MessageLog.e(TAG, "listBySQL onNext: listSize" + contentNodes.size());
                                return contentNodes;
                            }
                        }
                    }).subscribeOn(Schedulers.fromExecutor(mReadExecutor));
            return observable;
        }
    }

    public Observable<List<ContentNode>> listAll(String treeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable)ipChange.ipc$dispatch("listAll.(Ljava/lang/String;)Lio/reactivex/x;", new Object[] { this, treeId });
        } else {
            // Task type 105 with a null node id. Unlike list, there is no hidden-node filter and
            // no sort, so nodes come in the order ListAllTransformer gives them.
            MessageLog.e(TAG, "call list all");
            ListData listData = new ListData(treeId, null);
            final DataPackage<ListData> param = new DataPackage<>(null,
                    new Task<ListData>(105, listData), null, listData);
            Observable<List<ContentNode>> observable = Observable.just(param)
                    .compose(new LockTransfomerSet.LockReadTransformer<DataPackage<ListData>>(lock))
                    .compose(new ListAllTransformer(mIdentifier))
                    .onErrorReturn(new ComponentMapper<Throwable, DataPackage<List<ContentNode>>>() {
                        public static transient volatile IpChange $ipChange;

                        public DataPackage<List<ContentNode>> apply(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (DataPackage)ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Lcom/taobao/message/tree/task/DataPackage;", new Object[] { this, throwable });
                            } else {
                                MessageLog.e(TAG, throwable);
                                if(Env.isDebug()){
                                    Developer.throwException(throwable);
                                }
                                // An empty list on failure, as in list.
                                return new DataPackage(param,new ArrayList<ContentNode>());
                            }
                        }
                    })
                    .compose(new LockTransfomerSet.UnlockReadTransformer<DataPackage<List<ContentNode>>>(lock))
                    .compose(new UnpackTransformer<List<ContentNode>>())
                    .compose(new ListViewMapBuildTransformer(mIdentifier))

                    .map(new ComponentMapper<List<ContentNode>, List<ContentNode>>() {
                        public static transient volatile IpChange $ipChange;

                        public List<ContentNode> apply(List<ContentNode> contentNodes) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (List)ipChange.ipc$dispatch("apply.(Ljava/util/List;)Ljava/util/List;", new Object[] { this, contentNodes });
                            } else {
                                MessageLog.e(TAG, "list onNext: listSize" + contentNodes.size());
                                return contentNodes;
                            }
                        }
                    }).subscribeOn(Schedulers.fromExecutor(mReadExecutor));
            return observable;
        }
    }

    /**
     * Fire-and-forget write under the read lock: first a check for an existing node, then the
     * insert, then posting tree events. It subscribes itself on the write executor and returns at
     * once.
     */
    @Override
    public void addNode(String treeId, ContentNode contentNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addNode.(Ljava/lang/String;Lcom/taobao/message/tree/core/model/ContentNode;)V",
                new Object[] { this, treeId, contentNode });
        } else {
            // contentNode is dereferenced here, before any Rx step, so a null node throws on the
            // caller's thread and the counter is not incremented.
            MessageLog.e(TAG, "call addNode: one. treeId: " + treeId + " unique:" + contentNode.getUniqueKey());
            mWriteTaskCount.incrementAndGet();
            AddNodeData data = new AddNodeData(treeId, contentNode);
            // Task type 101. The node itself is the package payload, and the AddNodeData with the
            // tree id travels in the task.
            final DataPackage<ContentNode> param = new DataPackage<>(null, new Task<AddNodeData>(101, data), null, contentNode);
            // The order matters: CheckNodeExistTransformer runs before AddNodeTransformer, and
            // TreeEventPostTransformer only sees the change list that the insert produces.
            Observable.just(param)
                    .compose(new LockTransfomerSet.LockReadTransformer<DataPackage<ContentNode>>(lock))
                    .compose(new CheckNodeExistTransformer(mIdentifier))
                    .compose(new AddNodeTransformer(mIdentifier))
                    .compose(new TreeEventPostTransformer(mIdentifier))
                    .onErrorReturn(new ComponentMapper<Throwable, DataPackage<List<NodeChanged>>>() {
                        public static transient volatile IpChange $ipChange;

                        public DataPackage<List<NodeChanged>> apply(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (DataPackage)ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Lcom/taobao/message/tree/task/DataPackage;", new Object[] { this, throwable });
                            } else {
                                MessageLog.e(TAG, throwable.toString());
                                if(Env.isDebug()){
                                    Developer.throwException(throwable);
                                }
                                return new DataPackage(param,new ArrayList<NodeChanged>());//任何异常都放过,不要影响业务逻辑
                            }
                        }
                    })
                    .compose(new LockTransfomerSet.UnlockReadTransformer<DataPackage<List<NodeChanged>>>(lock))
                    .subscribeOn(Schedulers.fromExecutor(mWriteExecutor)).subscribe(new Consumer<Object>() {
                public static transient volatile IpChange $ipChange;

                public void accept(Object o) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[] { this, o });
                    } else {
                        // Decrements once per emitted item. The error fallback makes the failing
                        // path also emit one item, so a failed add still decrements.
                        mWriteTaskCount.decrementAndGet();
                    }
                }
            });
        }
    }

    @Override
    public void notifyDynamicDataAdd(List<DynamicData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDynamicDataAdd.(Ljava/util/List;)V", new Object[] { this, list });
        } else {
            MessageLog.e(TAG, "call notifyDynamicDataAdd: batch");
            // Each item becomes its own fan-out across trees. A null list throws here, on the
            // caller's thread.
            for (DynamicData data : list) {
                notifyDynamicDataAdd(data);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void notifyDynamicDataAdd(final DynamicData dynamicData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDynamicDataAdd.(Lcom/taobao/message/tree/core/DynamicData;)V",
                new Object[] { this, dynamicData });
        } else {
            // For each tree, a new node is built for the dynamic item and handed to addNode.
            // addNode queues its own write task rather than adding inline.
            MessageLog.e(TAG, "call notifyDynamicDataAdd: one, uniqueKey: " + dynamicData.getUniqueKey());
            allTree().flatMap(new ComponentMapper<List<Tree>, ObservableSource<Tree>>() {//打平
                public static transient volatile IpChange $ipChange;

                public Observable<Tree> apply(List<Tree> treeList) throws Exception {
                    IpChange ipChange = $ipChange;
                    return ipChange != null?(Observable)ipChange.ipc$dispatch("apply.(Ljava/util/List;)Lio/reactivex/x;", new Object[] { this, treeList }):Observable.fromIterable(treeList);
                }
            }).map(new ComponentMapper<Tree, ContentNode>() {
                public static transient volatile IpChange $ipChange;

                public ContentNode apply(Tree tree) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (ContentNode)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/core/Tree;)Lcom/taobao/message/tree/core/model/ContentNode;", new Object[] { this, tree });
                    } else {
                        // requestId is called once per tree with the same unique key. Whether
                        // every tree gets the same node id is up to the allocator.
                        NodeIdAllocator allocator = ModuleManager.getInstance()
                                .get(NodeIdAllocator.class, mIdentifier);
                        String nodeId = allocator.requestId(dynamicData.getUniqueKey());
                        JSONObject ext = new JSONObject();
                        ext.put("dynamic", Integer.valueOf(1));//动态数据标识
                        // The node has no second argument, has the item's type, the ext JSON with
                        // the dynamic flag, and the item's unique key and object as payload.
                        ContentNode node = new NodeImpl(nodeId,
                                null,
                                dynamicData.getType(),
                                ext.toJSONString(),
                                dynamicData.getUniqueKey(),
                                dynamicData.getObject());
                        // The attached tree id is how the consumer below knows which tree to pass
                        // to addNode.
                        node.setAttachTreeId(tree.getTreeId());
                        return node;
                    }
                }
            }).subscribeOn(Schedulers.fromExecutor(mWriteExecutor))
                    .subscribe(new Consumer<ContentNode>() {
                        public static transient volatile IpChange $ipChange;

                        public void accept(ContentNode contentNode) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("accept.(Lcom/taobao/message/tree/core/model/ContentNode;)V", new Object[] { this, contentNode });
                            } else {
                                // Runs on the write thread and schedules a separate addNode
                                // pipeline on the same executor. The adds run after this task
                                // finishes, one per tree.
                                addNode(contentNode.getAttachTreeId(), contentNode);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[] { this, throwable });
                            } else {
                                // Errors such as a null tree list from allTree end here: they are
                                // logged and, in debug builds, passed to Developer.throwException.
                                MessageLog.e(TAG, throwable.toString());
                                if(Env.isDebug()){
                                    Developer.throwException(throwable);
                                }
                            }
                        }
                    });
        }
    }

    public void removeNode(String treeId, String nodeId) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("removeNode.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, treeId, nodeId});
        }

    }

    public void removeNode(String treeId, List<String> nodeIds) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("removeNode.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, treeId, nodeIds});
        } else {
            // Each id is handed on its own to removeNode(treeId, nodeId).
            Iterator iterator = nodeIds.iterator();

            while(iterator.hasNext()) {
                String nodeId = (String)iterator.next();
                this.removeNode(treeId, nodeId);
            }
        }

    }

    public void notifyNodeRemoved(String treeId, List<String> nodeIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyNodeRemoved.(Ljava/lang/String;Ljava/util/List;)V",
                    new Object[] { this, treeId, nodeIds });
        }
    }

    public void notifyNodeRemoved(String treeId, String nodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyNodeRemoved.(Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[] { this, treeId, nodeId });
        } else {
            // Same shape as addNode with task type 102: read lock, then removal, then event
            // posting, then fallback, then unlock, subscribed on the write executor.
            MessageLog.e(TAG, "call notifyNodeRemoved: one, nodeId: " + nodeId);
            mWriteTaskCount.incrementAndGet();
            RemoveNodeData data = new RemoveNodeData(treeId, nodeId);
            // The three-argument package carries the node id as payload.
            DataPackage<String> param = new DataPackage(null, new Task<RemoveNodeData>(102, data), nodeId);
            Observable.just(param)
                .compose(new LockTransfomerSet.LockReadTransformer<DataPackage<String>>(lock))
                .compose(new RemoveNodeTransformer(this.mIdentifier))
                .compose(new TreeEventPostTransformer(this.mIdentifier))
                .onErrorReturn(new ComponentMapper<Throwable, DataPackage<List<NodeChanged>>>() {
                    public static transient volatile IpChange $ipChange;

                    public DataPackage<List<NodeChanged>> apply(Throwable throwable) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return (DataPackage<List<NodeChanged>>) ipChange.ipc$dispatch("apply.(Ljava/lang/Throwable;)Lcom/taobao/message/tree/task/DataPackage;",
                                    new Object[] { this, throwable });
                        }
                        MessageLog.e(TAG, throwable, new Object[0]);
                        if (Env.isDebug()) {
                            Developer.throwException(throwable);
                        }
                        // An empty change list keeps the stream alive so the read unlock runs and
                        // the counter is decremented.
                        return new DataPackage<>(param, new ArrayList<NodeChanged>());
                    }
                })
                .compose(new LockTransfomerSet.UnlockReadTransformer<DataPackage<List<NodeChanged>>>(lock))
                .subscribeOn(Schedulers.fromExecutor(mWriteExecutor))
                .subscribe(new Consumer<Object>() {
                    public static transient volatile IpChange $ipChange;

                    public void accept(Object o) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[] { this, o });
                        } else {
                            // Pairs with the increment above, once for the single item the
                            // pipeline emits.
                            mWriteTaskCount.decrementAndGet();
                        }
                    }
                });
        }
    }

    public void notifyDynamicDataRemoved(List<String> uniqueKeys) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDynamicDataRemoved.(Ljava/util/List;)V", new Object[] { this, uniqueKeys });
        } else {
            MessageLog.e(TAG, "call notifyDynamicDataRemoved: batch");
            Iterator<String> iterator = uniqueKeys.iterator();
            while (iterator.hasNext()) {
                // Each key is handled on its own, in list order. A null list throws on the
                // caller's thread.
                notifyDynamicDataRemoved(iterator.next());
            }
        }
    }

    @SuppressLint("CheckResult")
    public void notifyDynamicDataRemoved(final String uniqueKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDynamicDataRemoved.(Ljava/lang/String;)V", new Object[] { this, uniqueKey });
        } else {
            // Looks up the node linked to the key in every tree and calls notifyNodeRemoved for
            // each one found.
            MessageLog.e(TAG, "call notifyDynamicDataRemoved: one, uniqueKey: " + uniqueKey);
            allTree().flatMap(new ComponentMapper<List<Tree>, ObservableSource<Tree>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public Observable<Tree> apply(List<Tree> treeList) throws Exception {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null) ? (Observable<Tree>) ipChange.ipc$dispatch("apply.(Ljava/util/List;)Lio/reactivex/x;", new Object[] { this, treeList })
                            : Observable.fromIterable(treeList);
                }
            }).map(new ComponentMapper<Tree, ContentNode>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public ContentNode apply(Tree tree) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (ContentNode)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/core/Tree;)Lcom/taobao/message/tree/core/model/ContentNode;", new Object[] { this, tree });
                    }
                    // A tree without a link for the key throws, which ends the whole stream.
                    // Example: with trees A then B, if A has no link, B is never visited.
                    ContentNode node = tree.getLinkNode(uniqueKey);
                    if (node == null || node.getNodeId() == null) {
                        throw new NotFindNodeException("notifyDynamicDataRemoved: not find node");
                    } else {
                        node.setAttachTreeId(tree.getTreeId());
                        return node;
                    }
                }
            })
            .subscribeOn(Schedulers.fromExecutor(mWriteExecutor))
            .subscribe(new Consumer<ContentNode>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(ContentNode contentNode) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Lcom/taobao/message/tree/core/model/ContentNode;)V", new Object[] { this, contentNode });
                    } else {
                        // Queues a separate removal task on the write executor for the tree and
                        // node found.
                        notifyNodeRemoved(contentNode.getAttachTreeId(), contentNode.getNodeId());
                    }
                }
            }, new Consumer<Throwable>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Throwable throwable) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[] { this, throwable });
                    } else {
                        // Logs and, in debug builds, passes the error to Developer.throwException.
                        // There is no retry.
                        MessageLog.e(TAG, throwable, new Object[0]);
                        if (Env.isDebug()) {
                            Developer.throwException(throwable);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void notifyNodeChanged(String treeId, List<String> nodeIds, List<Object> objects) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyNodeChanged.(Ljava/lang/String;Ljava/util/List;Ljava/util/List;)V",
                new Object[] { this, treeId, nodeIds, objects });
        } else {
            // Pairs ids with objects by index. Both lists must be non-null and the same length.
            MessageLog.e(TAG, "call notifyNodeChanged: batch");
            // Example: 3 ids with 2 objects returns here without changing anything and without any
            // error.
            if (nodeIds == null || objects == null || nodeIds.size() != objects.size()) {
                return;
            }
            for (int i = 0; i < nodeIds.size(); i++) {
                // Each pair becomes a separate change task on the write executor.
                notifyNodeChanged(treeId, nodeIds.get(i), objects.get(i));
            }
        }
    }

    public void notifyNodeChanged(String treeId, final String nodeId, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyNodeChanged.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",
                    new Object[] { this, treeId, nodeId, o });
        } else {
            MessageLog.e(TAG, "call notifyNodeChanged: one, nodeId: " + nodeId + " treeId: " + treeId);
            // Counted before the pipeline is built, and decremented in the consumer once the
            // single item arrives.
            mWriteTaskCount.incrementAndGet();
            ChangeNodeData data = new ChangeNodeData(treeId, nodeId);
            data.setObject(o);
            // Task type 103. The new object is both stored in ChangeNodeData and carried as the
            // package payload.
            DataPackage<Object> param = new DataPackage(null, new Task<ChangeNodeData>(103, data), null, o);
            // Change under the read lock, followed by event posting. Failures become an empty
            // change list so the unlock still runs.
            Observable.just(param)
                .compose(new LockTransfomerSet.LockReadTransformer<DataPackage<Object>>(lock))
                .compose(new ChangeNodeTransformer(this.mIdentifier))
                .compose(new TreeEventPostTransformer(this.mIdentifier))
                .onErrorReturn(new ComponentMapper<Throwable, DataPackage<List<NodeChanged>>>() {
                    public static transient volatile IpChange $ipChange;

                    public DataPackage<List<NodeChanged>> apply(Throwable throwable) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return (DataPackage<List<NodeChanged>>)ipChange.ipc$dispatch(
                                    "apply.(Ljava/lang/Throwable;)Lcom/taobao/message/tree/task/DataPackage;",
                                    new Object[] { this, throwable });
                        }
                        MessageLog.e(TAG, throwable, new Object[0]);
                        if (Env.isDebug()) {
                            Developer.throwException(throwable);
                        }
                        return new DataPackage<>(param, new ArrayList<NodeChanged>());
                    }
                })
                .compose(new LockTransfomerSet.UnlockReadTransformer<DataPackage<List<NodeChanged>>>(lock))
                .subscribeOn(Schedulers.fromExecutor(mWriteExecutor)).subscribe(new Consumer<Object>() {
                    public static transient volatile IpChange $ipChange;

                    public void accept(Object o) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[] { this, o });
                        } else {
                            // Pairs with the increment in this method.
                            mWriteTaskCount.decrementAndGet();
                        }
                    }
                });
        }
    }

    @Override
    public void notifyDynamicDataChanged(List<DynamicData> dynamicDatas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDynamicDataChanged.(Ljava/util/List;)V", new Object[] { this, dynamicDatas });
        } else {
            MessageLog.e(TAG, "call notifyDynamicDataChanged: batch");
            // A null or empty list returns at once with nothing queued.
            if (dynamicDatas == null || dynamicDatas.isEmpty()) {
                return;
            }
            for (int i = 0; i < dynamicDatas.size(); i++) {
                notifyDynamicDataChanged(dynamicDatas.get(i));
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void notifyDynamicDataChanged(final DynamicData dynamicData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDynamicDataChanged.(Lcom/taobao/message/tree/core/DynamicData;)V",
                new Object[] { this, dynamicData });
        } else {
            // Finds the node linked to the item's key in each tree and sends its new object
            // through notifyNodeChanged.
            MessageLog.e(TAG, "call notifyDynamicDataChanged: one, uniqueKey: " + dynamicData.getUniqueKey());
            allTree().flatMap(new ComponentMapper<List<Tree>, ObservableSource<Tree>>() {//打平
                public static transient volatile IpChange $ipChange;

                public Observable<Tree> apply(List<Tree> treeList) throws Exception {
                    IpChange ipChange = $ipChange;
                    return ipChange != null?(Observable)ipChange.ipc$dispatch("apply.(Ljava/util/List;)Lio/reactivex/x;", new Object[] { this, treeList }):Observable.fromIterable(treeList);
                }
            }).map(new ComponentMapper<Tree, ContentNode>() {
                public static transient volatile IpChange $ipChange;

                public ContentNode apply(Tree tree) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (ContentNode)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/core/Tree;)Lcom/taobao/message/tree/core/model/ContentNode;", new Object[] { this, tree });
                    } else {
                        // As in notifyDynamicDataRemoved, a tree without a link throws and ends
                        // the stream, so later trees are not visited.
                        ContentNode node = tree.getLinkNode(dynamicData.getUniqueKey());
                        if(node == null || node.getNodeId() == null){
                            throw new NotFindNodeException("notifyDynamicDataChanged: not find node, uniqueKey: " + dynamicData.getUniqueKey());
                        }else{
                            node.setAttachTreeId(tree.getTreeId());
                            return node;
                        }
                    }
                }
            })
                    .subscribeOn(Schedulers.fromExecutor(mWriteExecutor))
                    .subscribe(new Consumer<ContentNode>() {
                        public static transient volatile IpChange $ipChange;

                        public void accept(ContentNode contentNode) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("accept.(Lcom/taobao/message/tree/core/model/ContentNode;)V", new Object[] { this, contentNode });
                            } else {
                                // Queues a change task with the item's object for the tree and
                                // node found.
                                notifyNodeChanged(contentNode.getAttachTreeId(), contentNode.getNodeId(), dynamicData.getObject());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[] { this, throwable });
                            } else {
                                MessageLog.e(TAG, throwable.toString());
                                if(Env.isDebug()){
                                    Developer.throwException(throwable);
                                }
                                // A missing link turns the change into an add, so calling this
                                // with an item not yet in the tree inserts it through
                                // notifyDynamicDataAdd.
                                if(throwable instanceof NotFindNodeException){
                                    notifyDynamicDataAdd(dynamicData);
                                }
                            }
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void customUpdateTask(final Task<? extends BaseTreeData> task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("customUpdateTask.(Lcom/taobao/message/tree/task/Task;)V", new Object[] { this, task });
        } else {
            MessageLog.e(TAG, "call customUpdateTask");
            // No subscribeOn is applied, so the node-type lookup in customTask runs on the calling
            // thread at this point. Emitted values are ignored and errors are only logged.
            customTask(task).subscribe(new Consumer<Object>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Object t) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[] { this, t });
                    }
                }
            }, new Consumer<Throwable>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Throwable t) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[] { this, t });
                    } else {
                        MessageLog.e(TAG, t, new Object[0]);
                    }
                }
            });
        }
    }

    @Override
    public <T>Observable<T> customTask(final Task<? extends BaseTreeData> task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable)ipChange.ipc$dispatch("customTask.(Lcom/taobao/message/tree/task/Task;)Lio/reactivex/x;", new Object[] { this, task });
        } else {
            // Looks up the target node's type, then hands the task to the NodeAdapter registered
            // for that type. The adapter's Observable is the result.
            MessageLog.e(TAG, "call customTask, taskType: " + task.getType());
            Observable<T> observable = Observable.just(task).map(new ComponentMapper<Task<? extends BaseTreeData>, String>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public String apply(Task<? extends BaseTreeData> task) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/task/Task;)Ljava/lang/String;", new Object[] { this, task });
                    } else {
                        // Throws NotFindTreeException or NotFindNodeException inside the map,
                        // which become onError for the subscriber.
                        return getTargetNodeType(task);
                    }
                }
            }).flatMap(new ComponentMapper<String, ObservableSource<T>>() {//做nodeType映射
                public static transient volatile IpChange $ipChange;

                @Override
                public ObservableSource<T> apply(String nodeType) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (ObservableSource)ipChange.ipc$dispatch("apply.(Ljava/lang/String;)Lio/reactivex/ac;", new Object[] { this, nodeType });
                    } else {
                        NodeAdapterManager manager = ModuleManager.getInstance()
                                .get(NodeAdapterManager.class, mIdentifier);
                        // No null check on the adapter here, so a type with no registered adapter
                        // raises a NullPointerException inside flatMap, which the subscriber gets
                        // as onError.
                        return manager.getNodeDataAdapter(nodeType).customTask(task);
                    }
                }
            });
            return observable;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void customUpdateTemplateTask(String uniqueKey, int taskType, TreeDataTemplate template) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("customUpdateTemplateTask.(Ljava/lang/String;ILcom/taobao/message/tree/task/TreeDataTemplate;)V",
                new Object[] { this, uniqueKey, new Integer(taskType), template });
        } else {
            MessageLog.e(TAG, "call customUpdateTemplateTask");
            // Subscribes at once with no scheduler. Values are ignored and any error, including a
            // missing link node, is only logged.
            customTemplateTask(uniqueKey, taskType, template).subscribe(new Consumer<Object>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Object t) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[] { this, t });
                    }
                }
            }, new Consumer<Throwable>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Throwable t) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[] { this, t });
                    } else {
                        MessageLog.e(TAG, t, new Object[0]);
                    }
                }
            });
        }
    }

    //根据nodeType加工成相应任务 模板时接口
    @SuppressLint("CheckResult")
    @Override
    public <T>Observable<T> customTemplateTask(final String uniqueKey, final int taskType, final TreeDataTemplate treeDataTemplate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable)ipChange.ipc$dispatch("customTemplateTask.(Ljava/lang/String;ILcom/taobao/message/tree/task/TreeDataTemplate;)Lio/reactivex/x;",
                new Object[] { this, uniqueKey, new Integer(taskType), treeDataTemplate });
        } else {
            MessageLog.e(TAG, "call customTemplateTask, taskType: " + taskType);
            // Looks up the node linked to the key in every tree, builds a task from the template
            // for each, and merges the adapters' results.
            Observable<T> observable = allTree().flatMap(new ComponentMapper<List<Tree>, ObservableSource<Tree>>() {//打平
                public static transient volatile IpChange $ipChange;

                public Observable<Tree> apply(List<Tree> treeList) throws Exception {
                    IpChange ipChange = $ipChange;
                    return ipChange != null?(Observable)ipChange.ipc$dispatch("apply.(Ljava/util/List;)Lio/reactivex/x;", new Object[] { this, treeList }):Observable.fromIterable(treeList);
                }
            }).map(new ComponentMapper<Tree, ContentNode>() {
                public static transient volatile IpChange $ipChange;

                public ContentNode apply(Tree tree) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (ContentNode)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/core/Tree;)Lcom/taobao/message/tree/core/model/ContentNode;", new Object[] { this, tree });
                    } else {
                        ContentNode node = null;
                        // A tree without the link throws and ends the stream, so nodes in later
                        // trees receive no task.
                        node = tree.getLinkNode(uniqueKey);
                        if(node == null || node.getNodeId() == null){
                            throw new NotFindNodeException("notifyDynamicDataChanged: not find node");
                        }else{
                            node.setAttachTreeId(tree.getTreeId());
                        }
                        return node;
                    }
                }
            }).flatMap(new ComponentMapper<ContentNode, ObservableSource<T>>() {
                public static transient volatile IpChange $ipChange;

                public ObservableSource<T> apply(ContentNode node) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (ObservableSource)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/core/model/ContentNode;)Lio/reactivex/ac;", new Object[] { this, node });
                    } else {
                        NodeAdapterManager manager = ModuleManager.getInstance()
                                .get(NodeAdapterManager.class, mIdentifier);
                        NodeAdapter adapter = manager.getNodeDataAdapter(node.getType());
                        // The template makes the task data from the attached tree id and node id.
                        // The same taskType is used for every tree.
                        Task task = new Task(taskType, treeDataTemplate.make(node.getAttachTreeId(),node.getNodeId()));
                        // A node type with no adapter contributes nothing instead of an error.
                        return adapter != null ? adapter.customTask(task) : Observable.empty();
                    }
                }
            });
            return observable;
        }
    }

    @Override
    public void customUpdateBatchTask(final Task<? extends BaseTreeData> task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("customUpdateBatchTask.(Lcom/taobao/message/tree/task/Task;)V", new Object[] { this, task });
        } else {
            MessageLog.e(TAG, "call customUpdateBatchTask");
            // The given task only names the parent. Each visible child of it gets its own task of
            // the same type.
            final String targetNodeId = task.getData().getTargetNodeId();
            final String treeId = task.getData().getTreeId();
            // Goes through list, so the read lock, hidden-node filtering and sorting apply. Errors
            // there become an empty list, which leads to no tasks.
            list(treeId, targetNodeId).flatMap(new ComponentMapper<List<ContentNode>, ObservableSource<Task<? extends BaseTreeData>>>() {
                public static transient volatile IpChange $ipChange;

                public ObservableSource<Task<? extends BaseTreeData>> apply(List<ContentNode> list) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (ObservableSource)ipChange.ipc$dispatch("apply.(Ljava/util/List;)Lio/reactivex/ac;", new Object[] { this, list });
                    } else {
                        return Observable.fromIterable(list).map(new ComponentMapper<ContentNode, Task<? extends BaseTreeData>>() {
                            public static transient volatile IpChange $ipChange;

                            public Task<? extends BaseTreeData> apply(ContentNode node) throws Exception {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    return (Task)ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/core/model/ContentNode;)Lcom/taobao/message/tree/task/Task;", new Object[] { this, node });
                                } else {
                                    // Example: a parent with three visible children yields three
                                    // tasks, each with the batch task's type and one child's node
                                    // id.
                                    BaseTreeData baseTreeData = new BaseTreeData(treeId, node.getNodeId());
                                    Task tempTask = new Task(task.getType(), baseTreeData);
                                    return tempTask;
                                }
                            }
                        });
                    }
                }
            })
            .subscribe(new Consumer<Task<? extends BaseTreeData>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Task<? extends BaseTreeData> tempTask) throws Exception {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[] { this, tempTask });
                    } else {
                        // Each child task runs through customUpdateTask, where errors are logged
                        // one by one and do not stop the other children.
                        customUpdateTask(tempTask);
                    }
                }
            });
        }
    }

    private Observable<List<Tree>> allTree() {
        IpChange ipChange = $ipChange;
        // The tree list is read when subscribed, not when this method is called.
        return ipChange != null?(Observable)ipChange.ipc$dispatch("allTree.()Lio/reactivex/x;", new Object[] { this }):Observable.just(mIdentifier).map(new ComponentMapper<String, List<Tree>>() {
            public static transient volatile IpChange $ipChange;

            public List<Tree> apply(String identifier) throws Exception {
                IpChange ipChange = $ipChange;
                // Unlike refreshTreeWithDynamicData, a null list is not mapped to an empty stream.
                // RxJava 2 rejects a null returned from map, so callers get onError.
                return ipChange != null?(List)ipChange.ipc$dispatch("apply.(Ljava/lang/String;)Ljava/util/List;", new Object[] { this, identifier }):ModuleManager.getInstance().get(TreeManager.class, identifier).getAllTree();
            }
        });
    }

    //统一出口，所有eventbus走这里
    @Override
    public Observable<TreeEvent> eventBus(String treeId, String nodeId, int eventType) {
        IpChange ipChange = $ipChange;
        // Returns the event stream for the given tree, node and event type straight from
        // TreeEventManager, with no lock and no scheduler.
        return ipChange != null?(Observable)ipChange.ipc$dispatch("eventBus.(Ljava/lang/String;Ljava/lang/String;I)Lio/reactivex/x;", new Object[] { this, treeId, nodeId, new Integer(eventType) }):ModuleManager.getInstance().get(TreeEventManager.class, mIdentifier).toObservable(treeId, nodeId, eventType);
    }

    /**
     * Called inside an Rx map, so its exceptions become stream errors. NotFindTreeException is
     * checked and declared; NotFindNodeException is unchecked.
     */
    private String getTargetNodeType(Task<? extends BaseTreeData> task) throws NotFindTreeException {
        String targetNodeId = task.getData().getTargetNodeId();
        String treeId = task.getData().getTreeId();
        // Reads the tree without taking the shared lock.
        Tree tree = ModuleManager.getInstance().get(TreeManager.class, mIdentifier).getTree(treeId);
        if(tree == null){
            throw new NotFindTreeException(targetNodeId);
        }
        ContentNode node = tree.getNode(targetNodeId);
        if(node == null){
            throw new NotFindNodeException("[customTask]nodeId: " + targetNodeId);
        }else{
            // The returned type is the key customTask uses to choose a NodeAdapter.
            return node.getType();
        }
    }
}
