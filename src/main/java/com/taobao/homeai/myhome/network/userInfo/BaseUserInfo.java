/*
 * Profile fields shared by UserInfo and GuideUserInfo, including the follow and fan flags.
 */
package com.taobao.homeai.myhome.network.userInfo;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class BaseUserInfo implements IMTOPDataObject {
  public String userId;
  public String avatar;
  public boolean followed;
  public boolean myFans;
  public String displayName;
  public String signText;
  public String ageGroupName;
}
