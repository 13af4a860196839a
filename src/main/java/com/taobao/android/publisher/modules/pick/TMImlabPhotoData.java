/*
 * Holds one photo's source, folder, ids, thumbnail and full-size paths with their dimensions, and
 * two time values, and carries them across Android Parcels. writeToParcel and the Parcel
 * constructor move the twelve fields in one fixed order, and CREATOR rebuilds instances through
 * that constructor. compareTo orders photos with the newest addTime first. Each overridden or
 * public method defers to the static $ipChange hook when it is set.
 */
package com.taobao.android.publisher.modules.pick;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class TMImlabPhotoData implements android.os.Parcelable, Comparable<TMImlabPhotoData> {
  public static transient volatile IpChange $ipChange;
  /**
   * Values for from; isLocal compares only against FROM_LOCAL, so any value other than 0 counts as
   * not local.
   */
  public static final int FROM_LOCAL = 0;
  public static final int FROM_REMOTE = 1;

    public int from = FROM_LOCAL;
    public int bucketId;
    public String folder;
    public int imageId;
    public String thumbnailPath;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public String path;
    public int width;
    public int height;
    public int crateTime;
    public int addTime;

    public TMImlabPhotoData() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added, removed or
     * reordered in one place must change in the other, or every later value is misread.
     */
    public TMImlabPhotoData(Parcel source) {
        from = source.readInt();
        bucketId = source.readInt();
        folder = source.readString();
        imageId = source.readInt();
        thumbnailPath = source.readString();
        thumbnailWidth = source.readInt();
        thumbnailHeight = source.readInt();
        path = source.readString();
        width = source.readInt();
        height = source.readInt();
        crateTime = source.readInt();
        addTime = source.readInt();
    }

    @Override
    public int compareTo(TMImlabPhotoData o) {
      if ($ipChange != null) {
        return ((Number)$ipChange.ipc$dispatch("compareTo.(Lcom/taobao/android/publisher/modules/pick/TMImlabPhotoData;)I", new Object[]{this, o})).intValue();
      }
        // Sorts in descending order of addTime: with this.addTime 200 and o.addTime 100 the result
        // is -1, so a sort puts the newer photo first. Equal times give 0, and a null o throws.
        if (addTime > o.addTime) {
            return -1;
        } else if (addTime < o.addTime) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
      if ($ipChange != null) {
        return (String)$ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
      }
        // Leaves out from, bucketId and folder.
        return "TMImlabPhotoData{" +
                "imageId=" + imageId +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", thumbnailWidth=" + thumbnailWidth +
                ", thumbnailHeight=" + thumbnailHeight +
                ", path='" + path + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", crateTime=" + crateTime +
                ", addTime=" + addTime +
                '}';
    }

    @Override
    public int describeContents() {
      // A result of 0 declares that the parceled data holds no file descriptors.
      return $ipChange != null
              ? ((Number)$ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue()
              : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      if ($ipChange != null) {
        $ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, flags});
        return;
      }
        // The order must match the Parcel constructor; the string fields may be null, because
        // Parcel writes and reads null strings.
        dest.writeInt(from);
        dest.writeInt(bucketId);
        dest.writeString(folder);
        dest.writeInt(imageId);
        dest.writeString(thumbnailPath);
        dest.writeInt(thumbnailWidth);
        dest.writeInt(thumbnailHeight);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(crateTime);
        dest.writeInt(addTime);
    }

    public boolean isLocal() {
      if ($ipChange != null) {
        return ((Boolean)$ipChange.ipc$dispatch("isLocal.()Z", new Object[]{this})).booleanValue();
      }
        return from == FROM_LOCAL;
    }

    /**
     * Required by Parcelable for unmarshalling; each override delegates to a helper that checks
     * this anonymous class's own $ipChange field, which is separate from the outer class's.
     */
    public static final Parcelable.Creator<TMImlabPhotoData> CREATOR = new Parcelable.Creator<TMImlabPhotoData>() {
        public static transient volatile IpChange $ipChange;
        @Override
        public TMImlabPhotoData createFromParcel(Parcel source) {
          return fromParcel(source);
        }

      public TMImlabPhotoData fromParcel(Parcel parcel) {
        if ($ipChange != null) {
          return (TMImlabPhotoData)$ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/publisher/modules/pick/TMImlabPhotoData;", new Object[]{this, parcel});
        }
        return new TMImlabPhotoData(parcel);
      }

        @Override
        public TMImlabPhotoData[] newArray(int size) {
          return newPhotoDataArray(size);
        }

      public TMImlabPhotoData[] newPhotoDataArray(int size) {
        if ($ipChange != null) {
          return (TMImlabPhotoData[])$ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/publisher/modules/pick/TMImlabPhotoData;", new Object[]{this, size});
        }
        // Returns an array of nulls of the given size for Parcel to fill.
        return new TMImlabPhotoData[size];
      }


    };
}
