/*
 * Restores and saves an unsent input draft for a chat page. When mounting, it waits for the
 * component with id "DefaultChatInputComponent" and builds a DraftHelper around it and the
 * conversation, identity and data source, then restores the draft. When unmounting, it saves
 * through that same helper.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;

import com.taobao.message.chatbiz.conversation.DraftHelper;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;

@ExportExtension
public class DraftFeature extends ChatBizFeature {

    private static final String TAG = "DraftFeature";

    /**
     * Name of the component
     */
    public static final String NAME = "extension.message.chat.draft";

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public long delayInitTime() {
        return 1;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatMgr) {
        super.componentWillMount(chatMgr);
        // The subscription is added to mDisposables. Each emitted input component replaces
        // draftHelper and restores the draft into it, and errors are only logged.
        mDisposables.add(observeComponentById("DefaultChatInputComponent",
            ChatInputOpenComponent.class).subscribe(component -> {
                draftHelper = new DraftHelper(component, mConversation, mIdentity, mDataSource);
                draftHelper.restoreDraft();
            }, throwable -> MessageLog.e(TAG, throwable.toString())));
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        // If no input component was ever emitted, draftHelper stays null and nothing is saved.
        if (null != draftHelper) {
            draftHelper.saveDraft();
        }
    }

    private DraftHelper draftHelper;
}
