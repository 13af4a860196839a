/*
 * Captures a MediaJoinBuilder and a Project at construction and, on each value from RxJava, calls
 * SocialRecordVideoActivityV2.onMergeComplete with both plus that value cast to String. Unlike
 * ProjectNameConsumer, it also hands over the builder.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;

import io.reactivex.functions.Consumer;
import app.core.MediaJoinBuilder;

public final class V2ProjectNameConsumer implements Consumer {

  private final SocialRecordVideoActivityV2 activity;
  private final MediaJoinBuilder presenter;
  /**
   * Both bound values are final, so repeated accept calls report the same builder and project.
   */
  private final Project project;

  public V2ProjectNameConsumer(SocialRecordVideoActivityV2 activity, MediaJoinBuilder presenter, Project project) {
    this.activity = activity;
    this.presenter = presenter;
    this.project = project;
  }

  @Override
  public void accept(Object arg0) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, arg0});
      return;
    }
    activity.onMergeComplete(presenter, project, (String)arg0);
  }
  public static transient volatile IpChange $ipChange;
}
