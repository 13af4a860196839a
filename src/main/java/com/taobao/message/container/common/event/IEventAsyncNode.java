package com.taobao.message.container.common.event;

import io.reactivex.Observable;

/**
 * <p>
 * 表示事件处理器节点
 * <p>
 */
public interface IEventAsyncNode {

  /**
   * 设置分发上层容器
   * 子容器中的事件若无法被自己处理，将会分发到上层容器处理
   * @param parentNode 父容器，
   *                   设置为NULL，表示不开启分发，事件将在当前容器终止分发
   */
  void setAsyncDispatchParent(IEventAsyncNode parentNode);

  /**
   * 获取分发上层容器
   */
  IEventAsyncNode getAsyncDispatchParent();

  /**
   * 事件分发与处理节点
   * 1、先进行拦截
   * 2、未拦截时交由上层容器处理
   * 3、上层容器未处理时由自身处理
   *
   * @param event 事件内容
   * @return 返回值
   *         false：需要继续分发
   *         true：事件终止
   */
  Observable<Boolean> dispatchAsync(BubbleEvent<?> event);

  /**
   * 处理事件内容
   * 即本节点处理事件
   */
  Observable<Boolean> handleEventAsync(BubbleEvent<?> event);

  /**
   * 拦截事件
   * 在事件继续分发或外部处理之前进行拦截，拦截到事件后，事件立即终止，不会继续分发和处理
   * 请注意：子类一般无需实现此方法，若要处理事件，请实现{@link #handleEventAsync}
   */
  Observable<Boolean> interceptAsync(BubbleEvent<?> event);

}
