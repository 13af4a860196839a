/*
 * Runs a registered node chain for an integer chain type. execute looks up a NodeBuilder and wraps
 * the input and a shared call-context map in a FlatMapParam. On the given scheduler it then builds
 * and subscribes an Observable whose events are forwarded to the DataCallback. Errors go through
 * the registered error hooks in order before reaching the callback. Extra or replacement nodes are
 * stored per "type_position" key by addOpenNode and replaceNode. They are read back by
 * injectOpenNode and injectReplaceNode, which append them to a builder.
 */
package com.taobao.message.datasdk.kit.chain;

import com.taobao.message.datasdk.kit.chain.NodeFlatMap.FlatMapParam;
import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.datasdk.kit.chain.core.OnSubscribe;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.SaturativeExecutor;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 抽象ChainExecutor
 */
public abstract class AbstractChainExecutor implements ChainExecutor{

  public static final String TAG = "ChainExecutor";

  public IdentifierSupport identifierSupport;
  /**
   * Keyed by "chainType_position", e.g. "1_3"; a later addOpenNode with the same key overwrites
   * the earlier list.
   */
  public Map<String,List<INode>> addOpenNodeMap = new HashMap<String, List<INode>>(100);
  /**
   * Uses the same key format; a non-empty list here takes the place of the default nodes at that
   * position in injectReplaceNode.
   */
  public Map<String,List<INode>> replaceNodeMap = new HashMap<String, List<INode>>();
  /**
   * Returns the builder for a chain type; when it returns null, execute does nothing in release
   * builds and throws in debug builds.
   */
  public abstract NodeBuilder getNodeBuilder(int chainType);

  /**
   * Hooks are consulted in insertion order when a chain fails, and the first hook returning true
   * stops the search.
   */
  public List<OnErrorHook> onErrorHookList = new ArrayList<>();

  public interface OnErrorHookCallback{
    void callback();
  }

  /**
   * 错误处理钩子函数
   */
  public interface OnErrorHook{

    /**
     * 错误处理钩子
     * @param callContext 入参
     * @param onErrorHookCallback ErrorCallback，调用callback()后继续执行错误回调
     * @return 是否处理了这个error,如果true则剩下的onErrorHook不再执行
     */
    boolean hook(Map<String, Object> callContext, OnErrorHookCallback onErrorHookCallback);
  }

  public AbstractChainExecutor(IdentifierSupport identifierSupport){
    this.identifierSupport = identifierSupport;
  }

