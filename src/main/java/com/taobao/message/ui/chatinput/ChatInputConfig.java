/*
 * Holds the list of chat input tool items that callers add to or remove from. The getter returns
 * the live list, not a copy.
 */
package com.taobao.message.ui.chatinput;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;

import java.util.ArrayList;
import java.util.List;

public class ChatInputConfig {

    public List<ChatInputItemVO> inputToolArray = new ArrayList<>();

    /**
     * 配置化语音输入框中的增加工具
     * @param item
     */
    public void addChatInputTool(ChatInputItemVO item) {
        inputToolArray.add(item);
    }

    /**
     * 配置化语音输入框中的移除工具
     * @param item
     */
    public void removeChatInputTool(ChatInputItemVO item) {
        inputToolArray.remove(item);
    }

    public List<ChatInputItemVO> getInputToolArray() {
        return inputToolArray;
    }

    /**
     * Callback that receives a whole config object; IChatInput extends it.
     */
    public interface IConfigUpdater {
        void updateConfig(ChatInputConfig config);
    }
}
