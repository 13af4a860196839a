/*
 * Describes one call to the feed delete API as a plain data object. The API name, the version
 * "1.0" and two flags that start as true are preset on each instance, and id is the value a caller
 * fills in. Every getter and setter first reads the static $ipChange. When it is set, the call
 * goes through ipc$dispatch with a signature string and the arguments, and that result replaces
 * the field access. Otherwise the accessors read or write the fields directly, with no checks on
 * the values.
 */
package com.taobao.android.cmykit.post.delete;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeFeedDeleteRequest implements IMTOPDataObject {

	/**
	 * Static and shared by every instance; while it is null, each accessor below simply reads or
	 * writes its field.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * The only field without a default; it stays null until setId is called.
	 */
	private String id;
	/**
	 * Preset on each instance but still settable, so one object can be pointed at another API name
	 * through setAPI_NAME.
	 */
	private String API_NAME = "mtop.taobao.aihome.feed.delete";
	// 版本
	private String VERSION = "1.0";
	// 是否需要ecode
	private boolean NEED_ECODE = true;
	// 本次请求是否需要session
	private boolean NEED_SESSION = true;

	public String getAPI_NAME() {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		return ipChange != null ? ((String)ipChange.ipc$dispatch(
				"getAPI_NAME.()Ljava/lang/String;", new Object[]{this}))
				:API_NAME;
	}

	public void setAPI_NAME(final String API_NAME) {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",
					new Object[]{this,API_NAME});
		} else {
			this.API_NAME = API_NAME;
		}
	}

	public String getVERSION() {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		return ipChange != null ? ((String)ipChange.ipc$dispatch(
				"getVERSION.()Ljava/lang/String;", new Object[]{this}))
				: VERSION;
	}

	public void setVERSION(final String VERSION) {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",
					new Object[]{this,VERSION});
		} else {
			this.VERSION = VERSION;
		}
	}

	public boolean isNEED_ECODE() {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		return (ipChange != null) ? ((Boolean)ipChange.
				ipc$dispatch("isNEED_ECODE.()Z",new Object[]{this})).booleanValue():NEED_ECODE;
	}

	public void setNEED_ECODE(final boolean NEED_ECODE) {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		if (ipChange != null) {
			// The boolean is boxed into a Boolean because ipc$dispatch takes its arguments as an
			// Object array.
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",
					new Object[]{this,new Boolean(NEED_ECODE)});
		} else {
			this.NEED_ECODE = NEED_ECODE;
		}
	}

	public boolean isNEED_SESSION() {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		return (ipChange != null) ? ((Boolean)ipChange.
				ipc$dispatch("isNEED_SESSION.()Z",new Object[]{this})).booleanValue():NEED_SESSION;
	}

	public void setNEED_SESSION(final boolean NEED_SESSION) {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V",
					new Object[]{this, new Boolean(NEED_SESSION)});
		} else {
			this.NEED_SESSION = NEED_SESSION;
		}
	}

	public String getId() {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		return ipChange != null ? ((String)ipChange.ipc$dispatch(
				"getId.()Ljava/lang/String;", new Object[]{this})) : id;
	}

	public void setId(final String id) {
		final IpChange ipChange = MtopTaobaoAihomeFeedDeleteRequest.$ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V",
					new Object[]{this,id});
		} else {
			this.id = id;
		}
	}

}
