/*
 * Launcher task that starts the Taopai initializer by class name through ReflectiveInitializer,
 * from the same package as the class PublishInitTask loads.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import com.taobao.android.launcher.biz.ReflectiveInitializer;

public class TaopaiInitTask extends ConditionalTask {
  public TaopaiInitTask(String name) {
    super(name);
  }

  @Override
  public void run(Application application, HashMap<String, Object> extra) {
    // The name is a plain string, so a moved or renamed class is caught only at run time.
    ReflectiveInitializer.initByClassName("com.taobao.homeai.homeai_taopai.Launcher_Init_Taopai", application, extra);
  }
}
