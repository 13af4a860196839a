/*
 * Keeps a PasterItemBean next to SocialRecordVideoActivityV2 and, when StickerParser reports a
 * parsed StickerDocument1, calls the activity's onStickerLoaded with that item and the document.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.tixel.api.content.StickerDocument1;

import app.core.StickerParser;

public final class SocialV2PasterSelectListener implements StickerParser.ParseCallback {
  private final SocialRecordVideoActivityV2 activity;
  /**
   * Final and set in the constructor, so each parse result is paired with the item this listener
   * was created for.
   */
  private final PasterItemBean pasterItem;

  public SocialV2PasterSelectListener(SocialRecordVideoActivityV2 activity,PasterItemBean pasterItem) {
    this.activity = activity;
    this.pasterItem = pasterItem;
  }

  @Override
  public void onParsed(StickerDocument1 arg0) {
    IpChange ipChange = $ipChange;
    // A non-null $ipChange takes the call with this and the document instead of the activity.
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/content/StickerDocument1;)V", new Object[]{this, arg0});
      return;
    }
    // Differs from SocialV2PasterApplyListener only in calling onStickerLoaded instead of
    // onZipStickerLoaded.
    activity.onStickerLoaded(pasterItem,arg0);
  }
  public static transient volatile IpChange $ipChange;
}
