/*
 * Base for event handlers: subclasses supply handleEvent, while prepareBindEventWithArgs has no
 * work of its own beyond the hook check.
 */
package com.taobao.android.dinamicx;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.ItemBase;

// 事件处理器的抽象基类，prepareBindEventWithArgs 默认为空实现
public abstract class AbstractEventHandler implements DinamicEventHandler {

  /**
   * A static, volatile hook shared by all instances; when it is non-null, a method hands its call
   * to ipc$dispatch and returns without running its own body.
   */
  public static transient volatile IpChange $ipChange;

  @Override
  public void prepareBindEventWithArgs(Object[] args,DXNodeDataBinder eventBinder) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("prepareBindEventWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)V", new Object[]{this, args,eventBinder});
      return;
    }
  }

  @Override
  public abstract void handleEvent(ItemBase sourceParentItem,Object[] args,DXNodeDataBinder eventBinder);
}
