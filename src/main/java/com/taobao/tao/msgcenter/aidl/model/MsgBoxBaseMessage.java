/*
 * Holds the six header strings shared by every message-box message (id, type, direction, send
 * time, sender name and sender id) and flattens them into a Parcel in that order. The string,
 * image, share and voice message classes extend it, call super.writeToParcel first and then append
 * their own fields. As a result, these six strings lead each subclass parcel. Each method hands
 * off to ipc$dispatch when the static $ipChange field holds an IpChange.
 */
package com.taobao.tao.msgcenter.aidl.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MsgBoxBaseMessage implements Parcelable, Serializable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    /**
     * Fields are public and mutable. The class is also Serializable, and the static $ipChange
     * field is not part of the serialized state.
     */
    public String messageId;

    public String messageType;

    public String messageDirection;

    public String messageSendTime;

    public String messageSenderName;

    public String messageSenderId;

    public MsgBoxBaseMessage() {
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
        } else {
            // Every subclass creator reads these six values itself in this same order rather than
            // calling this creator, so any change here must be repeated in each of them.
            dest.writeString(messageId);
            dest.writeString(messageType);
            dest.writeString(messageDirection);
            dest.writeString(messageSendTime);
            dest.writeString(messageSenderName);
            dest.writeString(messageSenderId);
        }
    }

    public static final Parcelable.Creator<MsgBoxBaseMessage> CREATOR = new Parcelable.Creator<MsgBoxBaseMessage>() {
        public static transient volatile IpChange $ipChange;

        public MsgBoxBaseMessage createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MsgBoxBaseMessage) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/tao/msgcenter/aidl/model/MsgBoxBaseMessage;", new Object[]{this, in});
            }
            // Builds a plain base instance. A parcel written by a subclass has to be read with
            // that subclass's CREATOR, otherwise its trailing strings stay unread.
            MsgBoxBaseMessage instance = new MsgBoxBaseMessage();
            instance.messageId = in.readString();
            instance.messageType = in.readString();
            instance.messageDirection = in.readString();
            instance.messageSendTime = in.readString();
            instance.messageSenderName = in.readString();
            instance.messageSenderId = in.readString();
            return instance;
        }

        public MsgBoxBaseMessage[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (MsgBoxBaseMessage[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/tao/msgcenter/aidl/model/MsgBoxBaseMessage;", new Object[]{this, new Integer(size)}) : new MsgBoxBaseMessage[size];
        }
    };
}
