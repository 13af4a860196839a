/*
 * Finds the running Application by reflection on the platform's ActivityThread and caches it in a
 * static field. The synchronized getter means concurrent first calls run the lookup only once.
 * When $ipChange is set, the getter hands its call to it instead.
 */
package com.taobao.android.community.common;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApplicationHolder {

  public static transient volatile IpChange $ipChange;

  private static Application application;

  public static synchronized Application getApplication() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Application) ipChange.ipc$dispatch("a.()Landroid/app/Application;", new Object[0]);
    }
    // A null result is not cached, so a failed lookup is retried on the next call.
    if (application == null) application = loadApplication();
    return application;
  }

  private static Application loadApplication() {
    Application application = null;
    try {
      Class<?> atClass = Class.forName("android.app.ActivityThread");
      // 获取主线程对象
      Method currentActivityThread = atClass.getDeclaredMethod("currentActivityThread");
      // 获取Application对象
      Field mInitialApplication = atClass.getDeclaredField("mInitialApplication");
      mInitialApplication.setAccessible(true);
      // currentActivityThread is static, so it is invoked with a null receiver, and the field is
      // read from the thread object it returns.
      application = (Application) mInitialApplication.get(currentActivityThread.invoke(null));
    } catch (Exception e) {
      // Any reflection failure is printed and leaves the result null.
      e.printStackTrace();
    }
    return application;
  }
}
