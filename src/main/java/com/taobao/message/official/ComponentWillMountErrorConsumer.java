/*
 * Stateless error callback for mounting: create always returns one shared instance, and accept
 * casts the value to Throwable for the layer's static handler, so no layer reference is held.
 */
package com.taobao.message.official;

import app.media.ResultConsumer;

/**
 * Passes errors raised while the component mounts to the layer
 */

public final class ComponentWillMountErrorConsumer implements ResultConsumer {
  private static final ComponentWillMountErrorConsumer instance =
      new ComponentWillMountErrorConsumer();

  private ComponentWillMountErrorConsumer() {

  }

  public static ResultConsumer create() {
    return instance;
  }

  @Override
  public void accept(Object t) throws Exception {
    OfficialFeedLayer.handleComponentWillMountError((Throwable) t);
  }
}
