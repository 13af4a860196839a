/*
 * Captures no state, so the factory returns one shared instance. Its accept casts each value to
 * Throwable and passes it to CommonBizFeature._lambda$componentWillMount$14.
 */
package com.taobao.message.chat.component.chat;

import app.media.ResultConsumer;

/**
 * Lambda
 */
public final /* synthetic */ class CommonBizFeature$$Lambda$2 implements ResultConsumer {

  private static final CommonBizFeature$$Lambda$2 instance = new CommonBizFeature$$Lambda$2();

  private CommonBizFeature$$Lambda$2() {
  }

  public static ResultConsumer lambdaFactory$() {
    return instance; // singleton instance
  }

  @Override
  public void accept(Object value) throws Exception {
    CommonBizFeature._lambda$componentWillMount$14((Throwable)value);
  }

}
