package com.taobao.message.chat.component.composeinput.config;

import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;

import java.util.List;

/**
 * The items of the chat input bar per chat type (bizType), read from remote config with
 * built-in defaults.
 */
public interface ChatInputConfigService {
    void preload();

    List<ChatInputItemVO> get(ChatInputConfig.IConfigUpdater updater, int bizType, String identifier);

    List<ChatInputItemVO> get(ChatInputConfig.IConfigUpdater updater, int bizType);

    ChatInputItemVO getSendButtonRecoverItem();
}
