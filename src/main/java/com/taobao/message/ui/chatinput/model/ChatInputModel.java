/*
 * Keeps the chat input tools in two ordered lists, one for the input bar and one for the panel,
 * plus a map from actionName to item for membership checks. addChatInputItem and
 * removeChatInputItem update the map together with the list chosen by the item's position.
 * updateConfig rebuilds all three collections from a ChatInputConfig. Readers get unmodifiable
 * views, which are live, so they see later additions and removals without reloading.
 */
package com.taobao.message.ui.chatinput.model;

import android.support.annotation.UiThread;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.view.IChatInputView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatInputModel implements IChatInputModel {
    public transient static volatile IpChange $ipChange;

    //list data
    public List<ChatInputItemVO> inputToolArray = new ArrayList<>();

    /**
     * Holds the items whose position is PANEL, in the order they were added or listed in the
     * config.
     */
    public List<ChatInputItemVO> panelToolArray = new ArrayList<>();

    /**
     * Indexes both lists by actionName and matches their contents as long as they change only
     * through the methods below.
     */
    private Map<String, ChatInputItemVO> chatInputItemMap = new HashMap<>();


    @Override
    public List<ChatInputItemVO> loadInputData() {
        if(isIpChange()){
            return (List<ChatInputItemVO>)$ipChange.ipc$dispatch("loadInputData.()Ljava/util/List;",new Object[]{this});
        }
        return Collections.unmodifiableList(inputToolArray);
    }

    @Override
    public List<ChatInputItemVO> loadPanelData() {
        if(isIpChange()){
            return (List<ChatInputItemVO>)$ipChange.ipc$dispatch("loadPanelData.()Ljava/util/List;",new Object[]{this});
        }
        return Collections.unmodifiableList(panelToolArray);
    }

    /**
     * Marked for the UI thread; ChatInputPresenter calls the mutators on the main thread, and none
     * of these collections is synchronized.
     */
    @Override
    @UiThread
    public boolean containsChatInputItem(String actionName) {
        if(isIpChange()){
            return ((Boolean)$ipChange.ipc$dispatch("containsChatInputItem.(Ljava/lang/String;)Z",new Object[]{this,actionName})).booleanValue();
        }
        return chatInputItemMap.containsKey(actionName);
    }

    @Override
    public void addChatInputItem(ChatInputItemVO chatInputTool) {
        if(isIpChange()){
            $ipChange.ipc$dispatch("addChatInputItem.(Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;)V",new Object[]{this,chatInputTool});
            return;
        }
        // A null item, or one whose actionName is already present, is ignored, so adding the same
        // action twice keeps the first item and its list position.
        if(chatInputTool == null || containsChatInputItem(chatInputTool.actionName)){
            return;
        }
        chatInputItemMap.put(chatInputTool.actionName, chatInputTool);
        if(chatInputTool.position == IChatInputView.ChatInputPosition.PANEL){
            panelToolArray.add(chatInputTool);
        }else{
            inputToolArray.add(chatInputTool);
        }
    }

    @Override
    public void removeChatInputItem(String actionName) {
        if(isIpChange()){
            $ipChange.ipc$dispatch("removeChatInputItem.(Ljava/lang/String;)V",new Object[]{this,actionName});
            return;
        }
        // The map lookup finds the stored item. The list removal then uses ChatInputItemVO.equals,
        // which compares only actionName. A name that is not in the map changes nothing.
        ChatInputItemVO item = chatInputItemMap.remove(actionName);
        if(item != null){
            if(item.position == IChatInputView.ChatInputPosition.PANEL){
                panelToolArray.remove(item);
            }else{
                inputToolArray.remove(item);
            }
        }
    }

    @Override
    public void updateConfig(ChatInputConfig chatInputConfig) {

        if(isIpChange()){
            $ipChange.ipc$dispatch("updateConfig.(Lcom/taobao/message/ui/chatinput/ChatInputConfig;)V",new Object[]{this,chatInputConfig});
            return;
        }

        // Everything is cleared before the config is read, so the result holds only the config's
        // items and any earlier addChatInputItem calls are discarded.
        this.inputToolArray.clear();
        this.panelToolArray.clear();
        this.chatInputItemMap.clear();

        List<ChatInputItemVO> infos = chatInputConfig.getInputToolArray();

        if(infos != null){

            ChatInputItemVO info;
            for(int index=0;index<infos.size();index++){

                info = infos.get(index);

                // Null entries are skipped, and if a later entry repeats an actionName, it
                // replaces the earlier one in the map.
                if(info != null) {

                    chatInputItemMap.put(info.actionName,info);
                    if (info.position == IChatInputView.ChatInputPosition.PANEL) {
                        panelToolArray.add(info);
                    } else {
                        inputToolArray.add(info);
                    }
                }
            }
        }
    }

    private boolean isIpChange(){
        return $ipChange != null;
    }
}
