/*
 * Keeps one process-wide instance that forwards the audio media and chat input providers to two
 * different ConfigManager singletons. It stores only a flag for adding a schema to URLs.
 */
package com.taobao.message.chatbiz;

import com.taobao.message.ui.biz.config.ChatInputProvider;
import com.taobao.message.uikit.ConfigManager;
import com.taobao.message.uikit.provider.AudioMediaProvider;

public class ChatConfigManager {

    /**
     * Defaults to true until setShouldAppendSchemaForUrl changes it.
     */
    private boolean appendSchemaForUrl = true;

    public static class ChatConfigManagerHolder {
        /**
         * Created when the holder class is first initialized, which the first getInstance call
         * triggers.
         */
        public static ChatConfigManager instance = new ChatConfigManager();

        private ChatConfigManagerHolder() {
        }
    }

    private ChatConfigManager() {
    }

    public static ChatConfigManager getInstance() {
        return ChatConfigManagerHolder.instance;
    }

    public void setAudioMediaProvider(AudioMediaProvider audioMediaProvider) {
        ConfigManager.getInstance().setAudioMediaProvider(audioMediaProvider);
    }


    public void setChatInputProvider(ChatInputProvider provider) {
        // Fully qualified because the imported ConfigManager is a different class.
        com.taobao.message.ui.biz.config.ConfigManager.getInstance().setChatInputProvider(provider);
    }

    public boolean shouldAppendSchemaForUrl() {
        return appendSchemaForUrl;
    }

    public void setShouldAppendSchemaForUrl(boolean shouldAppendSchemaForUrl) {
        this.appendSchemaForUrl = shouldAppendSchemaForUrl;
    }
}
