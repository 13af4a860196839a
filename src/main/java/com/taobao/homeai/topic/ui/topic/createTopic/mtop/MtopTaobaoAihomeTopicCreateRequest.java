/*
 * Describes a call to the "mtop.taobao.aihome.topic.create" API, version "1.0", through
 * BaseMtopRequest, with NEED_ECODE and NEED_SESSION defaulting to true. The topic itself travels
 * as a single String in createInfo rather than as separate fields. Each accessor first checks the
 * static $ipChange and, when it is set, returns the ipc$dispatch result instead of using the
 * field, and in that case setters leave the field unchanged.
 */
package com.taobao.homeai.topic.ui.topic.createTopic.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;

public class MtopTaobaoAihomeTopicCreateRequest extends BaseMtopRequest {

	public static transient volatile IpChange $ipChange;

	/**
	 * Per-instance and writable through setAPI_NAME, so changing it affects only this request.
	 */
	private String API_NAME = "mtop.taobao.aihome.topic.create";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Null until setCreateInfo is called; this class stores the string exactly as given and
	 * neither checks nor parses it.
	 */
	private String createInfo = null;

	public String getAPI_NAME() {
		IpChange change = $ipChange;
		if(change != null){
			return (String)change.ipc$dispatch(
					"getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",new Object[]{this,API_NAME});
			 return;
		}
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		IpChange change = $ipChange;
		if(change != null){
			return (String)change.ipc$dispatch(
					"getVERSION.()Ljava/lang/String;", new Object[]{this});
		}
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",new Object[]{this,VERSION});
			 return;
		}
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange change = $ipChange;
		if(change != null){
			return ((Boolean)change.ipc$dispatch(
					"isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setNEED_ECODE.(Z)V",new Object[]{this,NEED_ECODE});
			 return;
		}
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange change = $ipChange;
		if(change != null){
			return ((Boolean)change.ipc$dispatch(
					"isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setNEED_SESSION.(Z)V",new Object[]{this,NEED_SESSION});
			 return;
		}
		this.NEED_SESSION = NEED_SESSION;
	}

	/**
	 * Returns null when setCreateInfo has not yet been called on this instance.
	 */
	public String getCreateInfo() {
		IpChange change = $ipChange;
		if(change != null){
			return (String)change.ipc$dispatch(
					"getCreateInfo.()Ljava/lang/String;", new Object[]{this});
		}
		return createInfo;
	}

	public void setCreateInfo(String createInfo) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setCreateInfo.(Ljava/lang/String;)V",new Object[]{this,createInfo});
			 return;
		}
		this.createInfo = createInfo;
	}

	/**
	 * Always throws InstantReloadException naming s and its hash code; the request and args
	 * parameters are never read.
	 */
	public static Object ipc$super(MtopTaobaoAihomeTopicCreateRequest request, String s, Object... args)
			throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
				Integer.valueOf(s.hashCode()),
				"com/taobao/homeai/topic/ui/topic/createTopic/mtop/MtopTaobaoAihomeTopicCreateRequest"));
	}
}
