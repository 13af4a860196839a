package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import com.taobao.android.launcher.biz.ReflectiveInitializer;
import com.taobao.tao.homepage.launcher.MessageLauncher;

public class MessageInitTask extends ConditionalTask {
  public MessageInitTask(String name) {
    super(name);
  }

  @Override
  public void run(Application application, HashMap<String, Object> extra) {
    // The SDK's unified entry first: with a session it starts the data SDK of each channel
    // (ConversationInitializer), whose providers the IM start below reads.
    new MessageLauncher().init(application, extra);
    // Named by string: renaming or moving that class fails only at runtime, not at compile time.
    ReflectiveInitializer.initByClassName("com.taobao.homeai.message.sdk.Launcher_InitMessage", application, extra);
  }
}
