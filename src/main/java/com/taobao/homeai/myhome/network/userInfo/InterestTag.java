/*
 * Interest tag with an id, a name and a used value held as a string.
 */
package com.taobao.homeai.myhome.network.userInfo;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class InterestTag implements IMTOPDataObject {
  public String tagId;
  public String tagName;
  public String used;
}
