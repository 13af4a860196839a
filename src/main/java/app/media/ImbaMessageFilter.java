/*
 * When the env filter is on, keeps only messages whose sender is the conversation's target and
 * which MessageEnvFilter counts as the same environment; with it off, every message passes. The
 * target comes from the cached conversation of the first message, so onInitContext must supply the
 * user context before handle runs. Results go to the callback, while handle returns false on every
 * path.
 */
package app.media;

import android.util.Log;

import com.taobao.homeai.message.engine.extension.biz.MessageEnvFilter;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.message.datasdk.facade.inter.impl.all.ConversationCacheManager;
import com.taobao.message.datasdk.facade.inter.impl.viewmap.IMessageViewMapOpenPoint;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImbaMessageFilter implements IMessageViewMapOpenPoint {
    private UserContext userContext;

    @Override
    public void onInitContext(UserContext userContext) {
        this.userContext = userContext;
    }

    @Override
    public boolean handle(List<Message> rawList, Map<String, Object> objectMap, DataCallback<List<Message>> callback) {
        Log.e("MsgFilter", "IHomeImbaMsgFilter handler:" + (rawList != null ? rawList.size() : 0) + "," + objectMap);
        // Null or empty input produces no callback at all.
        if (rawList != null && rawList.size() > 0) {
            List<Message> displayList = new ArrayList<>();

            boolean filterEnable = MessageConfig.isEnvFilterEnabled();
            Conversation conversation = ConversationCacheManager.getInstance(userContext.getIdentifier()).getConversation(rawList.get(0).getConversationCode());
            String tmai =  conversation.getConversationIdentifier().getTarget().getTargetId();
            // A conversation whose target id equals MessageConfig.versionStampS gets the raw list
            // back unfiltered.
            if (tmai.equals(MessageConfig.versionStampS)) {
                callback.onData(rawList);
                callback.onComplete();
                return false;
            }
            for (Message message : rawList) {
                // Both checks must hold: a message whose sender differs from the target is dropped
                // even if it is in the same environment.
                if (!filterEnable || (MessageEnvFilter.isSameEnv(tmai, message) && tmai.equals(message.getSender().getTargetId()))) {
                    displayList.add(message);
                } else {
                    MessageLog2.logEvent(MessageLog2.imbaTag, "enter IHomeImbaMsgFilter, filt rm:" + message, true);
                }
            }
            callback.onData(displayList);
            callback.onComplete();
        }

        return false;
    }
}
