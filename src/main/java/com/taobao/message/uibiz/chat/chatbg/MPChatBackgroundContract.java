/*
 * Groups the key names for chat width and height with the view callback that applies a chat
 * background from strings.
 */
package com.taobao.message.uibiz.chat.chatbg;

public class MPChatBackgroundContract {

    public interface Constants{
        public static final String MP_CHAT_WIDTH = "mpChatWidth";
        public static final String MP_CHAT_HEIGHT = "mpChatHeight";
    }

    public interface Interface{
        public void setBackground(String url,String color,String backImage);
    }
}
