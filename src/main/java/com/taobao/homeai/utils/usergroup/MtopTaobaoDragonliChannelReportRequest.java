/*
 * Holds the parameters of the channel report request as a mutable data object that implements
 * IMTOPDataObject: an API name, a version, two boolean flags, an extra string and a numeric type,
 * each with a getter and a setter. Every accessor first checks the shared static $ipChange. When
 * it is set, the call goes to its ipc$dispatch with a signature string and an argument array that
 * starts with this, and that result is used in place of the field.
 */
package com.taobao.homeai.utils.usergroup;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoDragonliChannelReportRequest implements IMTOPDataObject {

	/**
	 * Shared by all instances and read on every accessor call. Being volatile, a handler assigned
	 * on one thread is seen by others without locking; while it is null, each accessor reads or
	 * writes its own field.
	 */
	public  transient static volatile IpChange $ipChange;

	/**
	 * Defaults name the endpoint and version of the call, with neither the encoding flag nor the
	 * session flag set; the setters can override each of them per instance.
	 */
	private String API_NAME = "mtop.taobao.dragonli.channel.report";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	/**
	 * Stays null until setExtra is called, so readers of getExtra must handle null.
	 */
	private String extra = null; 

	private long type = 0l;


	public String getAPI_NAME() {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[] { this });
		}

		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			// When the call is forwarded, the field is not written here; the handler decides what
			// happens to the new value.
			$ipChange
					.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[] { this, API_NAME });
			return; 
		} 
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			return (String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[] { this });
		}

		return VERSION;
	}

	public void setVERSION(String VERSION) {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			$ipChange
					.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[] { this, VERSION });
			return; 
		} 
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			// The Boolean cast unboxes the dispatcher's Object result, so the handler must return
			// a non-null Boolean.
			return (Boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[] { this });
		}

		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			$ipChange
					.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[] { this, NEED_ECODE });
			return; 
		} 
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			return (Boolean) $ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[] { this });
		}

		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			$ipChange
					.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[] { this, NEED_SESSION });
			return; 
		} 
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getExtra() {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			return (String) $ipChange.ipc$dispatch("getExtra.()Ljava/lang/String;", new Object[] { this });
		}

		return extra;
	}

	public void setExtra(String extra) {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			$ipChange
					.ipc$dispatch("setExtra.(Ljava/lang/String;)V", new Object[] { this, extra });
			return; 
		} 
		this.extra = extra;
	}

	public long getType() {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			// The long comes back boxed and is unboxed through Number.longValue, so any non-null
			// numeric wrapper the handler returns is accepted.
			return ((Number) $ipChange.ipc$dispatch("getType.()J", new Object[] { this })).longValue();
		}

		return type;
	}

	public void setType(long type) {
		if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
			$ipChange
					.ipc$dispatch("setType.(J)V", new Object[] { this, type });
			return; 
		} 
		this.type = type;
	}

}
