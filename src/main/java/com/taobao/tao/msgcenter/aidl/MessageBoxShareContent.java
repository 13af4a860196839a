/*
 * Carries seven text fields describing a shared item (extra content, title, price, head URL,
 * action URL, type and content image URL) between processes as an Android Parcelable. Every
 * accessor and Parcelable method first checks the static $ipChange field. When that field holds an
 * IpChange, the call goes to ipc$dispatch with a name-and-descriptor string and an array of the
 * receiver plus its arguments, and that result replaces the method body. writeToParcel and
 * CREATOR.createFromParcel must agree on field order, because the parcel stores the bare strings
 * with no names or tags.
 */
package com.taobao.tao.msgcenter.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageBoxShareContent implements Parcelable {
    /**
     * Shared by all instances. While it is null, the instanceof checks below are false and each
     * method runs its own body. Because it is volatile, a value set on one thread is seen by calls
     * made on other threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * All seven fields start as null and may stay null. Parcel writes and reads a null string as
     * null, so an unset field comes back unset after a round trip.
     */
    private String shareAddContent;

    private String shareTitle;

    private String sharePrice;

    private String shareHeadUrl;

    private String shareActionUrl;

    private String shareType;

    private String shareContentImgUrl;

    public MessageBoxShareContent() {
    }

    /**
     * Returns the stored field unless a redirect is installed, in which case the String from
     * ipc$dispatch is returned instead. The same guard shape repeats in every getter and setter
     * below.
     */
    public String getShareContentImgUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getShareContentImgUrl.()Ljava/lang/String;", new Object[]{this}) : shareContentImgUrl;
    }

    /**
     * When a redirect is installed, the field is not assigned here, and the dispatched call alone
     * decides what gets stored.
     */
    public void setShareContentImgUrl(String shareContentImgUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShareContentImgUrl.(Ljava/lang/String;)V", new Object[]{this, shareContentImgUrl});
        } else {
            this.shareContentImgUrl = shareContentImgUrl;
        }
    }

    public String getShareType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getShareType.()Ljava/lang/String;", new Object[]{this}) : shareType;
    }

    public void setShareType(String shareType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShareType.(Ljava/lang/String;)V", new Object[]{this, shareType});
        } else {
            this.shareType = shareType;
        }
    }

    public String getShareAddContent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getShareAddContent.()Ljava/lang/String;", new Object[]{this}) : shareAddContent;
    }

    public void setShareAddContent(String shareAddContent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShareAddContent.(Ljava/lang/String;)V", new Object[]{this, shareAddContent});
        } else {
            this.shareAddContent = shareAddContent;
        }
    }

    public String getShareTitle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getShareTitle.()Ljava/lang/String;", new Object[]{this}) : shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShareTitle.(Ljava/lang/String;)V", new Object[]{this, shareTitle});
        } else {
            this.shareTitle = shareTitle;
        }
    }

    public String getSharePrice() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSharePrice.()Ljava/lang/String;", new Object[]{this}) : sharePrice;
    }

    public void setSharePrice(String sharePrice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSharePrice.(Ljava/lang/String;)V", new Object[]{this, sharePrice});
        } else {
            this.sharePrice = sharePrice;
        }
    }

    public String getShareHeadUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getShareHeadUrl.()Ljava/lang/String;", new Object[]{this}) : shareHeadUrl;
    }

    public void setShareHeadUrl(String shareHeadUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShareHeadUrl.(Ljava/lang/String;)V", new Object[]{this, shareHeadUrl});
        } else {
            this.shareHeadUrl = shareHeadUrl;
        }
    }

    public String getShareActionUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getShareActionUrl.()Ljava/lang/String;", new Object[]{this}) : shareActionUrl;
    }

    public void setShareActionUrl(String shareActionUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShareActionUrl.(Ljava/lang/String;)V", new Object[]{this, shareActionUrl});
        } else {
            this.shareActionUrl = shareActionUrl;
        }
    }

    /**
     * Returns 0, meaning the flattened form holds no file descriptors, unless a redirect supplies
     * a Number.
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        // A redirect replaces the whole write and returns early, so none of the seven writes below
        // run.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // This order is the wire format: shareAddContent, shareTitle, sharePrice, shareHeadUrl,
        // shareActionUrl, shareType, shareContentImgUrl. createFromParcel reads in exactly this
        // sequence, so swapping two writes without swapping the matching reads would, for example,
        // put the title into the price field.
        dest.writeString(shareAddContent);

        dest.writeString(shareTitle);
        dest.writeString(sharePrice);
        dest.writeString(shareHeadUrl);
        dest.writeString(shareActionUrl);
        dest.writeString(shareType);
        dest.writeString(shareContentImgUrl);

    }

    /**
     * Used by the Parcelable runtime to rebuild instances. It has its own $ipChange field,
     * separate from the outer class's field, which governs only these two creator methods.
     */
    public static final Parcelable.Creator<MessageBoxShareContent> CREATOR = new Parcelable.Creator<MessageBoxShareContent>() {
        public static transient volatile IpChange $ipChange;

        public MessageBoxShareContent createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MessageBoxShareContent) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/tao/msgcenter/aidl/MessageBoxShareContent;", new Object[]{this, in});
            }
            // Each value goes through a setter, so if MessageBoxShareContent.$ipChange is set,
            // every read string is passed to ipc$dispatch instead of being assigned directly.
            MessageBoxShareContent instance = new MessageBoxShareContent();
            instance.setShareAddContent(in.readString());
            instance.setShareTitle(in.readString());
            instance.setSharePrice(in.readString());
            instance.setShareHeadUrl(in.readString());
            instance.setShareActionUrl(in.readString());
            instance.setShareType(in.readString());
            instance.setShareContentImgUrl(in.readString());
            return instance;
        }

        // Allocates an array of the requested length, filled with nulls, for the Parcel
        // array-reading methods.
        public MessageBoxShareContent[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (MessageBoxShareContent[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/tao/msgcenter/aidl/MessageBoxShareContent;", new Object[]{this, new Integer(size)}) : new MessageBoxShareContent[size];
        }
    };
}
