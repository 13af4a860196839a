/*
 * Models a share message as the six base header strings followed by five share fields: title,
 * content, picture URL, action URL and type. writeToParcel writes the header through the
 * superclass and then the five extra strings, and CREATOR reads all eleven back in that same
 * order. ipc$super gives outside code a way to run the superclass writeToParcel on an instance.
 * The class declares no constructor, so CREATOR relies on the implicit no-argument one.
 */
package com.taobao.tao.msgcenter.aidl.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MsgBoxShareMessage extends MsgBoxBaseMessage{
    public static transient volatile IpChange $ipChange;
    /**
     * The five share fields start as null. Any of them may be written and read back as null.
     */
    public String messageShareTitle;
    public String messageShareContent;
    public String messageSharePicUrl;
    public String messageShareActionUrl;
    public String messageShareType;
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
        } else {
            // The header goes first, so the share title is the seventh string in the parcel. The
            // five appended writes must keep the order that createFromParcel reads them in.
            super.writeToParcel(dest, flags);
            dest.writeString(messageShareTitle);
            dest.writeString(messageShareContent);
            dest.writeString(messageSharePicUrl);
            dest.writeString(messageShareActionUrl);
            dest.writeString(messageShareType);
        }
	}
	
    public static final Parcelable.Creator<MsgBoxShareMessage> CREATOR = new Parcelable.Creator<MsgBoxShareMessage>() {
        public static transient volatile IpChange $ipChange;

        public MsgBoxShareMessage createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MsgBoxShareMessage) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/tao/msgcenter/aidl/model/MsgBoxShareMessage;", new Object[]{this, in});
            }
            // Reads the six header strings directly, duplicating the base class order, then the
            // five share strings. For example, the eighth string read becomes messageShareContent.
            MsgBoxShareMessage instance = new MsgBoxShareMessage();
            instance.messageId = in.readString();
            instance.messageType = in.readString();
            instance.messageDirection = in.readString();
            instance.messageSendTime = in.readString();
            instance.messageSenderName = in.readString();
            instance.messageSenderId = in.readString();
            instance.messageShareTitle = in.readString();
            instance.messageShareContent = in.readString();
            instance.messageSharePicUrl = in.readString();
            instance.messageShareActionUrl = in.readString();
            instance.messageShareType = in.readString();
            
            return instance;
        }

        public MsgBoxShareMessage[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (MsgBoxShareMessage[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/tao/msgcenter/aidl/model/MsgBoxShareMessage;", new Object[]{this, new Integer(size)}) : new MsgBoxShareMessage[size];
        }
    };

    // Lets a hot patch reach the superclass implementation by name.
    public static Object ipc$super(MsgBoxShareMessage message, String name, Object... args) throws InstantReloadException {
        // Only one hash code is handled, and it forwards args[0] as a Parcel and args[1] as a
        // Number to super$writeToParcel. Any other name throws InstantReloadException with the
        // name, its hash and this class path.
        switch (name.hashCode()) {
            case 603487776:
                message.super$writeToParcel((Parcel) args[0], ((Number) args[1]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/tao/msgcenter/aidl/model/MsgBoxShareMessage"));
        }
    }

    /**
     * Private bridge so the static ipc$super can reach MsgBoxBaseMessage.writeToParcel, skipping
     * this class's override and its redirect check.
     */
    private void super$writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
