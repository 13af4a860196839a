package com.taobao.message.ui.preload;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * 消息列表渲染池，用于对页面View的预渲染和缓存
 */
public interface ViewRenderPool<T> {
  /**
   * 注册一个View，key为组件名+type
   */
  void register(String componentName, T type, @LayoutRes int layoutId);

  /**
   * 返回一个View
   */
  View acquire(String componentName, T type);

  /**
   * 预渲染count条数据
   */
  void preRender(String componentName, T type, int count);

  /**
   * 销毁
   */
  void release();
}
