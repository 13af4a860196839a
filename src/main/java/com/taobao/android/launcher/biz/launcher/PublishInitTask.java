/*
 * Launcher task that starts a publish initializer located by class name through
 * ReflectiveInitializer, passing the Application and extra map along.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import com.taobao.android.launcher.biz.ReflectiveInitializer;

public class PublishInitTask extends ConditionalTask {
  public PublishInitTask(String name) {
    super(name);
  }

  @Override
  public void run(Application application, HashMap<String, Object> extra) {
    // The target is given as a string, so the compiler cannot check it; a renamed or moved class
    // fails only at run time.
    ReflectiveInitializer.initByClassName("com.taobao.homeai.homeai_taopai.Launcher_Init_Publish", application, extra );
  }
}
