/*
 * Holds the fields that describe a new topic: title, description, logo, group id, begin and end
 * times, background colour, and whether group members get a notice. Each field is public and also
 * has a getter and a setter. Those accessors first read the static $ipChange and, when it is
 * non-null, pass the call to ipc$dispatch with a method descriptor string and the arguments,
 * returning its result without touching the field. Writing a public field directly skips that
 * check entirely.
 */
package com.taobao.homeai.topic.ui.topic.createTopic.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateInfo implements IMTOPDataObject{

	/**
	 * Static, so a single non-null value reroutes the accessors of every instance at once.
	 */
	public static transient volatile IpChange $ipChange;

	public String title;
	public String description;
	public String logo;
	/**
	 * Starts at 0 until it is set.
	 */
	public long groupId;
	/**
	 * Both times default to 0 and are stored exactly as given, with no check that beginTime comes
	 * before endTime.
	 */
	public long beginTime;
	public long endTime;
	public String bgColor;
	/**
	 * Defaults to false.
	 */
	public boolean noticeGroupMember;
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
			 // The dispatch result is dropped and the return skips the assignment, so in this case
			 // the field keeps its old value.
			 change.ipc$dispatch("setTitle.(Ljava/lang/String;)V",new Object[]{this,title});
			 return;
		}
		this.title = title;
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

	public long getGroupId() {
		IpChange change = $ipChange;
		if(change != null){
			// The result is cast to Number, so either an Integer or a Long from ipc$dispatch
			// converts; any other type throws ClassCastException, and null throws
			// NullPointerException.
			return ((Number)change.ipc$dispatch(
					"getGroupId.()J", new Object[]{this})).longValue();
		}
		return groupId;
	}

	public void setGroupId(long groupId) {
		IpChange change = $ipChange;
		if(change != null){
			 // groupId is autoboxed to a Long inside the argument array.
			 change.ipc$dispatch("setGroupId.(J)V",new Object[]{this,groupId});
			 return;
		}
		this.groupId = groupId;
	}

	public long getBeginTime() {
		IpChange change = $ipChange;
		if(change != null){
			return ((Number)change.ipc$dispatch(
					"getBeginTime.()J", new Object[]{this})).longValue();
		}
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setBeginTime.(J)V",new Object[]{this,beginTime});
			 return;
		}
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		IpChange change = $ipChange;
		if(change != null){
			return ((Number)change.ipc$dispatch(
					"getEndTime.()J", new Object[]{this})).longValue();
		}
		return endTime;
	}

	public void setEndTime(long endTime) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setEndTime.(J)V",new Object[]{this,endTime});
			 return;
		}
		this.endTime = endTime;
	}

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

	public boolean isNoticeGroupMember() {
		IpChange change = $ipChange;
		if(change != null){
			// A null result here throws NullPointerException when it is unboxed.
			return ((Boolean)change.ipc$dispatch(
					"isNoticeGroupMember.()Z", new Object[]{this})).booleanValue();
		}
		return noticeGroupMember;
	}

	public void setNoticeGroupMember(boolean noticeGroupMember) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setNoticeGroupMember.(Z)V",new Object[]{this,noticeGroupMember});
			 return;
		}
		this.noticeGroupMember = noticeGroupMember;
	}
}
