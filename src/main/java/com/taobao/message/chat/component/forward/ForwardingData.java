package com.taobao.message.chat.component.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import java.io.Serializable;

/**
 * A chat a message is forwarded to (the newer data SDK's): its name or nick, its avatar and its
 * conversation, whose biz type is the chat's.
 */
public class ForwardingData implements Parcelable, Serializable {

    public static final Creator<ForwardingData> CREATOR = new Creator<ForwardingData>() {
        @Override
        public ForwardingData createFromParcel(Parcel in) {
            ForwardingData data = new ForwardingData();
            data.name = in.readString();
            data.nickName = in.readString();
            data.headUrl = in.readString();
            data.conversationIdentifier = (ConversationIdentifier) in.readSerializable();
            return data;
        }

        @Override
        public ForwardingData[] newArray(int size) {
            return new ForwardingData[size];
        }
    };

    private String name;
    private String nickName;
    private String headUrl;
    private ConversationIdentifier conversationIdentifier;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(ConversationIdentifier conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public String getBizType() {
        return conversationIdentifier == null ? null : conversationIdentifier.getBizType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(headUrl);
        dest.writeSerializable(conversationIdentifier);
    }
}
