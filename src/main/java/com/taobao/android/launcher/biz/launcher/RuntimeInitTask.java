/*
 * Launcher task whose run calls the static RuntimeInitializer.init with no arguments, ignoring the
 * Application and extra map; shouldRun reports false.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import app.media.RuntimeInitializer;

public class RuntimeInitTask extends ConditionalTask {
  public RuntimeInitTask(String name) {
    super(name);
  }

  @Override
  public void run(Application application, HashMap<String, Object> extra) {
    RuntimeInitializer.init();
  }

  @Override
  public boolean shouldRun() {
    return false;
  }
}
