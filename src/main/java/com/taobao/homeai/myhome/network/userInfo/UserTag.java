/*
 * Tag shown as an image with a name, its width and height held as strings.
 */
package com.taobao.homeai.myhome.network.userInfo;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class UserTag implements IMTOPDataObject {
  public String width;
  public String height;
  public String img;
  public String name;
}
