/*
 * Keeps one process-wide ChatInputProvider reached through getInstance; callers register a
 * provider with setChatInputProvider and read it back with getChatInputProvider, which returns
 * null until one is set.
 */
package com.taobao.message.ui.biz.config;

import com.android.alibaba.ip.runtime.IpChange;

public class ConfigManager {
    public static transient volatile IpChange $ipChange;
    private ChatInputProvider chatInputProvider;

    /**
     * Nested holder defers creating the single instance until getInstance first reads it, relying
     * on JVM class initialization to build it exactly once.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static ConfigManager instance = new ConfigManager();

        private SingletonHolder() {
        }
    }

    /**
     * Private so that the holder's field is the only place an instance is created.
     */
    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConfigManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/biz/config/ConfigManager;", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    public ChatInputProvider getChatInputProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChatInputProvider) ipChange.ipc$dispatch("getChatInputProvider.()Lcom/taobao/message/ui/biz/config/ChatInputProvider;", new Object[]{this});
        }
        return this.chatInputProvider;
    }

    public void setChatInputProvider(ChatInputProvider chatInputProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChatInputProvider.(Lcom/taobao/message/ui/biz/config/ChatInputProvider;)V", new Object[]{this, chatInputProvider});
        } else {
            // Replaces any earlier provider; passing null clears it.
            this.chatInputProvider = chatInputProvider;
        }
    }
}
