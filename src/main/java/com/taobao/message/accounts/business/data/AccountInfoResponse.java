/*
 * Mtop response wrapper exposing the account-info payload; getData returns null until setData is
 * called.
 */
package com.taobao.message.accounts.business.data;

import mtopsdk.mtop.domain.BaseOutDo;

public class AccountInfoResponse extends BaseOutDo {

  private AccountInfoResponseData data;

  @Override public Object getData() {
    return data;
  }

  public void setData(AccountInfoResponseData data) {
    this.data = data;
  }
}
