/*
 * Defines the chat input data store: it reads the input-bar and panel lists, checks, adds and
 * removes items by actionName, and rebuilds from a ChatInputConfig through IConfigUpdater.
 */
package com.taobao.message.ui.chatinput.model;

import com.taobao.message.ui.chatinput.ChatInputConfig;

import java.util.List;

public interface IChatInputModel extends ChatInputConfig.IConfigUpdater {

    public List<ChatInputItemVO> loadInputData();

    public List<ChatInputItemVO> loadPanelData();

    /**
     * if has value return true
     * @param actionName unique
     */
    public boolean containsChatInputItem(String actionName);

    public void addChatInputItem(ChatInputItemVO chatInputTool);

    public void removeChatInputItem(String actionName);
}
