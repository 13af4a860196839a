package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import com.taobao.android.launcher.biz.ReflectiveInitializer;

public class MessageInitTask extends ConditionalTask {
  public MessageInitTask(String name) {
    super(name);
  }

  @Override
  public void run(Application application, HashMap<String, Object> extra) {
    // Named by string: renaming or moving that class fails only at runtime, not at compile time.
    ReflectiveInitializer.initByClassName("com.taobao.homeai.message.sdk.Launcher_InitMessage", application, extra);
  }
}
