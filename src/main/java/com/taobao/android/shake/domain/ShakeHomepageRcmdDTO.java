/*
 * Parcelable holder for a recommendation's url, title and type strings, so it can pass between
 * Android components in a Parcel; CREATOR rebuilds instances by reading the fields back.
 */
package com.taobao.android.shake.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class ShakeHomepageRcmdDTO implements Parcelable {

	/**
	 * 链接URL
	 */
	public String url;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 类型
	 */
	public String type;

	public ShakeHomepageRcmdDTO() {
	}

	private ShakeHomepageRcmdDTO(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Reads in the same url, title, type order that writeToParcel writes; changing one order
	 * without the other swaps the fields.
	 */
	public void readFromParcel(Parcel source) {
		this.url = source.readString();
		this.title = source.readString();
		this.type = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.url);
		dest.writeString(this.title);
		dest.writeString(this.type);
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ShakeHomepageRcmdDTO> CREATOR = new Parcelable.Creator() {
		public ShakeHomepageRcmdDTO createFromParcel(Parcel source) {
			return new ShakeHomepageRcmdDTO(source);
		}

		public ShakeHomepageRcmdDTO[] newArray(int size) {
			return new ShakeHomepageRcmdDTO[size];
		}
	};
}
