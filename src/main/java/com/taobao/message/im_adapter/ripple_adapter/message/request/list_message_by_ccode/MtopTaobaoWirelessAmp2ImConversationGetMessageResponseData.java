/*
 * Payload of the getMessage response: the fetched messages as a list of ProtocolInfo, plus a
 * hasMore flag. Both are plain fields behind accessors that defer to the static $ipChange whenever
 * it is non-null.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.list_message_by_ccode;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ripple.base.procotol.ProtocolInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationGetMessageResponseData implements IMTOPDataObject {
  public static transient volatile IpChange $ipChange;
  /**
   * 消息内容
   */
  private List<ProtocolInfo> dataProtocols;
  //是否还有更多
  private boolean hasMore;

  /**
   * Returns the stored list itself, not a copy, so changes made through it are seen by this
   * object. It is null if the list was never set. A dispatched result goes through an unchecked
   * cast to List<ProtocolInfo>.
   */
  public List<ProtocolInfo> getDataProtocols() {
    IpChange change = $ipChange;
    if (change != null) {
      return (List<ProtocolInfo>) change.ipc$dispatch("getDataProtocols.()Ljava/util/List;", new Object[]{this});
    } else {
      return dataProtocols;
    }
  }

  /**
   * Without a dispatcher this is false, the default for a boolean field, until setHasMore is
   * called.
   */
  public boolean getHasMore() {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Boolean) change.ipc$dispatch("getHasMore.()Z", new Object[]{this})).booleanValue();
    } else {
      return hasMore;
    }
  }

  public void setHasMore(boolean hasMore) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setHasMore.(Z)V", new Object[]{this, new Boolean(hasMore)});
    } else {
      this.hasMore = hasMore;
    }
  }

  public void setDataProtocols(List<ProtocolInfo> dataProtocols) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setDataProtocols.(Ljava/util/List;)V", new Object[]{this, dataProtocols});
    } else {
      this.dataProtocols = dataProtocols;
    }
  }

}
