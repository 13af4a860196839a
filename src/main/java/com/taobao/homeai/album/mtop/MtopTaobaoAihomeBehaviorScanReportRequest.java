/*
 * Describes the remote call that reports a scan behaviour: the API name, version, two request
 * flags and three String inputs, targetId, targetType and params. Its shape matches the album
 * removal request, but NEED_ECODE defaults to false and every payload field is text that starts as
 * null. A caller fills the inputs with the setters before the request is used. Each accessor first
 * checks the shared $ipChange hook and forwards the call when it is set.
 */
package com.taobao.homeai.album.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;

public class MtopTaobaoAihomeBehaviorScanReportRequest extends BaseMtopRequest{
    public static transient volatile IpChange $ipChange;

	/**
	 * NEED_ECODE is false for this API while NEED_SESSION stays true, and setters can override any
	 * of these per instance.
	 */
	private String API_NAME = "mtop.taobao.aihome.behavior.scan.report";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;


	/**
	 * All three inputs start as null and are stored exactly as given. No setter trims, checks or
	 * converts them, so an empty string stays empty.
	 */
	private String targetId =null;

	private String targetType =null;

	/**
	 * params is held as a single String, so structured parameters have to be turned into text by
	 * the caller.
	 */
	private String params =null;

	/**
	 * The dispatch key joins the method name with its JVM descriptor; no arguments and a String
	 * result give getAPI_NAME.()Ljava/lang/String;.
	 */
	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
			return;
		}
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
		}
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
			return;
		}
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			// The hook returns an Object, so the result is cast to Boolean and unboxed; a null
			// from the hook would throw NullPointerException here.
			return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
			return;
		}
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
			return;
		}
		this.NEED_SESSION = NEED_SESSION;
	}

	
	public String getTargetId() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
		}
		return this.targetId;
	}

	public void setTargetId(String targetId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			// Arguments follow this in the array in declaration order, for example {this,
			// targetId}.
			ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
			return;
		}
		this.targetId = targetId;
	}
	
	public String getTargetType() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getTargetType.()Ljava/lang/String;", new Object[]{this});
		}
		return this.targetType;
	}

	public void setTargetType(String targetType) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setTargetType.(Ljava/lang/String;)V", new Object[]{this, targetType});
			return;
		}
		this.targetType = targetType;
	}
	
	public String getParams() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getParams.()Ljava/lang/String;", new Object[]{this});
		}
		return this.params;
	}

	public void setParams(String params) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setParams.(Ljava/lang/String;)V", new Object[]{this, params});
			return;
		}
		this.params = params;
	}

	/**
	 * Hashes s first, so a null name throws NullPointerException. For any other name it throws
	 * InstantReloadException naming s, its hash and this class.
	 */
	public static Object ipc$super(MtopTaobaoAihomeBehaviorScanReportRequest request, String s, Object... os)
			throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
				Integer.valueOf(s.hashCode()), "com/taobao/homeai/album/mtop/MtopTaobaoAihomeBehaviorScanReportRequest"));
	}

}
