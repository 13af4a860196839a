/*
 * Holds an image's on-screen box (left, top, width and height as ints) plus an optional image URL.
 * It can be passed between Android components as a Parcelable or written with Java serialization.
 * writeToParcel and the Parcel constructor must agree on field order, and CREATOR rebuilds
 * instances through that constructor. Each accessor first checks the static $ipChange hook and,
 * when it is set, forwards the call there instead of touching the field.
 */
package com.taobao.android.community.biz.imageviewer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ImgOptionEntity implements Parcelable, Serializable {
    /**
     * Static, so a single hook is shared by every instance.
     */
    public static transient volatile IpChange $ipChange;

    private int top;
    private int left;
    private int width;
    private int height;
    private String imgUrl;

    /**
     * Leaves all four ints at 0 and imgUrl null.
     */
    public ImgOptionEntity() {
    }

    /**
     * The arguments come in the order left, top, width, height, which differs from the parcel
     * order, and imgUrl stays null; for example, new ImgOptionEntity(10, 20, 300, 400) gives left
     * 10 and top 20.
     */
    public ImgOptionEntity(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * A raw Creator whose createFromParcel and newArray delegate to the typed a(...) overloads. It
     * declares its own $ipChange, which hides the outer class's field inside these methods.
     */
    public static final Parcelable.Creator<ImgOptionEntity> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;


        @Override
        public Object createFromParcel(Parcel source) {
            IpChange ipChange$$ = $ipChange;
            if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
                return ipChange$$.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, source});
            }

            // Delegates to the typed a(Parcel), so the instance is built in one place.
            return a(source);
        }

        public ImgOptionEntity a(Parcel source) {
            IpChange ipChange$$ = $ipChange;
            if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
                return (ImgOptionEntity) ipChange$$.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/community/biz/imageviewer/data/ImgOptionEntity;", new Object[]{this, source});
            }

            // Goes through the Parcel constructor, so that constructor's read order decides the
            // fields of the result.
            return new ImgOptionEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange$$ = $ipChange;
            if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
                return (Object[]) ipChange$$.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)});
            }

            return a(size);
        }

        public ImgOptionEntity[] a(int size) {
            IpChange ipChange$$ = $ipChange;
            if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
                return (ImgOptionEntity[]) ipChange$$.ipc$dispatch("a.(I)[Lcom/taobao/android/community/biz/imageviewer/data/ImgOptionEntity;", new Object[]{this, new Integer(size)});
            }

            // Returns an array of the requested size with every slot null.
            return new ImgOptionEntity[size];
        }
    };

    /**
     * Reads top, left, width, height and then imgUrl, the exact order writeToParcel writes them.
     * Because all four are ints, swapping any two would mix up the coordinates without any error.
     */
    public ImgOptionEntity(Parcel in) {
        this.top = in.readInt();
        this.left = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        // A null URL written with writeString comes back as null here.
        this.imgUrl = in.readString();
    }


    /**
     * A hook result is cast to Number before unboxing, so a hook returning any other type causes a
     * ClassCastException.
     */
    public int getTop() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Number) ipChange$$.ipc$dispatch("getTop.()I", new Object[]{this})).intValue();
        }

        return top;
    }

    public void setTop(int top) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setTop.(I)V", new Object[]{this, new Integer(top)});
            return;
        }

        this.top = top;
    }

    public int getLeft() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Number) ipChange$$.ipc$dispatch("getLeft.()I", new Object[]{this})).intValue();
        }

        return left;
    }

    public void setLeft(int left) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setLeft.(I)V", new Object[]{this, new Integer(left)});
            return;
        }

        this.left = left;
    }

    public int getWidth() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Number) ipChange$$.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();
        }

        return width;
    }

    public void setWidth(int width) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setWidth.(I)V", new Object[]{this, new Integer(width)});
            return;
        }

        this.width = width;
    }

    public int getHeight() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Number) ipChange$$.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();
        }

        return height;
    }

    public void setHeight(int height) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setHeight.(I)V", new Object[]{this, new Integer(height)});
            return;
        }

        this.height = height;
    }


    public String getImgUrl() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (String) ipChange$$.ipc$dispatch("getImgUrl.()Ljava/lang/String;", new Object[]{this});
        }

        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setImgUrl.(Ljava/lang/String;)V", new Object[]{this, imgUrl});
            return;
        }

        this.imgUrl = imgUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }

        // Writes in the same order the Parcel constructor reads, with the URL written last after
        // the four ints.
        dest.writeInt(this.top);
        dest.writeInt(this.left);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.imgUrl);
    }

    @Override
    public int describeContents() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Number) ipChange$$.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }
}
