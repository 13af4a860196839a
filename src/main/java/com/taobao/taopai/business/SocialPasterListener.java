/*
 * Keeps a PasterItemBean alongside SocialRecordVideoActivity so that when StickerParser reports a
 * parsed StickerDocument1, onStickerLoaded gets both the item and the document.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.tixel.api.content.StickerDocument1;

import app.core.StickerParser;

public final class SocialPasterListener implements StickerParser.ParseCallback {

  private final SocialRecordVideoActivity activity;
  /**
   * The parse callback itself carries only the document; this field supplies the item passed at
   * construction.
   */
  private final PasterItemBean pasterItem;

  public SocialPasterListener(SocialRecordVideoActivity activity,PasterItemBean pasterItem) {
    this.activity = activity;
      this.pasterItem = pasterItem;
  }

  @Override
  public void onParsed(StickerDocument1 arg0) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/content/StickerDocument1;)V", new Object[]{this, arg0});
      return;
    }
    // Runs only when $ipChange is null or not an IpChange; otherwise the dispatch above handles
    // the document.
    activity.onStickerLoaded(pasterItem,arg0);
  }
  public static transient volatile IpChange $ipChange;
}
