/*
 * Mtop response wrapper for modified components; getData returns the payload last given to
 * setData, or null before that.
 */
package com.taobao.message.accounts.business.data;

import mtopsdk.mtop.domain.BaseOutDo;

public class AccountModifiedComponentsResponse extends BaseOutDo {

  private AccountModifiedComponentsResponseData data;

  @Override public Object getData() {
    return data;
  }

  public void setData(AccountModifiedComponentsResponseData data) {
    this.data = data;
  }
}
