/*
 * Adapts the feed layer to IGetItemNameListener, so code expecting that listener gets item names
 * from the layer; each getItemName call is answered by getItemNameFor with the layer and the given
 * MessageVO.
 */
package com.taobao.message.official;

import com.taobao.message.chat.component.messageflow.base.IGetItemNameListener;
import com.taobao.message.ui.messageflow.data.MessageVO;

public final class ItemNameListener implements IGetItemNameListener {
  private final OfficialFeedLayer layer;

  private ItemNameListener(OfficialFeedLayer layer) {
    this.layer = layer;
  }

  public static IGetItemNameListener create(OfficialFeedLayer layer) {
    return new ItemNameListener(layer);
  }

  @Override
  public String getItemName(MessageVO messageVO) {
    return layer.getItemNameFor(layer, messageVO);
  }
}
