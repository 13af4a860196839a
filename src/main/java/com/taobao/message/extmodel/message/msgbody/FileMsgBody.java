/*
 * Stores one string, fileMeta, on top of BaseMsgBody and reads or writes it directly, unless the
 * static $ipChange hook is set, in which case both accessors forward to ipc$dispatch instead.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class FileMsgBody extends BaseMsgBody{
  public static transient volatile IpChange $ipChange;

  public String getFileMeta() {

    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch(
              "getFileMeta.()Ljava/lang/String;",
              new Object[]{this});
    }

    return fileMeta;
  }

  public void setFileMeta(String fileMeta) {

    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch(
              "setFileMeta.(Ljava/lang/String;)V",
              new Object[]{this, fileMeta});
      return;
    }

    this.fileMeta = fileMeta;
  }

  /**
   * The content is opaque to this class: neither accessor parses or checks it, and it is null
   * until setFileMeta runs.
   */
  private String fileMeta;
}
