/*
 * Adds goods-card behaviour to a chat screen: once the message flow component appears, it may
 * inject a focus goods message, handles the card's send button, and scrolls to the bottom when
 * other messages arrive after the card. componentWillMount does the wiring: it stores the
 * component, registers this object as its list callback and calls showGoodsMessage. handleEvent
 * and onItemRangeInserted then use that stored component, and two boolean flags carry state
 * between insert callbacks.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;
import com.taobao.message.ui.goodsfoucs.GoodsFocusManager;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.IMessageListService;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.goods.GoodsWithBtn;

import java.util.List;

@ExportExtension
public class ShowGoodsMsgFeature extends ChatBizFeature implements OnListChangedCallback<List<MessageVO>> {
    /**
     * Static hook checked first in every method; when it is non-null the call is forwarded to
     * ipc$dispatch with the method signature and arguments, and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Key returned by getName for this extension.
     */
    public static final String NAME = "extension.message.chat.showGoodsMsg";
    private static final String TAG = "ShowGoodsMsgFeature";
    /**
     * Set only in the componentWillMount subscription; later callbacks assume it is already
     * assigned.
     */
    private MessageFlowOpenComponent mMessageFlowComponent;
    //控制滚动
    private boolean otherInsert = false;
    /**
     * Becomes true after the first insert callback that passes the checks in onItemRangeInserted,
     * goods or not.
     */
    private boolean goodInsert = false;

    @NonNull
    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/layer/ChatLayer;)V", new Object[]{this, chatLayer});
            return;
        }
        super.componentWillMount(chatLayer);
        //监听消息展示UI组件
        mDisposables.add(observeComponentById("DefaultMessageFlowComponent", MessageFlowOpenComponent.class).subscribe(component -> {
            this.mMessageFlowComponent = component;
            // Registering before showGoodsMessage means the insert caused by the goods message
            // itself reaches onItemRangeInserted.
            this.mMessageFlowComponent.addOnListChangedCallback(this);
            this.showGoodsMessage(component);
        }, th -> MessageLog.e("ShowGoodsMsgFeature", th.toString())));
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        boolean handled = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, bubbleEvent})).booleanValue();
        } else if (bubbleEvent == null || bubbleEvent.name == null || !(bubbleEvent.object instanceof MessageVO) || !(((MessageVO) bubbleEvent.object).content instanceof GoodsWithBtn)) {
            return super.handleEvent(bubbleEvent);
        } else {
            String eventName = bubbleEvent.name;
            switch (eventName) {
                case "MPMMIEventGoodsSendClicked":
                    MessageVO messageVO = (MessageVO)bubbleEvent.object;
                    // The clicked button comes from the event data under "MPMMIGoodsBtn"; its
                    // actionUrl is what gets executed.
                    GoodsWithBtn.ButtonInfo buttonInfo = (GoodsWithBtn.ButtonInfo)bubbleEvent.data.get("MPMMIGoodsBtn");
                    // Takes the card out of the list through removeMemoryMessage before the action
                    // runs; mMessageFlowComponent is used without a null check here.
                    mMessageFlowComponent.removeMemoryMessage(messageVO);
                    String actionUrl = buttonInfo.actionUrl;
                    // For the "im_bc" data source the long nick identifies the user, otherwise the
                    // numeric user id as a string.
                    String userId = "im_bc".equals(mDataSource) ? mIAccount.getLongNick() : String.valueOf(mIAccount.getUserId());
                    ActionUtils.callSingleAction(mContext, actionUrl, userId);
                    break;
                default:
                    handled = super.handleEvent(bubbleEvent);
                    break;
            }
            // True for the send click; for other names, whatever the base handler returned.
            return handled;
        }
    }
    /**
     * 展示商品消息
     * @param messageListService 消息列表服务
     */
    private void showGoodsMessage(IMessageListService messageListService){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showGoodsMessage.(Lcom/taobao/message/ui/messageflow/IMessageListService;)V", new Object[]{this, messageListService});
        } else if("U".equals(mEntityType)){
            String bizType = String.valueOf(mBizType);
            if("11001".equals(bizType)||"10007".equals(bizType)){
                String itemId = mParam.getString("itemid");
                if (TextUtils.isEmpty(itemId)) {
                    // Falls back to the "itemId" parameter when "itemid" is empty.
                    itemId = mParam.getString("itemId");
                }
                GoodsFocusManager focusManager = new GoodsFocusManager(mIdentity, mDataSource);
                focusManager.showTradeFocusGoodsMessage(mTarget, itemId, messageListService, mCvsType, mBizType, mEntityType);
            }
        }
    }

    // com.taobao.message.ui.messageflow.base.OnListChangedCallback
    @Override
    public void onItemLoad(int i) {
        // Apart from the hook, loading an item needs no action here.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemLoad.(I)V", new Object[]{this, i});
        }
    }

    // com.taobao.message.ui.messageflow.base.OnListChangedCallback
    @Override
    public void onChanged(List<MessageVO> list) {
        // No work on a full list change; only inserts matter to this feature.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onChanged.(Ljava/util/List;)V", new Object[]{this, list});
        }
    }

    // com.taobao.message.ui.messageflow.base.OnListChangedCallback
    @Override
    public void onItemRangeRemoved(List<MessageVO> list, int positionStart, int itemCount) {
        // Removals do not reset either flag.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemRangeRemoved.(Ljava/util/List;II)V", new Object[]{this, list, positionStart, itemCount});
        }
    }

    // com.taobao.message.ui.messageflow.base.OnListChangedCallback
    @Override
    public void onItemRangeInserted(List<MessageVO> list, int positionStart, int itemCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemRangeInserted.(Ljava/util/List;II)V", new Object[]{this, list, positionStart, itemCount});
        } else {
            // Once otherInsert is set, later inserts are ignored entirely.
            if (!otherInsert && list != null && !list.isEmpty() && itemCount != 0) {
                // Checks the list's first element, not the one at positionStart.
                MessageVO messageVO = list.get(0);
                // Only a single goods card inserted at position 0 counts as the goods insert;
                // anything else is treated as another message.
                if (!(positionStart == 0 && itemCount == 1 && (messageVO.content instanceof GoodsWithBtn))) {
                    MessageLog.e("ShowGoodsMsgFeature", "\u63d2\u5165\u975e\u5546\u54c1");
                    //插入非商品后，又插入一条文案消息，前头滚到到底部
                    //1.goodInsert开关，标识是否已经插入商品
                    if (goodInsert && positionStart == 0 && mMessageFlowComponent != null) {
                        MessageLog.e("ShowGoodsMsgFeature", "\u5546\u54c1\u63d2\u5165\u540e\uff0c\u524d\u5934\u65b0\u589e\u6d88\u606f\uff0c\u89e6\u53d1\u6eda\u52a8\u5230\u5e95\u90e8");
                        mMessageFlowComponent.scrollToBottom();
                    }
                    //2.otherInsert开关： 只处理第一次非商品消息插入
                    otherInsert = true;
                }
                MessageLog.e("ShowGoodsMsgFeature", "\u63d2\u5165\u5546\u54c1");
                // Set on every insert that reached this block, including the one that just set
                // otherInsert.
                goodInsert = true;

            }
        }
    }

    // com.taobao.message.ui.messageflow.base.OnListChangedCallback
    @Override
    public void onItemRangeChanged(List<MessageVO> list, int positionStart, int itemCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Content changes of existing items do not affect scrolling.
            ipChange.ipc$dispatch("onItemRangeChanged.(Ljava/util/List;II)V", new Object[]{this, list, positionStart, itemCount});
        }
    }

    // com.taobao.message.ui.messageflow.base.OnListChangedCallback
    @Override
    public void onItemRangeMoved(List<MessageVO> list, int fromPosition, int toPosition) {
        // Moves are forwarded to the hook only and otherwise ignored.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemRangeMoved.(Ljava/util/List;II)V", new Object[]{this, list, fromPosition, toPosition});
        }
    }
    
}
