package com.taobao.message.chat.component.chat;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;

/**
 * The single chat's handler of its title bar's events, registered under NAME by MessageChatExportCRegister;
 * no file says more of what it does (the chat layer handles its bar's clicks itself), so it adds nothing to ChatBizFeature.
 */
@ExportExtension
public class TitleEventHandlerFeature extends ChatBizFeature {

    /** Chosen after its neighbours' names ("extension.message.chat." and the feature's short name). */
    public static final String NAME = "extension.message.chat.titleEventHandler";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
