/*
 * Plain data holder for a banner's id, link and pic strings, typed as an IMTOPDataObject.
 */
package com.taobao.taobao.scancode.gateway.object;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ScancodeBannerInfo implements IMTOPDataObject {

  public static transient volatile IpChange $ipChange;
  public String id;
  public String link;
  public String pic;
}
