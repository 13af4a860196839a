/*
 * Adapts one INode into a flatMap step. For each incoming FlatMapParam it creates an Observable
 * that runs the node's handle on the content and the shared call context. Every emitted value is
 * rewrapped with that same context. Completion and errors are forwarded downstream through a
 * subscriber wrapped by NodeHooker, and debug builds log how long each node took.
 */
package com.taobao.message.datasdk.kit.chain;

import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.datasdk.kit.chain.core.OnSubscribe;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.chain.core.functions.Func1;
import com.taobao.message.datasdk.kit.util.NodeHooker;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/**
 * 节点flatmap
 */
public class NodeFlatMap<IN_PARAM, OUT_PARAM> implements Func1<NodeFlatMap.FlatMapParam<IN_PARAM>, Observable<NodeFlatMap.FlatMapParam<OUT_PARAM>>> {

  public static final String TAG = "NodeFlatMap";
  public static final String TAG_PERFORMANCE = "NodeFlatMapPerf";
  private INode<IN_PARAM, OUT_PARAM> nodeHandler;
  private IdentifierSupport identifierSupport;
  private int chainType;

  /**
   * Carries a step's value together with the call-context map; the map reference is copied from
   * input to output, so all steps of one run share a single map.
   */
  public static class FlatMapParam<T>{
    public T content;
    public Map<String, Object> callContext;
  }

  public NodeFlatMap(INode<IN_PARAM, OUT_PARAM> nodeHandler, int chainType, IdentifierSupport identifierSupport) {
    this.nodeHandler = nodeHandler;
    this.identifierSupport = identifierSupport;
    this.chainType = chainType;
  }

  @Override
  public Observable<FlatMapParam<OUT_PARAM>> call(final FlatMapParam<IN_PARAM> inParam) {
    return Observable.create(new OnSubscribe<FlatMapParam<OUT_PARAM>>() {
      @Override
      public void call(Subscriber<? super FlatMapParam<OUT_PARAM>> downStreamSubscriber) {
        // All downstream events pass through this wrapper rather than through the raw subscriber.
        final Subscriber<? super FlatMapParam<OUT_PARAM>> downStreamSubscriberWrapper =
            NodeHooker.wrapSubscriber(downStreamSubscriber, inParam, identifierSupport, chainType, nodeHandler);

        // The start time is taken before handle, and the duration is computed at completion or
        // error, not at each emission.
        long beginHandleTime = System.currentTimeMillis();
        nodeHandler.handle(inParam.content, inParam.callContext, new Subscriber<OUT_PARAM>() {

          @Override
          public void onCompleted() {
            if(MessageLog.isDebug()){
              MessageLog.d("Observable" + identifierSupport.getType(),
                      nodeHandler.getClass().getSimpleName() + ".onComplete");
            }

            if(Env.isDebug()){
              MessageLog.e(TAG_PERFORMANCE, nodeHandler.getClass().getSimpleName() + " duration = " + (System.currentTimeMillis() - beginHandleTime));
            }

            downStreamSubscriberWrapper.onCompleted();
          }

          @Override
          public void onError(Throwable e) {
            MessageLog.e("Observable" + identifierSupport.getType(),
                    nodeHandler.getClass().getSimpleName() + ".onError(" + e.toString() + ")");

            if(Env.isDebug()){
              MessageLog.e(TAG_PERFORMANCE, nodeHandler.getClass().getSimpleName() + " duration = " + (System.currentTimeMillis() - beginHandleTime));
            }

            downStreamSubscriberWrapper.onError(e);
          }

          @Override
          public void onNext(OUT_PARAM out_param) {
            // A fresh wrapper per emitted value keeps each content separate, while callContext
            // stays the same map object.
            FlatMapParam<OUT_PARAM> flatMapParam = new FlatMapParam<OUT_PARAM>();
            flatMapParam.content = out_param;
            flatMapParam.callContext = inParam.callContext;
            downStreamSubscriberWrapper.onNext(flatMapParam);
          }
        });
      }
    });
  }
}
