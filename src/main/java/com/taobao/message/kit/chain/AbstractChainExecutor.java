/*
 * Runs a registered chain of nodes on a scheduler. execute looks up the NodeBuilder for the chain
 * type and wraps the input and a call context in a FlatMapParam. On the scheduler's thread it
 * emits that param once into an Observable that the builder extends, and relays each result, the
 * completion or an error to the DataCallback. Two maps keyed "chainType_nodeType" hold node lists
 * that injectOpenNode and injectReplaceNode splice into a builder. Error hooks registered with
 * addOnErrorHook may take over error delivery. Two schedulers are provided, each backed by its own
 * static pool.
 */
package com.taobao.message.kit.chain;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.chain.core.Observable;
import com.taobao.message.kit.chain.core.OnSubscribe;
import com.taobao.message.kit.chain.core.Subscriber;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.SaturativeExecutor;
import com.taobao.message.kit.tools.support.IdentifierSupport;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AbstractChainExecutor implements ChainExecutor {
    public static transient volatile IpChange $ipChange;
    
    public static final String TAG = "ChainExecutor";
    //chainType_nodeType
    public Map<String, List<INode>> addOpenNodeMap = new HashMap<>(100);
    /**
     * Lists that injectReplaceNode uses instead of the caller's default nodes for a step, but only
     * when the registered list is non-empty.
     */
    public Map<String, List<INode>> replaceNodeMap = new HashMap<>();
    /**
     * Consulted in insertion order when a chain fails; the first hook that returns true stops the
     * scan.
     */
    public List<OnErrorHook> onErrorHookList = new ArrayList<>();
    public IdentifierSupport identifierSupport;

    /**
     * Returning null marks the chain type as unregistered, which makes execute return without
     * running anything, or throw in debug builds.
     */
    public abstract NodeBuilder getNodeBuilder(int chainType);

    /**
     * Returning true claims the error: the DataCallback's onError then runs only if the hook
     * invokes the callback it was given.
     */
    public interface OnErrorHook {
        boolean hook(Map<String, Object> callContext, OnErrorHookCallback callback);
    }

    public interface OnErrorHookCallback {
        void callback();
    }
    public AbstractChainExecutor(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public <IN_PARAM, OUT_PARAM> void execute(final int chainType,
                                             final IN_PARAM inParam,
                                             final Map<String, Object> callTimeContext,
                                             final DataCallback<OUT_PARAM> callback,
                                             Scheduler scheduler) {
        // In debug builds a missing scheduler or builder throws; otherwise execute returns
        // silently and the callback is never invoked.
        if(scheduler == null) {
            if (Env.isDebug()) {
                throw new IllegalStateException("scheduler should not be null");
            }
            return;
        }

        final NodeBuilder nodeBuilder = getNodeBuilder(chainType);
        if (nodeBuilder == null) {
            if (Env.isDebug()) {
                throw new IllegalStateException(chainType + " is not registered");
            }
            return;
        }

        final NodeFlatMap.FlatMapParam<IN_PARAM> param = new NodeFlatMap.FlatMapParam<>();
        // A fresh map replaces a null context, so nodes and error hooks always receive a non-null
        // callContext.
        param.callContext = callTimeContext == null ? new HashMap<String, Object>() : callTimeContext;
        scheduler.run(new BaseRunnable() {
            @Override
            public void execute() {
                //推源数据
                Observable observable = Observable.create(new OnSubscribe() {
                    @Override
                    public void call(Subscriber subscriber) {
                        // Content is assigned at subscription time, and the single onNext followed
                        // by onCompleted means the chain sees exactly one source item.
                        param.content = inParam;
                        subscriber.onNext(param);
                        subscriber.onCompleted();
                    }
                });
                // Subscribing is what invokes the source's call above, so the whole chain starts
                // on the scheduler's thread.
                nodeBuilder.build(observable, chainType, identifierSupport, param)
                        .subscribe(new Subscriber<NodeFlatMap.FlatMapParam<OUT_PARAM>>() {
                        @Override
                        public void onNext(NodeFlatMap.FlatMapParam<OUT_PARAM> param) {
                            if(callback != null) {
                                callback.onData(param.content);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onError(final Throwable e) {
                            MessageLog.e("Observable" + identifierSupport.getType(), "chain " + chainType + " .onError()");
                            if (Env.isDebug()) {
                                MessageLog.e("BaseRunnable", e);
                            } else {
                                MessageLog.e("BaseRunnable", e);
                            }

                            final Throwable throwable = e;
                            boolean handle = false;
                            // With hooks present, each is asked in turn until one returns true; if
                            // none does, the error goes straight to the callback. For example,
                            // with hooks A returning false and B returning true, A's result is
                            // discarded and delivery waits on B calling its callback.
                            if (!CollectionUtil.isEmpty(onErrorHookList)) {
                                for (OnErrorHook onErrorHook : onErrorHookList) {
                                    handle = onErrorHook.hook(param.callContext, new OnErrorHookCallback() {
                                        @Override
                                        public void callback() {
                                            realOnError(throwable);
                                        }
                                    });
                                    if (handle) {
                                        break;
                                    }
                                }
                                if (!handle) {
                                    realOnError(throwable);
                                }
                            } else {
                                realOnError(throwable);
                            }
                        }

                    // Final error delivery; passes null for the first two onError arguments and
                    // the throwable as the third.
                    final void realOnError(Throwable th) {
                        if(Env.isDebug()){
                            MessageLog.e("BaseRunnable", th);
                        }
                        if(callback != null) {
                            callback.onError(null, null, th);
                        }
                    }
                    });
            }
        });
    }

    @Override
    public <IN_PARAM, OUT_PARAM> void execute(final int chainType,
                                             final IN_PARAM inParam,
                                             final DataCallback<OUT_PARAM> callback,Scheduler scheduler) {
        // The null context is replaced by a fresh map in the full overload.
        execute(chainType, inParam,null, callback, scheduler);
    }

    @Override
    public <IN_PARAM, OUT_PARAM> void execute(final int chainType,
                                              final IN_PARAM inParam,
                                              final Map<String, Object> callTimeContext,
                                              final DataCallback<OUT_PARAM> callback) {
        // Each call creates a new ChainScheduler, but its pool is static, so all these calls share
        // one pool.
        execute(chainType, inParam, callTimeContext, callback, new ChainScheduler());
    }

    @Override
    public <IN_PARAM, OUT_PARAM> void execute(int chainType, IN_PARAM inParam, DataCallback<OUT_PARAM> callback) {
        execute(chainType, inParam, callback, new ChainScheduler());
    }

    @Override
    public void addOpenNode(int chainType, int nodeType, List<INode> nodeList) {
        // The key format must match the one the inject methods build; for example, chain 3 and
        // node type 2 give "3_2".
        String typeKey = chainType + "_" + nodeType;
        addOpenNodeMap.put(typeKey, nodeList);
    }

    @Override
    public void replaceNode(int chainType, int nodeType, List<INode> nodeList) {
        String typeKey = chainType + "_" + nodeType;
        replaceNodeMap.put(typeKey, nodeList);
    }

    public void addOnErrorHook(OnErrorHook onErrorHook) {
        onErrorHookList.add(onErrorHook);
    }

    /**
     * 添加替换节点
     *
     * @param nodeBuilder
     * @param nodeList
     */
    public void injectReplaceNode(NodeBuilder nodeBuilder, List<INode> nodeList, int chainType, int step) {
        // A non-empty registered list wins over the passed defaults. For example, if "3_2" maps to
        // [X], the defaults [A, B] are skipped and only X is appended. When both lists are null or
        // empty, nothing is appended.
        String typeKey = chainType + "_" + step;
        List<INode> dynamicNodeList = replaceNodeMap.get(typeKey);
        if (dynamicNodeList != null && !dynamicNodeList.isEmpty()) {
            nodeList = dynamicNodeList;
        }

        if (nodeList != null && !nodeList.isEmpty()) {
            for (INode node : nodeList) {
                nodeBuilder.nextNode(node);
            }
        }
    }

    /**
     * 添加开放节点
     *
     * @param nodeBuilder
     */
    public void injectOpenNode(NodeBuilder nodeBuilder, int chainType, int step) {
        // Appends the registered nodes for this chain and step in list order; nothing happens when
        // none are registered.
        String typeKey = chainType + "_" + step;
        List<INode> dynamicNodeList = addOpenNodeMap.get(typeKey);
        if (dynamicNodeList != null && !dynamicNodeList.isEmpty()) {
            for (INode node : dynamicNodeList) {
                nodeBuilder.nextNode(node);
            }
        }
    }

    public static class ChainScheduler implements Scheduler {
        /**
         * Created once when the class loads; the cast assumes SaturativeExecutor is a
         * ThreadPoolExecutor, and allowing core threads to time out lets an idle pool drop all its
         * threads.
         */
        private volatile static ExecutorService chainPool = new SaturativeExecutor(4, 8, "dataSDk");
        static {
            ((ThreadPoolExecutor)chainPool).allowCoreThreadTimeOut(true);
        }

        @Override
        public void run(final BaseRunnable runnable) {
            chainPool.execute(new Runnable() {
                @Override
                public void run() {
                    runnable.execute();
                }
            });
        }
    }

    public static class SyncDataScheduler implements Scheduler {
        /**
         * Same arrangement as ChainScheduler, but with a separate pool, so work sent here does not
         * compete with chain execution threads.
         */
        private static volatile ExecutorService dataPool = new SaturativeExecutor(4, 8, "SyncData");
        static {
            ((ThreadPoolExecutor)dataPool).allowCoreThreadTimeOut(true);
        }

        @Override
        public void run(final BaseRunnable runnable) {
            dataPool.execute(new Runnable() {
                @Override
                public void run() {
                    runnable.execute();
                }
            });
        }
    }
}
