/*
 * Mtop data object holding one account's profile fields, read from AccountInfoResponseData.model:
 * ids, names, descriptions, owner id and nick, images, status, creation and modification times.
 * All of them are strings except roleType and type, which are ints and so default to zero.
 */
package com.taobao.message.accounts.business.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AccountInfoModel implements IMTOPDataObject {
  public String id;
  public String oriId;
    public String catCode;
  public String name;
  public String namespace;
  public String description;
  public String roleDesc;
  public int roleType;
  public String defaultSubscribe;
  public String gmtModified;
  public String gmtCreate;
  public String status;
  public String accountUrlDesc;
  public String tbUserId;
  public String tbUserNick;
  public int type;
  public String actionUrl;
  public String welcome;
  public String logo;
  public String headPic;
  public String authStatus;
  public String attribute;
  public String apps;
}
