package com.taobao.homeai.transition;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a transition's video sits on screen and its size, handed to the page it opens (as its
 * "ANIM_PARAM" extra, which that page reads with getParcelableExtra).
 */
public class TransitionParam implements Parcelable {
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;

    public TransitionParam() {
    }

    protected TransitionParam(Parcel in) {
        left = in.readInt();
        right = in.readInt();
        top = in.readInt();
        bottom = in.readInt();
        width = in.readInt();
        height = in.readInt();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(right);
        dest.writeInt(top);
        dest.writeInt(bottom);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransitionParam> CREATOR = new Creator<TransitionParam>() {
        @Override
        public TransitionParam createFromParcel(Parcel in) {
            return new TransitionParam(in);
        }

        @Override
        public TransitionParam[] newArray(int size) {
            return new TransitionParam[size];
        }
    };
}
