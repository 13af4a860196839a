/*
 * Supplies chat input items either directly, as an input item list and an extend-panel list, or
 * through a listener whose onLoad receives two lists.
 */
package com.taobao.message.ui.biz.config;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;

import java.util.List;

public interface ChatInputProvider {

    public interface IChatInputProviderListener {
        void onLoad(List<ChatInputItemVO> list, List<ChatInputItemVO> list2);
    }

    List<ChatInputItemVO> getChatExtendPanelItemList();

    List<ChatInputItemVO> getChatInputItemList();

    void getChatInputItemList(IChatInputProviderListener iChatInputProviderListener);
}