  /**
   * 执行链
   * @param callContext 执行上下文,无则传值为null,传null框架会初始化对象
   */
  @Override
  public <IN_PARAM, OUT_PARAM> void execute(final int type, final IN_PARAM in_param,
                                            final Map<String, Object> callContext,
                                            final DataCallback<OUT_PARAM> callback, Scheduler scheduler) {
    // A null scheduler makes execute a silent no-op in release builds and an exception in debug
    // builds.
    if(scheduler == null){
      if(Env.isDebug()){
        throw new IllegalStateException("scheduler should not be null");
      }
      return;
    }
    NodeBuilder builder = getNodeBuilder(type);
    if(builder == null){
      if(Env.isDebug()){
        throw new IllegalStateException(type + " is not registered");
      }
      return;
    }

    final FlatMapParam<IN_PARAM> flatMapParam = new FlatMapParam<IN_PARAM>();
    // This one map instance is passed to every node and to the error hooks, so nodes can hand data
    // to later nodes through it.
    flatMapParam.callContext = callContext == null ? new HashMap<String, Object>() : callContext;

    scheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        // The source emits the input exactly once and then completes; content is assigned at
        // subscription time, on the scheduler's thread.
        Observable observable = Observable.create(new OnSubscribe<FlatMapParam<IN_PARAM>>(){

          @Override
          public void call(Subscriber<? super FlatMapParam<IN_PARAM>> subscriber) {
            flatMapParam.content = in_param;
            subscriber.onNext(flatMapParam);
            subscriber.onCompleted();
          }
        });

        // build adds one step per node, so the subscriber below receives the output of the last
        // node.
        builder
            .build(observable, type, identifierSupport, flatMapParam)
            .subscribe(new Subscriber<FlatMapParam<OUT_PARAM>>() {
              @Override
              public void onCompleted() {
                if (callback != null) {
                  callback.onComplete();
                }
              }

              // Delivers the error to the callback with null code and message; it is called
              // directly, or later through a hook's callback.
              private void realOnError(Throwable e){
                if(Env.isDebug()){
                  MessageLog.e(TAG,e);
                }

                if (callback != null) {
                  callback.onError(null,null,e);
                }
              }

              @Override
              public void onError(final Throwable e) {
                MessageLog.e("Observable" + identifierSupport.getType(), "chain " + type + " .onError()");
                if(Env.isDebug()){
                  MessageLog.e(TAG,e);
                }else{
                  MessageLog.e(TAG,e);
                }

                // Ends true only if some hook claims the error; with hooks A returning false and B
                // returning true, both run, the loop stops at B, and reporting is left to B's
                // callback.
                boolean hookMatch = false;

                if(!CollectionUtil.isEmpty(onErrorHookList)){
                  for(OnErrorHook onErrorHook : onErrorHookList){
                    hookMatch = onErrorHook.hook(flatMapParam.callContext, new OnErrorHookCallback() {
                      @Override
                      public void callback() {
                        realOnError(e);
                      }
                    });

                    if(hookMatch){
                      break;
                    }
                  }

                  if(!hookMatch){//没有任何钩子匹配
                    realOnError(e);
                  }

                }else{
                  realOnError(e);
                }
              }

              @Override
              public void onNext(FlatMapParam<OUT_PARAM> flatMapParam) {
                if (callback != null) {
                  callback.onData(flatMapParam.content);
                }
              }
            });
      }
    });
  }

  /**
   * Default scheduler for the overloads that take none; all instances share one static
   * SaturativeExecutor pool whose core threads are allowed to time out.
   */
  public static class ChainScheduler implements Scheduler {

    private static volatile ExecutorService chainPool;

    static {
      chainPool = new SaturativeExecutor(4, 8, "dataSDk");
      ((ThreadPoolExecutor) chainPool).allowCoreThreadTimeOut(true);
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

  /**
   * Works like ChainScheduler but owns a separate static pool, so its tasks do not share threads
   * with chain tasks.
   */
  public static class SyncDataScheduler implements Scheduler {

    private static volatile ExecutorService dataPool;

    static {
      dataPool = new SaturativeExecutor(4, 8, "SyncData");
      ((ThreadPoolExecutor) dataPool).allowCoreThreadTimeOut(true);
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

  @Override
  public <IN_PARAM, OUT_PARAM> void execute(final int type, final IN_PARAM in_param,
                                            final Map<String, Object> callContext,
                                            final DataCallback<OUT_PARAM> callback){
    // A new ChainScheduler per call is cheap because its pool is static.
    execute(type, in_param, callContext, callback, new ChainScheduler());
  }

  @Override
  public <IN_PARAM, OUT_PARAM> void execute(final int type, final IN_PARAM in_param,
                                            final DataCallback<OUT_PARAM> callback){
    // Goes through the four-argument overload, which passes a null context, so execute creates a
    // fresh map.
    execute(type, in_param, callback, new ChainScheduler());
  }

  @Override
  public <IN_PARAM, OUT_PARAM> void execute(final int type, final IN_PARAM in_param,
                                            final DataCallback<OUT_PARAM> callback, Scheduler scheduler) {
    execute(type, in_param, null, callback, scheduler);
  }

  /**
   * 给某个节点添加额外增加链路
   * @param chainType 添加哪个 type 对应的链路。
   * @param nodePosition 添加某个type 链路中的哪个节点
   * @param addNodeList 增加的节点链路
   */
  @Override
  public void addOpenNode(int chainType, int nodePosition, List<INode> addNodeList){
    // Type and position are joined with an underscore, e.g. type 1 and position 2 give "1_2"; the
    // inject methods build the same key.
    String key = chainType + "_" + nodePosition;
    addOpenNodeMap.put(key, addNodeList);
  }

  /**
   * 替换链中某个节点
   * @param chainType 添加那个 type 对应的链路。
   * @param nodePosition 替换哪个节点
   * @param addNodeList 新节点
   */
  @Override
  public void replaceNode(int chainType, int nodePosition, List<INode> addNodeList){
    String key = chainType + "_" + nodePosition;
    replaceNodeMap.put(key, addNodeList);
  }

  /**
   * 添加错误处理钩子函数
   */
  public void addOnErrorHook(OnErrorHook onErrorHook){
    onErrorHookList.add(onErrorHook);
  }

  /**
   * 注入链路
   * @param defaultNodes 默认链路
   */
  public void injectReplaceNode(NodeBuilder nodeBuilder, List<INode> defaultNodes, int chainType, int index){
    // A non-empty replacement list wins; an empty or missing one falls back to defaultNodes, so a
    // position cannot be emptied by replacing it with an empty list.
    String key = chainType + "_" + index;
    List<INode> nodeList = replaceNodeMap.get(key);
    if(nodeList == null || nodeList.isEmpty()){
      nodeList = defaultNodes;
    }

    if(nodeList == null || nodeList.isEmpty()){
      return;
    }

    // Nodes are appended to the builder in list order.
    for(INode iNode : nodeList){
      nodeBuilder.nextNode(iNode);
    }
  }

  public void injectOpenNode(NodeBuilder nodeBuilder, int chainType, int index){
    String key = chainType + "_" + index;
    // Nothing is appended when no open nodes are registered for this key.
    List<INode> nodeList = addOpenNodeMap.get(key);

    if(nodeList == null || nodeList.isEmpty()){
      return;
    }

    for(INode iNode : nodeList){
      nodeBuilder.nextNode(iNode);
    }
  }

}
