// Stand-in for com.taobao.taopai2.material.res.MusicResource, a class that the first commit uses and holds in no file of its package, written from its callers: A piece of music ready to use: its description and the local music and wave files (the result the music picker hands back as "select_music").
package com.taobao.taopai2.material.res;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A piece of music ready to use: its description and the local music and wave files (the result
 * the music picker hands back as "select_music").
 */
public class MusicResource implements Parcelable {
    public String id;
    public int vendorType;
    public String name;
    public String artists;
    public String logoUrl;
    public long duration;
    public boolean liked;
    public String filePath;
    public String musicPath;
    public String musicWavePath;
    public long refrainStartTime;
    public long refrainEndTime;

    public MusicResource() {
    }

    protected MusicResource(Parcel in) {
        id = in.readString();
        vendorType = in.readInt();
        name = in.readString();
        artists = in.readString();
        logoUrl = in.readString();
        duration = in.readLong();
        liked = in.readInt() != 0;
        filePath = in.readString();
        musicPath = in.readString();
        musicWavePath = in.readString();
        refrainStartTime = in.readLong();
        refrainEndTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(vendorType);
        dest.writeString(name);
        dest.writeString(artists);
        dest.writeString(logoUrl);
        dest.writeLong(duration);
        dest.writeInt(liked ? 1 : 0);
        dest.writeString(filePath);
        dest.writeString(musicPath);
        dest.writeString(musicWavePath);
        dest.writeLong(refrainStartTime);
        dest.writeLong(refrainEndTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicResource> CREATOR = new Creator<MusicResource>() {
        @Override
        public MusicResource createFromParcel(Parcel in) {
            return new MusicResource(in);
        }

        @Override
        public MusicResource[] newArray(int size) {
            return new MusicResource[size];
        }
    };
}
