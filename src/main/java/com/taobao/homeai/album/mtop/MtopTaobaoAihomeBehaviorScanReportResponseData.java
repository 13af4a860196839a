/*
 * Empty payload for the scan report result; it declares only the shared $ipChange hook and no data
 * fields.
 */
package com.taobao.homeai.album.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeBehaviorScanReportResponseData implements IMTOPDataObject{
    public static transient volatile IpChange $ipChange;

	

}
