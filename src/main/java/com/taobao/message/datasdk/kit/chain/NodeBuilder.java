/*
 * Collects nodes in order and turns them into an Observable pipeline. Ordinary nodes become
 * flatMap steps, while IErrorResumeNextNode entries install an error-resume step at that point.
 */
package com.taobao.message.datasdk.kit.chain;

import com.taobao.message.datasdk.kit.chain.core.Observable;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建链
 */
public class NodeBuilder {

  private List<INode> nodes = new ArrayList<>();

  public NodeBuilder nextNode(INode node){
    nodes.add(node);
    return this;
  }

  @SuppressWarnings("unchecked")
  public <T, R> Observable<R> build(Observable<T> observable, int chainType, IdentifierSupport identifierSupport,
                                    NodeFlatMap.FlatMapParam fpO){
    if(!nodes.isEmpty()){
      for(INode node : nodes){
        // An error-resume node is applied to the pipeline built so far, so its position decides
        // which earlier steps' errors it covers.
        if(node instanceof IErrorResumeNextNode){
          observable = ((Observable) observable).onErrorResumeNext(new OnErrorResumeNextFunc<T>(identifierSupport,
                  (IErrorResumeNextNode<T>)node, fpO));
        }else{
          observable = observable.flatMap(new NodeFlatMap(node, chainType, identifierSupport));
        }
      }
    }

    // The cast to the output type is unchecked; an empty node list returns the input observable
    // unchanged.
    return (Observable) observable;
  }
}
