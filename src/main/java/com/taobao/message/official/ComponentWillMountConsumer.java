/*
 * Routes a mounting result to its feed layer: accept casts the received value to LayerTransactor
 * and hands it to handleComponentWillMount, passing the same layer as both receiver and first
 * argument.
 */
package com.taobao.message.official;

import com.taobao.message.container.common.layer.LayerTransactor;

import app.media.ResultConsumer;

/**
 * Passes the layer transactor to the layer while the component mounts
 */

public final class ComponentWillMountConsumer implements ResultConsumer {
  private final OfficialFeedLayer layer;

  private ComponentWillMountConsumer(OfficialFeedLayer layer) {
    this.layer = layer;
  }

  public static ResultConsumer create(OfficialFeedLayer layer) {
    return new ComponentWillMountConsumer(layer);
  }

  @Override
  public void accept(Object t) throws Exception {
    layer.handleComponentWillMount(layer, (LayerTransactor) t);
  }
}
