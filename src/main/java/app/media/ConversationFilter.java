/*
 * Filters a conversation list down to the entries the BC white list accepts, but only when the
 * white-list switch in MessageConfig is on. The kept conversations stay in input order and go to
 * the callback with onData and then onComplete, and handle returns true.
 */
package app.media;

import com.taobao.homeai.message.engine.extension.biz.BCWhiteListManager;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.message.datasdk.facade.inter.impl.viewmap.IConversationViewMapOpenPoint;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationFilter implements IConversationViewMapOpenPoint{
    @Override
    public boolean handle(List<Conversation> conversations, DataCallback<List<Conversation>> callback){
        // With the switch off, the callback is not invoked on this path and false is returned
        // instead.
        if(!MessageConfig.isBcWhiteFilterEnabled()){
            return false;
        }

        List<Conversation> displayList = new ArrayList<>();
        for(Conversation conversation:conversations){
            if(BCWhiteListManager.getInstance().filterConversation(conversation)){
                displayList.add(conversation);
            }
        }
        MessageLog2.logEvent(MessageLog2.bcTag, "filterConversation " + displayList.size(), false);
        callback.onData(displayList);
        callback.onComplete();

        return true;
    }

    @Override
    public void onInitContext(UserContext userContext) {

    }
}
