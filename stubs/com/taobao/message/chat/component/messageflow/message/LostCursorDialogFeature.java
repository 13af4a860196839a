// Stand-in for com.taobao.message.chat.component.messageflow.message.LostCursorDialogFeature, a class that the first commit uses and holds in no file of its package, written from its callers: A chat feature of the message flow losing its first cursor ("event.message.msgflow.initCursorLost"), registered under NAME by MessageChatExportCRegister; no file says what its dialog shows, so it adds nothing to ChatBizFeature.
package com.taobao.message.chat.component.messageflow.message;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;

/**
 * A chat feature of the message flow losing its first cursor ("event.message.msgflow.initCursorLost"), registered under
 * NAME by MessageChatExportCRegister; no file says what its dialog shows, so it adds nothing to ChatBizFeature.
 */
@ExportExtension
public class LostCursorDialogFeature extends ChatBizFeature {

    /** Chosen after its neighbours' names ("extension.message.chat." and the feature's short name). */
    public static final String NAME = "extension.message.chat.lostCursorDialog";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
