/*
 * Mtop data object holding an account's fan count, as text, and fan logos.
 */
package com.taobao.message.accounts.business.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AccountFansModel implements IMTOPDataObject {

  public List<String> fansLogo;

  public String fansNum;
}
