/*
 * Hands the transactor produced during data initialization to its feed layer; accept casts the
 * value to LayerTransactor and calls handleInitData with the layer as both receiver and first
 * argument.
 */
package com.taobao.message.official;

import com.taobao.message.container.common.layer.LayerTransactor;

import app.media.ResultConsumer;

/**
 * Passes the layer transactor to the layer during data initialization
 */

public final class InitDataConsumer implements ResultConsumer {
  private final OfficialFeedLayer layer;

  private InitDataConsumer(OfficialFeedLayer layer) {
    this.layer = layer;
  }

  public static ResultConsumer create(OfficialFeedLayer layer) {
    return new InitDataConsumer(layer);
  }

  @Override
  public void accept(Object t) throws Exception {
    layer.handleInitData(layer, (LayerTransactor) t);
  }
}
