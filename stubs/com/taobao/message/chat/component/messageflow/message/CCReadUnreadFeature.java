// Stand-in for com.taobao.message.chat.component.messageflow.message.CCReadUnreadFeature, a class that the first commit uses and holds in no file of its package, written from its callers: The single chat's read/unread marks on its messages, registered under NAME by MessageChatExportCRegister; no file says more of what it does (the message rows show their read state themselves), so it adds nothing to ChatBizFeature.
package com.taobao.message.chat.component.messageflow.message;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;

/**
 * The single chat's read/unread marks on its messages, registered under NAME by MessageChatExportCRegister;
 * no file says more of what it does (the message rows show their read state themselves), so it adds nothing to ChatBizFeature.
 */
@ExportExtension
public class CCReadUnreadFeature extends ChatBizFeature {

    /** Chosen after its neighbours' names ("extension.message.chat." and the feature's short name). */
    public static final String NAME = "extension.message.chat.ccReadUnread";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
