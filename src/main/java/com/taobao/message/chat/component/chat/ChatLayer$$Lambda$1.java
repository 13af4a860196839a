/*
 * Adapts a static ChatLayer callback to ResultConsumer. The factory captures one ChatLayer, and
 * accept casts each value to ChatContract.IChat and passes it with that layer to
 * _lambda$componentWillMount$30. A value of any other type throws ClassCastException.
 */
package com.taobao.message.chat.component.chat;

import com.taobao.message.chat.api.component.chat.ChatContract;

import app.media.ResultConsumer;

/**
 * Lambda
 */
public final /* synthetic */ class ChatLayer$$Lambda$1 implements ResultConsumer {

  private final ChatLayer layer;

  private ChatLayer$$Lambda$1(ChatLayer layer) {
    this.layer = layer;
  }

  public static ResultConsumer lambdaFactory$(ChatLayer layer) {
    return new ChatLayer$$Lambda$1(layer);
  }

  @Override
  public void accept(Object value) throws Exception {
    ChatLayer._lambda$componentWillMount$30(layer, (ChatContract.IChat)value);
  }

}
