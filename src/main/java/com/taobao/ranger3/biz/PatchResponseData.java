/*
 * Carries a response whose patch field is a list of OperationData entries.
 */
package com.taobao.ranger3.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.data.OperationData;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatchResponseData implements IDataObject, IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	public List<OperationData> patch;
}
