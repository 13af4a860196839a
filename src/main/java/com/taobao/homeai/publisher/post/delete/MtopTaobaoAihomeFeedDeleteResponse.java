/*
 * Typed response for the content delete call. It extends BaseOutDo and narrows getData to the
 * payload type below, which setData fills. As in the request, both accessors forward to $ipChange
 * when it is set, and otherwise read or write the data field.
 */
package com.taobao.homeai.publisher.post.delete;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAihomeFeedDeleteResponse extends BaseOutDo {
  public static transient volatile IpChange $ipChange;
  /**
   * Null until setData runs, so callers of getData must handle a missing payload.
   */
  private MtopTaobaoAihomeFeedDeleteResponseData data;

  @Override
  public MtopTaobaoAihomeFeedDeleteResponseData getData() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (MtopTaobaoAihomeFeedDeleteResponseData)ipChange.ipc$dispatch("getData.()Lcom/taobao/homeai/publisher/post/delete/MtopTaobaoAihomeFeedDeleteResponseData;", new Object[] { this });
    }

    return data;
  }

  public void setData(MtopTaobaoAihomeFeedDeleteResponseData data) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setData.(Lcom/taobao/homeai/publisher/post/delete/MtopTaobaoAihomeFeedDeleteResponseData;)V", new Object[] { this, data });
    } else {
      this.data = data;
    }
  }

  // Hot-patch hook for super calls; this class has none, so every lookup fails.
  public static Object ipc$super(MtopTaobaoAihomeFeedDeleteResponse response, String methodName, Object... args)
      throws InstantReloadException {
    // The discarded call still throws NullPointerException when methodName is null, before the
    // exception below is built.
    methodName.hashCode();
    // The message carries the unmatched name, its hash code and the slash-separated class path.
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()),
        "com/taobao/homeai/publisher/post/delete/MtopTaobaoAihomeFeedDeleteResponse"));
  }
}
