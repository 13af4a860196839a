/*
 * Models a text message as the six base header strings followed by one text content string.
 * writeToParcel writes the header through the superclass and appends messageTextContent, and
 * CREATOR reads the seven strings back in that order. ipc$super lets code outside the class run
 * the superclass writeToParcel on a given instance, which plain Java allows only from inside the
 * subclass.
 */
package com.taobao.tao.msgcenter.aidl.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MsgBoxStringMessage extends MsgBoxBaseMessage {
    public static transient volatile IpChange $ipChange;

    public String messageTextContent;

    public MsgBoxStringMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        // When a redirect is installed, neither the header nor the text is written here, and the
        // dispatched call alone produces the parcel contents.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
        } else {
            super.writeToParcel(dest, flags);
            // Must follow the super call, because createFromParcel reads the text as the seventh
            // string after the six header values.
            dest.writeString(messageTextContent);
        }
    }

    public static final Parcelable.Creator<MsgBoxStringMessage> CREATOR = new Parcelable.Creator<MsgBoxStringMessage>() {
        public static transient volatile IpChange $ipChange;

        public MsgBoxStringMessage createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MsgBoxStringMessage) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/tao/msgcenter/aidl/model/MsgBoxStringMessage;", new Object[]{this, in});
            }
            // Repeats the base class read order field by field instead of using the base creator,
            // so it must follow any change to MsgBoxBaseMessage.writeToParcel.
            MsgBoxStringMessage instance = new MsgBoxStringMessage();
            instance.messageId = in.readString();
            instance.messageType = in.readString();
            instance.messageDirection = in.readString();
            instance.messageSendTime = in.readString();
            instance.messageSenderName = in.readString();
            instance.messageSenderId = in.readString();
            instance.messageTextContent = in.readString();
            return instance;
        }

        public MsgBoxStringMessage[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (MsgBoxStringMessage[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/tao/msgcenter/aidl/model/MsgBoxStringMessage;", new Object[]{this, new Integer(size)}) : new MsgBoxStringMessage[size];
        }
    };

    // Lets a hot patch reach the superclass implementation by name.
    public static Object ipc$super(MsgBoxStringMessage message, String name, Object... args) throws InstantReloadException {
        // Switches on the hash code of name. The one handled case casts args[0] to Parcel and
        // args[1] to Number, so wrong argument types throw ClassCastException. Any other name
        // throws InstantReloadException carrying that name, its hash and this class path.
        switch (name.hashCode()) {
            case 603487776:
                message.super$writeToParcel((Parcel) args[0], ((Number) args[1]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/tao/msgcenter/aidl/model/MsgBoxStringMessage"));
        }
    }

    /**
     * Private bridge that lets the static ipc$super run MsgBoxBaseMessage.writeToParcel on an
     * instance, bypassing this class's override and its redirect check.
     */
    private void super$writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
