/*
 * Holds one process-wide ChatInputProvider behind getInstance; getChatInputProvider returns null
 * until the setter runs, and each set replaces the previous provider.
 */
package com.taobao.message.chat.component.composeinput.config;
import com.taobao.message.ui.biz.config.ChatInputProvider;

public class ChatInputConfigManager {

    /**
     * Class initialization of this holder, triggered by the first getInstance call, creates the
     * single instance exactly once.
     */
    private static class SingletonHolder {
        private static ChatInputConfigManager instance = new ChatInputConfigManager();
    }

    public static ChatInputConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    private ChatInputProvider chatInputProvider;


    private ChatInputConfigManager() {
    }

    public ChatInputProvider getChatInputProvider() {
        return chatInputProvider;
    }

    public void setChatInputProvider(ChatInputProvider chatInputProvider) {
        this.chatInputProvider = chatInputProvider;
    }

}
