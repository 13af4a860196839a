/*
 * Webpage share payload with no fields of its own: link, title, description and thumbnail are
 * superclass fields set through these accessors, and checkArgs requires all four before the object
 * is accepted.
 */
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import tb.LogUtils;
import tb.StringUtils;

/**
 * 网页媒体类型
 * 
 */
public class MomoWebpageObject extends MomoBaseObject {

    public static final Parcelable.Creator CREATOR = new WebpageObjectCreator();
	
	public MomoWebpageObject() {
	}
	
	public MomoWebpageObject(Parcel p) {
		super(p);
	}
	
    @Override
    protected final boolean checkArgs() {
    	if (StringUtils.isEmpty(actionUrl)) {
    		LogUtils.error("MomoWebpageObject-checkArgs fail, actionUrl is invalid");
    		return false;
    	}
    	// The thumbnail must be present and at most 32768 bytes (32 KB); a 40000-byte thumbnail
    	// fails here, and a null one is logged with size -1.
    	if (thumbData == null || thumbData.length > 32768) {
    		LogUtils.error("MomoWebpageObject-checkArgs fail, thumbData is invalid," + "size is " + (thumbData != null ? thumbData.length : -1) + "! more then 32768.");
    		return false;
    	} 
    	if (StringUtils.isEmpty(title)) {
    		LogUtils.error("MomoWebpageObject-checkArgs fail, title is invalid");
    		return false;
    	}
    	if (StringUtils.isEmpty(description)) {
    		LogUtils.error("MomoWebpageObject-checkArgs fail, description is invalid");
    		return false;
    	}
        return true;
    }

	public String getActionUrl() {
		return actionUrl;
	}

	public String getDescription() {
		return description;
	}

    @Override
    public int getObjectType() {
        // Type code 2 marks a webpage.
        return 2;
    }

	public byte[] getThumbData() {
        return thumbData;
	}

	public String getTitle() {
		return title;
	}

	public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
	}

	public void setDescription(String description) {
        this.description = description;
	}

	public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
	}

	public void setTitle(String title) {
        this.title = title;
	}

	/**
	 * Writes only the superclass fields, matching the Parcel constructor, which reads nothing
	 * beyond super(p); adding a field needs changes in both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

}
