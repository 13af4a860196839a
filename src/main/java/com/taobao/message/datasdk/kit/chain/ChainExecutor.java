package com.taobao.message.datasdk.kit.chain;

import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * Chain执行器
 */
public interface ChainExecutor {

  <IN_PARAM, OUT_PARAM> void execute(int type, IN_PARAM in_param, DataCallback<OUT_PARAM> callback);

  <IN_PARAM, OUT_PARAM> void execute(int type, IN_PARAM in_param, Map<String, Object> callContext,
                                     DataCallback<OUT_PARAM> callback);

  /**
   * @param scheduler 内部会将runnable拿出来执行。
   */
  <IN_PARAM, OUT_PARAM> void execute(int type, IN_PARAM in_param, DataCallback<OUT_PARAM> callback,
                                     Scheduler scheduler);

  <IN_PARAM, OUT_PARAM> void execute(final int type, final IN_PARAM in_param,
                                     final Map<String, Object> callContext,
                                     final DataCallback<OUT_PARAM> callback, Scheduler scheduler);

  /**
   * 给某个节点添加额外增加链路
   * @param chainType 添加哪个 type 对应的链路。
   * @param nodeIndex 添加某个type 链路中的哪个节点
   * @param addOpenNodeList 增加的节点链路
   */
  void addOpenNode(int chainType, int nodeIndex, List<INode> addOpenNodeList);

  /**
   * 替换链中某个节点
   * @param chainType 添加哪个 type 对应的链路。
   * @param nodeIndex 替换哪个节点
   * @param replaceNodeList 替换的节点链路
   */
  void replaceNode(int chainType, int nodeIndex, List<INode> replaceNodeList);
}
