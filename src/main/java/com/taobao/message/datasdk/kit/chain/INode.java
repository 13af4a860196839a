package com.taobao.message.datasdk.kit.chain;

import com.taobao.message.datasdk.kit.chain.core.Subscriber;

import java.util.Map;

/**
 * 执行链路节点
 */
public interface INode<IN_PARAM, OUT_PARAM> {

  /**
   * 处理单个node逻辑
   * @param callContext 当前链路能持有之前节点放入callContext的内容
   * @param subscriber 接收该节点的输出
   */
  void handle(IN_PARAM in_param, Map<String, Object> callContext, Subscriber<? super OUT_PARAM> subscriber);
}
