/*
 * Resolves and caches the monitoring service. getMonitor calls getService with
 * AliMonitorInterface. On a first call, loadService maps the interface name to an Imp class, loads
 * it with Class.forName, and instantiates it. It tries a declared getInstance first and falls back
 * to the no-arg constructor. Once a non-null instance is found, later calls return it without
 * reflection; until then every call retries the lookup and may return null.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class MonitorLocator {
  public static transient volatile IpChange $ipChange;

  /**
   * A static cache shared by all callers; only a non-null load result is stored here.
   */
  private static AliMonitorInterface monitorService = null;

  private static <T> T loadService(Class<T> clazz) {
    T service = null;

    String className = clazz.getName();
    if (className.endsWith("Interface")) {
      // Example: com.taobao.android.AliMonitorInterface maps to com.taobao.android.AliMonitorImp.
      // A name not ending in Interface just gets Imp appended, so Foo becomes FooImp.
      className = className.replace("Interface", "Imp");
    } else {
      className = className + "Imp";
    }

    Class<T> classDef = null;

    try {
      classDef = (Class<T>) Class.forName(className);
    } catch (Exception e) {
      e.printStackTrace();
      return service;
    }

    //get instance by getInstance method
    try {
      Method getInstance = classDef.getDeclaredMethod("getInstance");
      if (getInstance != null) {
        service = (T) getInstance.invoke(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
      //if not method found,get instance by newInstance method
      try {
        service = classDef.newInstance();
      } catch (Exception instanceException) {
        // 默认 monitor 实现找不到
        instanceException.printStackTrace();
      }
    }

    return service;
  }

  /**
   * find the *Imp class and get service instance by implements interface
   *
   * @param sc - target service interface
   * @return instance of target
   */
  public static <T> T getService(Class<T> sc) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", sc);
    }

    T service = null;

    if (monitorService != null) {
      return (T) monitorService;
    }

    service = loadService(sc);
    if (service != null) {
      // Returned for every later getService call, even one made with a different class.
      monitorService = (AliMonitorInterface) service;
    }

    return service;

  }

  /**
   * 获取监控服务
   *
   * @return AliMonitor接口
   */
  public static AliMonitorInterface getMonitor() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (AliMonitorInterface) ipChange.ipc$dispatch("a.()Lcom/taobao/android/AliMonitorInterface;");
    }

    Object object = getService(AliMonitorInterface.class);
    if (object instanceof AliMonitorInterface) {
      return (AliMonitorInterface) object;
    } else {
      return null;
    }
  }

}
