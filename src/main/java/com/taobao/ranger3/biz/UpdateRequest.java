/*
 * Request object for the mtop.taobao.wireless.airborne.update API at version 1.0, sent with a
 * session and without ecode, plus an expers string that starts as null.
 */
package com.taobao.ranger3.biz;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdateRequest implements IDataObject, IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	public String API_NAME = "mtop.taobao.wireless.airborne.update";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;
	public String expers = null;
}
