/*
 * Adapts a static CommonBizFeature callback to ResultConsumer. The factory captures one
 * CommonBizFeature, and accept casts each value to PageLifecycle and forwards both to
 * _lambda$componentWillMount$13. A value of any other type throws ClassCastException.
 */
package com.taobao.message.chat.component.chat;

import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;

import app.media.ResultConsumer;

/**
 * Lambda
 */
public final /* synthetic */ class CommonBizFeature$$Lambda$1 implements ResultConsumer {

  private final CommonBizFeature feature;

  private CommonBizFeature$$Lambda$1(CommonBizFeature feature) {
    this.feature = feature;
  }

  public static ResultConsumer lambdaFactory$(CommonBizFeature feature) {
    return new CommonBizFeature$$Lambda$1(feature);
  }

  @Override
  public void accept(Object value) throws Exception {
    CommonBizFeature._lambda$componentWillMount$13(feature, (PageLifecycle)value);
  }

}
