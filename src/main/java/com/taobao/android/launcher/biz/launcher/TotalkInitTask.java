package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.ReflectiveInitializer;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

/**
 * Starts the chat rooms' module (its dialogs' routes, the room invites heard on the message
 * channel, its link hook) after the message channel it listens on.
 */
public class TotalkInitTask extends ConditionalTask {
  public TotalkInitTask(String name) {
    super(name);
  }

  @Override
  public void run(Application application, HashMap<String, Object> extra) {
    ReflectiveInitializer.initByClassName("com.taobao.homeai.totalk.Launcher_Init_Totalk", application, extra);
  }
}
