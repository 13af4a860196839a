/*
 * Holds one video's data across its local, compressed and uploaded forms, along with cover paths
 * and an edit draft path, all in public fields. It can be passed through a Parcel or through Java
 * serialization. writeToParcel and the Parcel constructor must share one field order. isLocalFile
 * decides whether the video is local by whether remotePath is set.
 */
package com.taobao.android.publisher.base.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class UgcVideo implements Parcelable,Serializable {
    /**
     * Java serialization checks this value on read, so changing it makes previously serialized
     * objects unreadable.
     */
    private static final long serialVersionUID = -177145889678268555L;
    public int videoId;
    public int bucketId;
    public String displayName;
    public String localPath;
    public int localWidth, localHeight;
    public String compressPath;
    public long duration;
    public int compressWidth, compressHeight;
    public String localCoverPath;

    public String remoteFileId;
    public String remotePath;//remote
    public String remoteCoverPath;
    public String contentVideoId;

    public String editDraftPath;

    /**
     * TextUtils.isEmpty is true for both null and "", so a video whose remotePath is unset or
     * empty counts as local.
     */
    public boolean isLocalFile(){
        return TextUtils.isEmpty(remotePath);
    }

    public UgcVideo() {
    }

    /**
     * remotePath is read near the end, after editDraftPath, not next to remoteFileId. Any
     * reordering must be copied exactly in writeToParcel.
     */
    public UgcVideo(Parcel in) {
        videoId = in.readInt();
        bucketId = in.readInt();
        displayName = in.readString();
        localPath = in.readString();
        localWidth = in.readInt();
        localHeight = in.readInt();
        compressPath = in.readString();
        remoteFileId = in.readString();
        // duration is a long, so it uses readLong. Changing its type means changing both the read
        // and the write.
        duration = in.readLong();
        compressWidth = in.readInt();
        compressHeight = in.readInt();
        localCoverPath = in.readString();
        remoteCoverPath = in.readString();
        editDraftPath = in.readString();
        remotePath = in.readString();
        contentVideoId = in.readString();
    }

    public static final Creator<UgcVideo> CREATOR = new Creator<UgcVideo>() {
        @Override
        public UgcVideo createFromParcel(Parcel in) {
            return new UgcVideo(in);
        }

        @Override
        public UgcVideo[] newArray(int size) {
            return new UgcVideo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoId);
        dest.writeInt(bucketId);
        dest.writeString(displayName);
        dest.writeString(localPath);
        dest.writeInt(localWidth);
        dest.writeInt(localHeight);
        dest.writeString(compressPath);
        dest.writeString(remoteFileId);
        dest.writeLong(duration);
        dest.writeInt(compressWidth);
        dest.writeInt(compressHeight);
        dest.writeString(localCoverPath);
        dest.writeString(remoteCoverPath);
        dest.writeString(editDraftPath);
        dest.writeString(remotePath);
        dest.writeString(contentVideoId);
    }

}
