/*
 * Mtop response wrapper whose getData returns the fans payload stored by setData, or null before
 * that.
 */
package com.taobao.message.accounts.business.data;

import mtopsdk.mtop.domain.BaseOutDo;

public class AccountFansResponse extends BaseOutDo {

  private AccountFansResponseData data;

  @Override public Object getData() {
    return data;
  }

  public void setData(AccountFansResponseData data) {
    this.data = data;
  }
}
