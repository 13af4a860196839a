/*
 * Payload of the delete response: one boolean, module, read through isModule and written through
 * setModule, each forwarding to $ipChange when it is set.
 */
package com.taobao.homeai.publisher.post.delete;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopTaobaoAihomeFeedDeleteResponseData implements IMTOPDataObject {
  public static transient volatile IpChange $ipChange;

  /**
   * Public as well as wrapped by accessors; it is false until something sets it.
   */
  public boolean module;

  public boolean isModule() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean)ipChange.ipc$dispatch("isModule.()Z", new Object[] { this })).booleanValue();
    }

    return module;
  }

  public void setModule(boolean module) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setModule.(Z)V", new Object[] { this, new Boolean(module) });
    } else {
      this.module = module;
    }
  }
}
