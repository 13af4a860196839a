/*
 * Shared, stateless error callback for component creation: create hands out the same instance
 * every time, and accept casts to Throwable before calling the layer's static handler.
 */
package com.taobao.message.official;

import app.media.ResultConsumer;

/**
 * Passes errors of component creation to the layer
 */

public final class CreateComponentErrorConsumer implements ResultConsumer {
  private static final CreateComponentErrorConsumer instance = new CreateComponentErrorConsumer();

  private CreateComponentErrorConsumer() {

  }

  public static ResultConsumer create() {
    return instance;
  }

  @Override
  public void accept(Object t) throws Exception {
    OfficialFeedLayer.handleCreateComponentError((Throwable) t);
  }
}
