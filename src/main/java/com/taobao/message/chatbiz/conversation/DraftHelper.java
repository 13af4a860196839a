/*
 * Restores and saves a chat input box's text draft for one conversation, with services looked up
 * by identifier and bizType. restoreDraft reads the "draft" entry of the conversation's ext info
 * on the UI thread and fills the box only when it is empty. saveDraft takes the trimmed input text
 * and passes it, with the conversation in a context map, to the conversation ext service.
 */
package com.taobao.message.chatbiz.conversation;

import android.text.TextUtils;

import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.conversation.ConversationExtService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.uibiz.service.expression.IExpressionService;

import java.util.HashMap;
import java.util.Map;

public class DraftHelper {
    private final String bizType;
    private final String identifier;
    private Conversation conversation;
    private ChatInputOpenComponent chatInputOpenComponent;

    public DraftHelper(ChatInputOpenComponent chatInputOpenComponent,Conversation conversation,String identifier,String bizType){
        this.chatInputOpenComponent=chatInputOpenComponent;
        this.identifier=identifier;
        this.bizType=bizType;
        this.conversation=conversation;
    }


    /**
     * Puts the conversation's saved draft into the input box if the box is empty.
     */
    public  void restoreDraft(){
        if(chatInputOpenComponent!=null){
            // Posted to the UI handler so reading and writing the input box run on the UI thread;
            // the emptiness check happens when the runnable runs, not when restoreDraft is called.
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The draft is applied only when the box is empty, so any text already in it
                    // is never overwritten; a missing ext info map or missing "draft" key leaves
                    // the box untouched.
                    if(TextUtils.isEmpty(chatInputOpenComponent.getInputText()) && conversation.getExtInfo()!=null && conversation.getExtInfo().containsKey("draft")){
                        String draftStr = (String)conversation.getExtInfo().get("draft");
                        if(!TextUtils.isEmpty(draftStr)){
                            // When an expression service is registered for this identifier and
                            // bizType, the draft is converted by it before display; otherwise the
                            // raw string is shown.
                            IExpressionService expressionService = DelayInitContainer.getInstance().get(IExpressionService.class, identifier,bizType);
                            if(null != expressionService){
                                chatInputOpenComponent.setInputText(expressionService.getExpressionString(Env.getApplication(), draftStr));
                            }else{
                                chatInputOpenComponent.setInputText(draftStr);
                            }
                            chatInputOpenComponent.requestFocus(true);
                            chatInputOpenComponent.showSoftInput();
                            // The cursor position is taken from the length of the raw draft
                            // string.
                            chatInputOpenComponent.setSelection(draftStr.length());
                        }
                    }
                }
            });
        }
    }

    public void saveDraft() {
        // Saved even when the trimmed text is empty, so clearing the box stores an empty draft.
        String sContent = chatInputOpenComponent.getInputText().toString().trim();
        if (conversation != null) {
            DataSDKExtService service = GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, bizType);
            ConversationExtService serviceConv = service.getConversationExtService();
            if (serviceConv != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                // The conversation object goes to the service under the "conversation" key,
                // alongside its identifier.
                map.put("conversation", conversation);
                serviceConv.saveConversationDraft(conversation.getConversationIdentifier(), sContent, map, null);
            }
        }
    }
}
