/*
 * Stateless error callback for data initialization: create returns one shared instance, whose
 * accept casts the value to Throwable and calls the layer's static handleInitDataError.
 */
package com.taobao.message.official;

import app.media.ResultConsumer;

/**
 * Passes errors of data initialization to the layer
 */

public final class InitDataErrorConsumer implements ResultConsumer {
  private static final InitDataErrorConsumer instance = new InitDataErrorConsumer();

  private InitDataErrorConsumer() {

  }

  public static ResultConsumer create() {
    return instance;
  }

  @Override
  public void accept(Object t) throws Exception {
    OfficialFeedLayer.handleInitDataError((Throwable) t);
  }
}
