/*
 * Holds a country's area code, name, code and check pattern and carries them across Android
 * Parcels. writeToParcel writes the four strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Each method first checks the static
 * $ipChange hook; when it is set, the method passes its signature string and arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.ali.user.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class CountryData implements Parcelable {

    public static transient volatile IpChange $ipChange;

    public String areaCode;
    public String countryName;
    public String countryCode;
    public String checkPattern;

    @Override
    public int describeContents() {
        // Copying the volatile field into a local means the check and the dispatch use the same
        // hook, even if the field changes in between.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I",
                    new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V",
                    new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // The write order must match the reads in CountryData(Parcel), or the fields come back
        // shifted.
        dest.writeString(this.areaCode);
        dest.writeString(this.countryName);
        dest.writeString(this.countryCode);
        dest.writeString(this.checkPattern);
    }

    public static final Creator<CountryData> CREATOR = new Creator<CountryData>() {

        public static transient volatile IpChange $ipChange;

        @Override
        public CountryData createFromParcel(Parcel in) {
            return (CountryData) (($ipChange instanceof IpChange) ? $ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/ali/user/mobile/model/CountryData;", new Object[]{this, in}) : new CountryData(in));
        }

        @Override
        public CountryData[] newArray(int size) {
            // Without the hook, this returns an array of the requested size with every slot null.
            return (CountryData[]) (($ipChange instanceof IpChange) ? $ipChange.ipc$dispatch("newArray.(I)[Lcom/ali/user/mobile/model/CountryData;", new Object[]{this, new Integer(size)}) : new CountryData[size]);
        }
    };

    public CountryData() {
    }

    public CountryData(Parcel in) {
        this.areaCode = in.readString();
        this.countryName = in.readString();
        this.countryCode = in.readString();
        this.checkPattern = in.readString();
    }
}
