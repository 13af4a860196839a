/*
 * Adapts a MtopFinishListener callback to MtopPopCheckHelper.onUserCheckFinished. The constructor
 * captures the helper, an h instance, two strings, a strictMode flag and the user-check listener.
 * onFinished appends the finish event and result object to those six values and forwards all eight
 * in that order.
 */
package com.taobao.tbpoplayer.preCheck;

import com.alibaba.poplayer.norm.IUserCheckRequestListener;
import com.alibaba.poplayer.trigger.h;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;

public class MtopPopCheckHelper$$Lambda$3 implements MtopCallback.MtopFinishListener {
   private final MtopPopCheckHelper arg$0;
  private final h arg$1;
  private final String arg$2;
  private final boolean arg$3;
  private final String arg$4;
  private final IUserCheckRequestListener arg$5;

  /**
   * Each value is stored as given, with no null checks, so its meaning is whatever
   * onUserCheckFinished makes of that position.
   */
  public MtopPopCheckHelper$$Lambda$3(MtopPopCheckHelper helper, h triggerContext, String tag, boolean strictMode, String fallbackAction, IUserCheckRequestListener listener) {
    this.arg$0 = helper;
    this.arg$1 = triggerContext;
    this.arg$2 = tag;
    this.arg$3 = strictMode;
    this.arg$4 = fallbackAction;
    this.arg$5 = listener;
  }

  @Override
  public void onFinished(MtopFinishEvent event, Object obj) {
    // A non-null $ipChange takes the call instead, and onUserCheckFinished is then not reached.
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V",new Object[]{this,event,obj});return;}MtopPopCheckHelper.onUserCheckFinished(this.arg$0 , this.arg$1 , this.arg$2 , this.arg$3 , this.arg$4 , this.arg$5 , event , obj);
  }

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
}
