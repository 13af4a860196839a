/*
 * Base for account models: holds the shared domain model and account info, with empty setData and
 * refreshData hooks that subclasses override.
 */
package com.taobao.message.accounts.business.account.model;

import com.taobao.message.accounts.business.account.AccountInfo;

public abstract class IAccountModel {

  public  AccountIDomainModel accountIDomainModel;

  public AccountInfo accountInfo;
  public void setData(String key){

  }
  public void setData(Object data, String api){

  }

  public void refreshData(){

  }



}
