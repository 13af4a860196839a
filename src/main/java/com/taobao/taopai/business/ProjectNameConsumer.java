/*
 * Binds a Project to SocialRecordVideoActivity when created, then on each value delivered by
 * RxJava calls onClipsJoined with that Project and the value cast to String.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;

import io.reactivex.functions.Consumer;

public final class ProjectNameConsumer implements Consumer {

  private final SocialRecordVideoActivity activity;
  /**
   * Fixed at construction, so every accept call reports the same project whatever value arrives.
   */
  private final Project project;

  public ProjectNameConsumer(SocialRecordVideoActivity activity, Project project) {
    this.activity = activity;
    this.project = project;
  }

  @Override
  public void accept(Object arg0) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, arg0});
      return;
    }
    activity.onClipsJoined(project, (String)arg0);
  }

  public static transient volatile IpChange $ipChange;
}
