/*
 * Sets up a concurrent map of view holder lists keyed by string and an asynchronous layout
 * inflater built on the application context; preloadViewHolder takes a list of MessageVO and
 * returns early when it is empty.
 */
package com.taobao.message.ui.messageflow.view;

import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uikit.util.MsgAsyncLayoutInflater;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageViewItemPreloadManager {
    private Map<String, List<MessageViewHolder>> viewHolderMap = new ConcurrentHashMap<String, List<MessageViewHolder>>();
    private MsgAsyncLayoutInflater asyncLayoutInflater;
    public MessageViewItemPreloadManager(){
        asyncLayoutInflater = new MsgAsyncLayoutInflater(Env.getApplication());
    }

    public void preloadViewHolder(List<MessageVO> messageList) {
        if(messageList != null && messageList.size() == 0){
            return;
        }
    }
}
