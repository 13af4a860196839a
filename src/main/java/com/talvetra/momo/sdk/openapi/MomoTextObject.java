/*
 * Text share payload holding one string, which checkArgs rejects when StringUtils reports it
 * empty, and which is carried through a Parcel after the superclass fields.
 */
package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import tb.LogUtils;
import tb.StringUtils;

/**
 * 文本媒体类型
 * 
 */
public class MomoTextObject extends MomoBaseObject {
	private String text = "";

    public static final Parcelable.Creator CREATOR = new TextObjectCreator();
	
	public MomoTextObject() {
	}
	
	public MomoTextObject(Parcel p) {
		super(p);
		// Must read after super(p) to mirror writeToParcel, which writes the superclass fields
		// first and the text last.
		text = p.readString();
	}
	
    @Override
    protected final boolean checkArgs() {
    	if (StringUtils.isEmpty(text)) {
			LogUtils.error("TextObject-checkArgs fail, text is invalid");
    		return false;
    	}
        return true;
    }

    @Override
    public int getObjectType() {
        return 0;
    }

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(text);
	}

}
