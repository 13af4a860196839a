/*
 * Declares chat event callbacks: openChat gets a chat's identifiers, message sender, chat object
 * and activity; handleEvent returns a boolean for a named event and its map payload; release takes
 * nothing.
 */
package app.media;

import android.app.Activity;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.message.MessageSender;

import java.util.HashMap;

public interface ChatEventListener {

    static final String KEY_EVENT_OBJ = "eventObj";
    static final String KEY_EVENT_TARGETID = "eventTargetId";

    /**
     * 事件回调
     */
    void openChat(int bizType, String targetId, String targetType, String dataSource, String extra, MessageSender messageSender, ChatContract.IChat chatObj, Activity activity);

    /**
     * 事件处理
     */
    boolean handleEvent(String eventName, HashMap object);

    void release();

}
