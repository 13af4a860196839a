/*
 * Describes a call to the "mtop.taobao.aihome.topic.add" API, version "1.0", through the
 * BaseMtopRequest base, with NEED_ECODE and NEED_SESSION both on by default. Besides those
 * settings it carries topic fields: background colour, group id, description, logo, begin and end
 * times, and title. Every getter and setter first checks the static $ipChange and, when it is set,
 * returns the ipc$dispatch result instead of reading or writing its field. Unlike the other
 * fields, the two times are boxed Long values that start out null.
 */
package com.taobao.homeai.topic.ui.topic.createTopic.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;

public class MtopTaobaoAihomeTopicAddRequest  extends BaseMtopRequest {

	public static transient volatile IpChange $ipChange;

	/**
	 * An instance field rather than a constant, so setAPI_NAME can point one request at another
	 * API name without affecting other requests.
	 */
	private String API_NAME = "mtop.taobao.aihome.topic.add";
	private String VERSION = "1.0";
	/**
	 * Both flags default to true and are only stored and returned by this class.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	private String bgColor = null;
	/**
	 * Defaults to 0 until setGroupId is called; unlike the times, it has no null state.
	 */
	private long groupId = 0L;
	private String description = null;
	private String logo = null;
	/**
	 * Until setBeginTime and setEndTime are called, their getters return 0 for the null Long.
	 */
	private Long beginTime;
	private Long endTime;
	private String title = null;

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
		 * Returns null until setBgColor is called, as do the other String fields.
		 */
		public String getBgColor() {
		IpChange change = $ipChange;
		if(change != null){
			return (String)change.ipc$dispatch(
					"getBgColor.()Ljava/lang/String;", new Object[]{this});
		}
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setBgColor.(Ljava/lang/String;)V",new Object[]{this,bgColor});
			 return;
		}
		this.bgColor = bgColor;
	}

	public long getGroupId() {
		IpChange change = $ipChange;
		if(change != null){
			return ((Number)change.ipc$dispatch(
					"getGroupId.()J", new Object[]{this})).longValue();
		}
		return groupId;
	}

	public void setGroupId(long groupId) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setGroupId.(J)V",new Object[]{this,groupId});
			 return;
		}
		this.groupId = groupId;
	}

	public String getDescription() {
		IpChange change = $ipChange;
		if(change != null){
			return (String)change.ipc$dispatch(
					"getDescription.()Ljava/lang/String;", new Object[]{this});
		}
		return description;
	}

	public void setDescription(String description) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setDescription.(Ljava/lang/String;)V",new Object[]{this,description});
			 return;
		}
		this.description = description;
	}

	public String getLogo() {
		IpChange change = $ipChange;
		if(change != null){
			return (String)change.ipc$dispatch(
					"getLogo.()Ljava/lang/String;", new Object[]{this});
		}
		return logo;
	}

	public void setLogo(String logo) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setLogo.(Ljava/lang/String;)V",new Object[]{this,logo});
			 return;
		}
		this.logo = logo;
	}

	

	/**
	 * A fresh request returns 0 here, and after setBeginTime(1500) it returns 1500. Because
	 * setting 0 also returns 0, a caller cannot tell an unset time from a zero one.
	 */
	public long getBeginTime() {
		IpChange change = $ipChange;
		if(change != null){
			return ((Number)change.ipc$dispatch(
					"getBeginTime.()J", new Object[]{this})).longValue();
		}
		// An unset beginTime is read as 0.
		return beginTime == null ? 0L : beginTime;
	}

	public void setBeginTime(long beginTime) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setBeginTime.(J)V",new Object[]{this,beginTime});
			 return;
		}
		// The long argument is autoboxed, so after any call to this setter the field is non-null.
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		IpChange change = $ipChange;
		if(change != null){
			return ((Number)change.ipc$dispatch(
					"getEndTime.()J", new Object[]{this})).longValue();
		}
		// An unset endTime is read as 0.
		return endTime == null ? 0L : endTime;
	}

	/**
	 * Mirrors setBeginTime: once this runs, getEndTime returns the stored value instead of the 0
	 * it gives for null.
	 */
	public void setEndTime(long endTime) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setEndTime.(J)V",new Object[]{this,endTime});
			 return;
		}
		this.endTime = endTime;
	}

	public String getTitle() {
		IpChange change = $ipChange;
		if(change != null){
			return (String)change.ipc$dispatch(
					"getTitle.()Ljava/lang/String;", new Object[]{this});
		}
		return title;
	}

	public void setTitle(String title) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setTitle.(Ljava/lang/String;)V",new Object[]{this,title});
			 return;
		}
		this.title = title;
	}

	/**
	 * Always throws InstantReloadException with s and its hash code; the request and args
	 * parameters are never read.
	 */
	public static Object ipc$super(MtopTaobaoAihomeTopicAddRequest request, String s, Object... args)
			throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
				Integer.valueOf(s.hashCode()),
				"com/taobao/homeai/topic/ui/topic/createTopic/mtop/MtopTaobaoAihomeTopicAddRequest"));
	}
}
