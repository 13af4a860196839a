/*
 * Forwards a component-creation result to its feed layer.
 */
package com.taobao.message.official;

import com.taobao.message.container.annotation.model.InjectResult;

import app.media.ResultConsumer;

/**
 * Passes the inject result of component creation to the layer
 */

public final class CreateComponentConsumer implements ResultConsumer {
  private final OfficialFeedLayer layer;

  private CreateComponentConsumer(OfficialFeedLayer layer) {
    this.layer = layer;
  }

  public static ResultConsumer create(OfficialFeedLayer layer) {
    return new CreateComponentConsumer(layer);
  }

  @Override
  public void accept(Object t) throws Exception {
    // The value must be an InjectResult, since any other type makes this cast throw
    // ClassCastException out of accept; the layer is passed as receiver and first argument.
    layer.handleCreateComponent(layer, (InjectResult) t);
  }
}
