/*
 * Carries an update response whose update field is a list of DeployData entries.
 */
package com.taobao.ranger3.biz;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdateResponseData implements IDataObject, IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	public List<DeployData> update;
}
