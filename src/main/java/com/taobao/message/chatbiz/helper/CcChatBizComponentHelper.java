/*
 * Places a chat background component behind the message flow and sizes it to the area between the
 * flow and the input box, then relays events for the chat screen. addChatBackgroundComponent must
 * run first, since it stores the background component that onReceiveNotifyEvent forwards to.
 * setProps must run before handleEvent, which takes its context from the stored props.
 */
package com.taobao.message.chatbiz.helper;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundComponent;
import com.taobao.message.uikit.util.DisplayUtil;

public class CcChatBizComponentHelper extends BaseChatBizComponentHelper{
    /**
     * Account identifier; handleEvent uses it to look up the user whose id is passed along with
     * drawer URL actions.
     */
    private final  String identifier;
    private final String bizType;
    public CcChatBizComponentHelper(String identifier,String bizType){
        this.identifier = identifier;
        this.bizType = bizType;
    }
    /**
     * Set by addChatBackgroundComponent; stays null when the root has no background component, and
     * notify events are then dropped.
     */
    private MPChatBackgroundComponent chatBackgroundComponent;
    @Override
    public void addChatBackgroundComponent(BaseComponentGroup rootComponent) {
        chatBackgroundComponent = (MPChatBackgroundComponent)rootComponent.getComponentByName(MPChatBackgroundComponent.class.getSimpleName());
        if(chatBackgroundComponent != null) {
            MessageFlowWithInputOpenComponent messageFlowWithInputOpenComponent;
            // The root may itself be the flow-with-input container; otherwise it is searched for
            // as a child by name.
            if(rootComponent instanceof MessageFlowWithInputOpenComponent){
                messageFlowWithInputOpenComponent = (MessageFlowWithInputOpenComponent)rootComponent;
            }else {
                messageFlowWithInputOpenComponent = (MessageFlowWithInputOpenComponent)rootComponent.getComponentByName("component.message.chat.MessageFlowWithInput");
            }
            if(messageFlowWithInputOpenComponent == null){
                return;
            }
            final MessageFlowOpenComponent flowOpenComponent = (MessageFlowOpenComponent)rootComponent.getComponentByName("component.message.chat.flow");
            final ChatInputOpenComponent chatInputOpenComponent = (ChatInputOpenComponent)rootComponent.getComponentByName("component.message.chat.input");
            // Fills the space below the header container and above the chat input, so the
            // background covers only the message area.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, R.id.chat_input_id);
            params.addRule(RelativeLayout.BELOW, R.id.msgflow_header_container);
            // Android does not allow adding a view that already has a parent, so it is detached
            // first; this also lets the method run again.
            if(chatBackgroundComponent.getUIView().getParent() != null){
                ((ViewGroup) chatBackgroundComponent.getUIView().getParent()).removeView(chatBackgroundComponent.getUIView());
            }
                ((ViewGroup) messageFlowWithInputOpenComponent.getUIView()).addView(chatBackgroundComponent.getUIView(), 0, params);
                // Posted so it runs after layout, when on-screen positions are valid. Height is
                // the input's top minus the flow's top: a flow at y=200 and an input at y=1700
                // give 1500.
                flowOpenComponent.getUIView().post(new Runnable() {
                    @Override
                    public void run() {
                        //message flow position on screen
                        int[] location = new int[2];
                        flowOpenComponent.getUIView().getLocationOnScreen(location);
                        //chat input position on screen
                        int[] inputLocation = new int[2];
                        chatInputOpenComponent.getUIView().getLocationOnScreen(inputLocation);
                        int height = inputLocation[1] - location[1];
                        int width = DisplayUtil.getScreenWidth();
                        chatBackgroundComponent.setChatSize(width,height);
                    }
                });
        }
    }
    private BaseProps props;
    @Override
    public void handleEvent(BubbleEvent event) {
        switch (event.name){
            case "MPMEventDrawerUrlActionClick":
                // Reads the URL from the event data and passes the user id as a string; events
                // with any other name are ignored.
                String url = (String) event.data.get("MPMParamDrawerActionUrl");
                IAccount account  = AccountContainer.getInstance().getAccount(this.identifier);
                ActionUtils.callSingleAction(props.getOpenContext().getContext(),url,""+account.getUserId());
                break;
             default:
                 break;
        }
    }

    @Override
    public void onReceiveNotifyEvent(NotifyEvent event) {
        if(chatBackgroundComponent != null){
            chatBackgroundComponent.onReceive(event);
        }
    }

    @Override
    public void setProps(BaseProps props) {
        this.props  = props;
    }
}
