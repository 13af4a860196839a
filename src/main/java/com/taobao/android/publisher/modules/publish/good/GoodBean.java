/*
 * Holds one chosen product's ids, title, shop name and image links, and lets it travel between
 * components either as a Parcel or through Java serialization. writeToParcel and the Parcel
 * constructor move the six strings in one fixed order, and CREATOR rebuilds instances through that
 * constructor. When the static $ipChange field is set, each method hands its call and arguments to
 * ipc$dispatch instead of running its own body.
 */
package com.taobao.android.publisher.modules.publish.good;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class GoodBean implements Parcelable, Serializable {


    public static transient volatile IpChange $ipChange;
    public String id; // 主键id
    public String itemId; // 商品id
    public String title; // 商品名称
    public String shopName; // 店铺名称
    public String imgUrl; // 商品图片链接
    public String cover; // 商品封面图

    /**
     * Leaves every field null; toggleGood fills in only itemId, title, shopName and imgUrl.
     */
    public GoodBean() {}

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        // The write order must match the read order in the Parcel constructor field for field,
        // since adding or swapping a field on one side only shifts every later string.
        dest.writeString(this.id);
        dest.writeString(this.itemId);
        dest.writeString(this.title);
        dest.writeString(this.shopName);
        dest.writeString(this.imgUrl);
        dest.writeString(this.cover);
    }

    /**
     * Reads the six strings back in the order writeToParcel wrote them, and a null written with
     * writeString comes back as null.
     */
    public GoodBean(Parcel in) {
        this.id = in.readString();
        this.itemId = in.readString();
        this.title = in.readString();
        this.shopName = in.readString();
        this.imgUrl = in.readString();
        this.cover = in.readString();
    }

    /**
     * The Creator has no type argument, so the overridden createFromParcel and newArray return
     * Object and Object[] and forward to the typed helpers createBean and createArray.
     */
    public static final Parcelable.Creator<GoodBean> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public GoodBean createBean(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (GoodBean) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/publisher/modules/publish/good/GoodBean;", new Object[]{this, source});
            }
            return new GoodBean(source);
        }

        public GoodBean[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (GoodBean[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/publisher/modules/publish/good/GoodBean;", new Object[]{this, Integer.valueOf(size)});
            }
            // Returns a GoodBean array of the given size whose slots are all null.
            return new GoodBean[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, source});
            }
            return createBean(source);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, Integer.valueOf(size)});
            }
            return createArray(size);
        }
    };
}
