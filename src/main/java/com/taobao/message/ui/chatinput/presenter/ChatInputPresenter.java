/*
 * Connects the chat input view to its model. Config refreshes, additions and removals update the
 * model, then tell the view. Bubble events from the input drive focus and delete handling on the
 * view. Each model or view change runs on the Android main thread; calls from other threads are
 * posted through UIHandler and run later. Both collaborators are passed in through the constructor
 * and never replaced.
 */
package com.taobao.message.ui.chatinput.presenter;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.model.IChatInputModel;
import com.taobao.message.ui.chatinput.view.IChatInputView;

public class ChatInputPresenter extends BaseReactPresenter<BaseState> implements ChatInputConfig.IConfigUpdater {
    public transient static volatile IpChange $ipChange;

    private IChatInputModel inputModel;

    private IChatInputView inputView;

    public ChatInputPresenter(IChatInputView inputView, IChatInputModel inputModel){
        this.inputView = inputView;
        this.inputModel = inputModel;
    }

    /**
     * start does nothing beyond the hook check, because the presenter acts only when updateConfig,
     * the add or remove methods, or handleEvent are called.
     */
    @Override
    public void start() {
        if(isIpChange()){
            $ipChange.ipc$dispatch("start.()V",new Object[]{this});
            return;
        }
    }

    /**
     * The config argument is not read here; the view is refilled from the model's current lists,
     * so the model must already hold the new config for the view to show it.
     */
    @Override
    public void updateConfig(ChatInputConfig chatInputConfig) {

        if(isIpChange()){
            $ipChange.ipc$dispatch("updateConfig.(Lcom/taobao/message/ui/chatinput/ChatInputConfig;)V",new Object[]{this,chatInputConfig});
            return;
        }

        // Comparing the current thread with the main looper's thread decides between running now
        // and posting; posted work reads the model when it runs, not when it is posted.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            inputView.setData(inputModel.loadInputData(),inputModel.loadPanelData());
            inputView.notifyDataSetChanged();
        }else{
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    inputView.setData(inputModel.loadInputData(),inputModel.loadPanelData());
                    inputView.notifyDataSetChanged();
                }
            });
        }
    }

    public void addChatInputItem(ChatInputItemVO chatInputTool){

        if(isIpChange()){
            $ipChange.ipc$dispatch("addChatInputItem.(Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;)V",new Object[]{this,chatInputTool});
            return;
        }

        // The model is updated before the view is told, so the view's add callback sees the item
        // already stored; a null or duplicate item is dropped by the model, but notifyDataSetAdd
        // is still called with it.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            inputModel.addChatInputItem(chatInputTool);
            inputView.notifyDataSetAdd(chatInputTool);
        }else{
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    inputModel.addChatInputItem(chatInputTool);
                    inputView.notifyDataSetAdd(chatInputTool);
                }
            });
        }
    }

    public void removeChatInputItem(String actionName){

        if(isIpChange()){
            $ipChange.ipc$dispatch("removeChatInputItem.(Ljava/lang/String;)V",new Object[]{this,actionName});
            return;
        }

        // This follows the same order as adding: the model drops the item first, then the view is
        // told the action name, even when no item had that name.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            inputModel.removeChatInputItem(actionName);
            inputView.notifyDataSetRemove(actionName);
        }else{
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    inputModel.removeChatInputItem(actionName);
                    inputView.notifyDataSetRemove(actionName);
                }
            });
        }
    }

    /**
     * Returns true only for the focus event; the delete event does its work but still returns
     * false, as does every other or null event.
     */
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if(isIpChange()){
            return ((Boolean)$ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z",new Object[]{this,event})).booleanValue();
        }
        if(event != null){
            if(TextUtils.equals(event.name,"event.input.focus")){
                // Only when boolArg0 is true does the view clear its selection for the View
                // carried in event.object and show the soft keyboard; a false flag still counts as
                // handled.
                if(event.boolArg0) {
                    inputView.cleanSelect((View) event.object);
                    inputView.showSoftInput();
                }
                return true;
            }else if(TextUtils.equals(event.name,"event.input.delete.text")){
                inputView.deleteInputChar();
            }
        }
        return false;
    }

    /**
     * Returns true once the static hook has been assigned.
     */
    private boolean isIpChange(){
        return $ipChange != null;
    }

}
