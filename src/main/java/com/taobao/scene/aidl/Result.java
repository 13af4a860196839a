/*
 * Carries a query outcome across the binder: a success flag plus desc and data strings, defaulting
 * to true, empty and empty. writeToParcel and readFromParcel must stay in step, handling a byte
 * for the flag, then desc, then data. CREATOR rebuilds an instance through the private
 * constructor, which is how Proxy.query reads the reply. As elsewhere, every method defers to
 * $ipChange when it is set.
 */
package com.taobao.scene.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class Result implements Parcelable {
	
	public static transient volatile IpChange $ipChange;

	/**
	 * Proxy.query calls createFromParcel on the reply once it has read the 1 marker.
	 */
	public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
		
		public static transient volatile IpChange $ipChange;

		@Override
		public Result createFromParcel(final Parcel parcel) {
			com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
			if (localIpChange != null)
				return ((Result)localIpChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/scene/aidl/Result;",new Object[] { this, parcel }));
			return new Result(parcel);
		}

		@Override
		public Result[] newArray(int size) {
			com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
			if (localIpChange != null)
				return ((Result[])localIpChange.ipc$dispatch("newArray.(I)[Lcom/taobao/scene/aidl/Result;",new Object[] { this, new Integer(size) }));
			return new Result[size];
		}
	};
	/**
	 * These defaults matter only for the public constructor; the parcel constructor overwrites all
	 * three fields.
	 */
	private boolean isSuccess = true;
	
	private String desc = "";
	
	private String data = "";
	
	public Result(){}
	
	private Result(final Parcel parcel) {
		this.readFromParcel(parcel);
	}
	public boolean isSuccess() {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null)
			return ((Boolean)localIpChange.ipc$dispatch("isSuccess.()Z",new Object[] { this })).booleanValue();
		return isSuccess;
	}

	public void setSuccess(boolean success) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("setSuccess.(Z)V",new Object[] { this, new Boolean(success) });
			return;
		}
		isSuccess = success;
	}

	public String getDesc() {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null)
			return ((String)localIpChange.ipc$dispatch("getDesc.()Ljava/lang/String;",new Object[] { this }));
		return desc;
	}

	public void setDesc(String desc) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("setDesc.(Ljava/lang/String;)V",new Object[] { this, desc });
			return;
		}
		this.desc = desc;
	}

	public String getData() {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null)
			return ((String)localIpChange.ipc$dispatch("getData.()Ljava/lang/String;",new Object[] { this }));
		return data;
	}

	public void setData(String data) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("setData.(Ljava/lang/String;)V",new Object[] { this, data });
			return;
		}
		this.data = data;
	}

	@Override
	public int describeContents() {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null)
			return ((Number)localIpChange.ipc$dispatch("describeContents.()I",new Object[] { this })).intValue();
		// 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V",new Object[] { this, dest, new Integer(flags) });
			return;
		}
		// The flag travels as a byte, 1 for true and 0 for false.
		dest.writeByte((byte) (this.isSuccess ? 1 : 0));
		dest.writeString(desc);
		dest.writeString(data);
	}

	public void readFromParcel(final Parcel parcel) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("readFromParcel.(Landroid/os/Parcel;)V",new Object[] { this, parcel });
			return;
		}
		// Only a byte equal to 1 reads back as true; 0 or any other value, such as 2, gives false.
		this.isSuccess = parcel.readByte() == 1;
		// readString returns null when the writer sent null, so desc and data can be null here
		// even though they start as empty strings.
		desc = parcel.readString();
		data = parcel.readString();
	}
}
