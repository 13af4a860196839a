package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageListenerRegistryTest {

    private static Message message(String conversationCode, String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("content", content);
        return new Message(conversationCode, null, 0, null, data);
    }

    @Test
    public void onlyAMessageOfTheListenersPostPublishesThePostUpdate() {
        MessageListenerRegistry.PostMessageListener listener =
                MessageListenerRegistry.getInstance().new PostMessageListener("1543990488032", null);
        StateHub.getInstance().defaultState.remove("post_update");

        listener.onMessageArrive(Collections.singletonList(message("im_post_1543977007729", "{\"postId\":\"p0\"}")));
        assertNull(StateHub.getInstance().defaultState.get("post_update"));

        listener.onMessageArrive(Collections.singletonList(message("im_post_1543990488032", "{\"postId\":\"p1\"}")));
        JSONObject params = (JSONObject) StateHub.getInstance().defaultState.get("post_update");
        assertEquals("p1", params.getString("postId"));
    }
}
