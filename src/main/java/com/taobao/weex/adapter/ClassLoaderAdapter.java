package com.taobao.weex.adapter;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

/**
 * This class allows developers to customize their own class loader.
 */
public class ClassLoaderAdapter {
  /**
   * When set, every method here forwards its call, with this and its arguments, to this dispatcher
   * instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Loads the {@link WXModule} class named {@code clazz} with the class loader of the given context.
   */
  public Class<? extends WXModule> getModuleClass(String moduleName, String clazz, Context
      context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Class)ipChange.ipc$dispatch("getModuleClass.(Ljava/lang/String;Ljava/lang/String;Landroid/content/Context;)Ljava/lang/Class;", new Object[]{this, moduleName, clazz, context});
    } else {
      try {
        return (Class<? extends WXModule>) context.getClassLoader().loadClass(clazz);
      } catch (ClassNotFoundException e) {
        // A missing class is rethrown unchecked, so callers never receive null.
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Loads the {@link WXComponent} class named {@code clazz} with the class loader of the instance's context.
   */
  public Class<? extends WXComponent> getComponentClass(String componentName, String clazz,
      WXSDKInstance instance) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Class)ipChange.ipc$dispatch("getComponentClass.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/weex/j;)Ljava/lang/Class;", new Object[]{this, componentName, clazz, instance});
    } else {
      try {
        // Loads through the class loader from instance.J(); the cast is unchecked, so a class of
        // another type fails only where it is used.
        return (Class<? extends WXComponent>) instance.J().getClassLoader().loadClass(clazz);
      } catch (ClassNotFoundException e) {
        throw new RuntimeException(e);
      }
    }
  }
}
