/*
 * Defines a presenter contract: started with an OpenContext, then driven by resume, pause and
 * destroy callbacks and layer-load notices.
 */
package com.taobao.message.container.dynamic.container;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.layer.ILayer;

public interface CustomPresenter {

  void start(OpenContext context);

  void onResume();

  void onPause();

  void onDestroy();

  void onLayerLoaded(String layerId, ILayer layer);
}
