/*
 * Carries the payload of the newer anti-fake response and turns its string trust code into
 * AUTHENTIC, FAKE or ERROR; getDefaultBlueStarData builds a fallback record in the ERROR state.
 * The object can be passed in a Parcel, where writeToParcel, readFromParcel and CREATOR all handle
 * the same six strings in one fixed order, so a change to one of them must be made in all three.
 * type and shortName are not parcelled, so a copy rebuilt from a parcel has type 1 and shortName
 * null.
 */
package com.taobao.taobao.scancode.antifake.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.Globals;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 反假返回的数据
 */
public class BlueStarResponseDataNew implements Parcelable, IMTOPDataObject {
    public transient static volatile IpChange $ipChange;
    private static final String TRUST_VALUE_ERROR = "3";
    private static final String TRUST_VALUE_AUTHENIC = "1";
    private static final String TRUST_VALUE_FAKE = "2";
    private static final String DEFAULT_FAKE_LINE1 = Globals.getApplication().getString(R.string.scancode_antifake_tips_fake_line1);
    private static final String DEFAULT_FAKE_LINE2 = Globals.getApplication().getString(R.string.scancode_antifake_tips_fake_line2);
    private static final String DEFAULT_FAKE_LINE3 = Globals.getApplication().getString(R.string.scancode_antifake_tips_fake_line3);
    public int type = 1;
    public String shortName;
    public String compatibleLink;

    public String trust;
    public String scanCount;

    public String certificationInfo;
    public String h5Url;
    public String defineMenu;


    public BlueStarResponseDataNew() {
    }
    /**
     * The argument order matches the order writeToParcel uses, which createFromParcel depends on;
     * type and shortName are not set here.
     */
    public BlueStarResponseDataNew( String compatibleLink, String trust, String scanCount, String certificationInfo,String h5Url,String defineMenu) {
        this.compatibleLink = compatibleLink;
        this.trust = trust;
        this.scanCount = scanCount;
        this.certificationInfo = certificationInfo;
        this.h5Url = h5Url;
        this.defineMenu = defineMenu;
    }

    public AntiFakeTrust getAntiFakeTrustType() {
        if (null != $ipChange) {
            return (AntiFakeTrust) $ipChange.ipc$dispatch("getAntiFakeTrustType.()Lcom/taobao/taobao/scancode/antifake/object/AntiFakeTrust;", new Object[]{this});
        }

        AntiFakeTrust type = null;
        // Only an exact match counts: "1" gives AUTHENTIC, "2" gives FAKE and "3" gives ERROR. Any
        // other value, null included, returns null.
        if (TextUtils.equals(TRUST_VALUE_AUTHENIC, trust)) {
            type = AntiFakeTrust.AUTHENTIC;
        } else if (TextUtils.equals(TRUST_VALUE_FAKE, trust)) {
            type = AntiFakeTrust.FAKE;
        } else if (TextUtils.equals(TRUST_VALUE_ERROR, trust)) {
            type = AntiFakeTrust.ERROR;
        }
        return type;
    }

    public static BlueStarResponseDataNew getDefaultBlueStarData() {
        if (null != $ipChange) {
            return (BlueStarResponseDataNew) $ipChange.ipc$dispatch("getDefaultBlueStarData.()Lcom/taobao/taobao/scancode/antifake/object/BlueStarResponseDataNew;", new Object[0]);
        }

        BlueStarResponseDataNew bsrdn = new BlueStarResponseDataNew();
        // Only trust, set to "3", and certificationInfo are filled, so getAntiFakeTrustType on
        // this record gives ERROR and the other fields stay null.
        bsrdn.trust = TRUST_VALUE_ERROR;
        bsrdn.certificationInfo = DEFAULT_FAKE_LINE3;
        return bsrdn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }

        // The write order here is the read order of readFromParcel and of the CREATOR constructor
        // call; flags are ignored.
        dest.writeString(this.compatibleLink);
        dest.writeString(this.trust);
        dest.writeString(this.scanCount);
        dest.writeString(this.certificationInfo);
        dest.writeString(this.h5Url);
        dest.writeString(this.defineMenu);

    }

    @Override
    public int describeContents() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }

        // A value of 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * Fills an existing instance in the write order; CREATOR does not use it and builds a new
     * object through the constructor instead.
     */
    public void readFromParcel(Parcel source) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("readFromParcel.(Landroid/os/Parcel;)V", new Object[]{this, source});
            return;
        }

        this.compatibleLink = source.readString();
        this.trust = source.readString();
        this.scanCount = source.readString();
        this.certificationInfo = source.readString();
        this.h5Url = source.readString();
        this.defineMenu = source.readString();
    }

    public static final Parcelable.Creator<BlueStarResponseDataNew> CREATOR = new Parcelable.Creator<BlueStarResponseDataNew>() {

        // This is a hook of the anonymous creator itself, separate from the outer class's
        // $ipChange.
        public transient static volatile IpChange $ipChange;


        @Override
        public BlueStarResponseDataNew createFromParcel(Parcel source) {
            if (null != $ipChange) {
                return ((BlueStarResponseDataNew) $ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, source}));
            }

            // Java evaluates arguments left to right, so the six reads land in write order: the
            // first string becomes compatibleLink, the second trust, and so on through to
            // defineMenu.
            return new BlueStarResponseDataNew(source.readString(), source.readString(), source.readString(), source.readString(),source.readString(),source.readString());
        }

        @Override
        public BlueStarResponseDataNew[] newArray(int size) {
            if (null != $ipChange) {
                return ((BlueStarResponseDataNew[]) $ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)}));
            }

            // The array's elements start null.
            return new BlueStarResponseDataNew[size];
        }
    };}
