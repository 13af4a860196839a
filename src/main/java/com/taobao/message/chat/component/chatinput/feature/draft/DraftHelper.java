/*
 * Moves draft text between a conversation record and a chat input widget. restoreDraft posts work
 * to the UI handler that fills the input only when it is empty and the conversation holds a
 * non-empty draft. saveDraft writes the trimmed input back through the data SDK's conversation
 * service, and skips the write when the text matches the stored draft. Both methods use the
 * identifier and data source type to look up services in shared containers.
 */
package com.taobao.message.chat.component.chatinput.feature.draft;

import android.text.TextUtils;

import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.component.expression.IExpressionService;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.media.expression.ExpressionTable;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.HashMap;

public class DraftHelper {

    private static final String TAG = "DraftHelper";

    private final String mIdentifier;
    private final String mDataSourceType;
    private InputContract.IInput mChatInputOpenComponent;
    private Conversation mConversation;

    public DraftHelper(InputContract.IInput chatInputOpenComponent, Conversation conversation,
                       String identifier, String dataSourceType) {
        this.mChatInputOpenComponent = chatInputOpenComponent;
        this.mIdentifier = identifier;
        this.mDataSourceType = dataSourceType;
        this.mConversation = conversation;
    }

    public void restoreDraft() {
        // Without both the input and the conversation there is nothing to restore into or from, so
        // it logs which one is missing and stops.
        if (mChatInputOpenComponent == null || mConversation == null) {
            MessageLog.e(TAG, "chatInputOpenComponent is null?" + (mChatInputOpenComponent == null)
                    + ", conversation is null?" + (mConversation == null));
            return;
        }
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Text the user has already typed takes priority over the stored draft, so a
                // non-empty input is left as it is.
                if (!TextUtils.isEmpty(mChatInputOpenComponent.getInputText())) {
                    return;
                }
                if (mConversation.getConversationContent() != null) {
                    String conversationDraft = mConversation.getConversationContent().getDraft();
                    if (!TextUtils.isEmpty(conversationDraft)) {
                        // When an expression service is registered for this identifier and data
                        // source type, the draft goes through
                        // ExpressionTable.getExpressionStringWithCache before it is shown.
                        // Otherwise the raw text is set.
                        if (DelayInitContainer.getInstance().get(IExpressionService.class, mIdentifier, mDataSourceType) != null) {
                            mChatInputOpenComponent
                                .setInputText(ExpressionTable.getExpressionStringWithCache(Env.getApplication(), conversationDraft));
                        } else {
                            mChatInputOpenComponent.setInputText(conversationDraft);
                        }
                        mChatInputOpenComponent.requestFocus(true);
                        mChatInputOpenComponent.showSoftInput();
                        // The cursor is placed using the raw draft's length. For example, a
                        // 5-character draft gives a selection of 5.
                        mChatInputOpenComponent.setSelection(conversationDraft.length());
                    }
                }
            }
        });
    }

    public void saveDraft() {
        // The text is trimmed before it is compared or stored, so an input of "hi " is saved as
        // "hi".
        String currentInputText = mChatInputOpenComponent.getInputText().toString().trim();
        if (mConversation == null) {
            return;
        }
        // An unchanged draft leads to no service call. A null stored draft never equals the
        // trimmed string, so it always proceeds to save.
        if (mConversation.getConversationContent() != null && TextUtils.equals(currentInputText, mConversation
            .getConversationContent().getDraft())) {
            return;
        }
        IDataSDKServiceFacade instance = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mIdentifier, mDataSourceType);
        IConversationServiceFacade service = instance.getConversationService();
        if (service != null) {
            // An empty parameter map and a null callback are passed, so the outcome of the save is
            // not handled here.
            HashMap<String,Object> params = new HashMap<>();
            service.saveConversationDraft(mConversation.getConversationCode(),currentInputText,params,null);
        }
    }
}
