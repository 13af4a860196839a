package com.taobao.message.chat.component.messageflow.menuitem;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.taobao.message.chat.api.component.messageflow.BaseMenuPluginContract;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.inter.impl.all.FacadeConverter;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * A plug-in of a message's long-press menu (a component named "component.message.menuitem.*"):
 * it says whether it applies to a message, gives the menu item for it, and handles the item's
 * click event ("event.message.msgflow.menuitem.click") in handleEvent.
 */
public abstract class AbsMessageMenuPlugin extends AbsComponent<BaseMenuPluginContract.BaseMenuPluginProps> implements IMessageMenuPlugin {

    public static final String EVENT_MENUITEM_CLICK = "event.message.msgflow.menuitem.click";

    /** Whether the plug-in is switched on at all (by default it is). */
    public boolean isEnabled() {
        return true;
    }

    /** Whether the plug-in applies to the message as the flow shows it (by default to all). */
    public boolean check(MessageVO messageVO) {
        return true;
    }

    /** Whether the plug-in applies to the message itself (by default to all). */
    public boolean check(Message message) {
        return true;
    }

    /** The menu item for the message, or null for none. */
    public abstract MessageMenuItem onBind(Message message);

    @Override
    public int getVersion() {
        return 1;
    }

    /** A plug-in shows nothing of its own: the menu shows its item. */
    @Nullable
    @Override
    public View getUIView() {
        return null;
    }

    /**
     * The message that a click of the item itemId is for, or null when the event is no such click.
     * The message flow's menu hands it as the event's object, the group chat layer under
     * "MPMMLMessageVO" in the event's data.
     */
    protected MessageVO clickedMessage(BubbleEvent<?> event, int itemId) {
        if (event == null || !EVENT_MENUITEM_CLICK.equals(event.name) || event.intArg0 != itemId) {
            return null;
        }
        if (event.object instanceof MessageVO) {
            return (MessageVO) event.object;
        }
        if (event.data != null && event.data.get("MPMMLMessageVO") instanceof MessageVO) {
            return (MessageVO) event.data.get("MPMMLMessageVO");
        }
        return null;
    }

    /** The message of a row (the facade's form of what the flow's row carries). */
    protected static Message message(MessageVO messageVO) {
        return FacadeConverter.rowMessage(messageVO.originMessage);
    }

    protected static MessageMenuItem menuItem(int itemId, int nameRes) {
        MessageMenuItem item = new MessageMenuItem();
        item.itemId = itemId;
        item.itemName = Env.getApplication().getString(nameRes);
        return item;
    }

    /**
     * The account the page is for: the plug-in's own, or else (assembled with plug-in props, which
     * carry none) that of the component that assembled it.
     */
    protected String identifier() {
        String identifier = getRuntimeContext().getIdentifier();
        if (TextUtils.isEmpty(identifier) && getParent() instanceof AbsComponent) {
            identifier = ((AbsComponent<?>) getParent()).getRuntimeContext().getIdentifier();
        }
        return identifier;
    }

    /** The message flow of the page that assembled this plug-in, or null. */
    protected MessageFlowViewContract.Interface messageFlow() {
        if (getParent() instanceof AbsComponentGroup) {
            IComponentized flow = ((AbsComponentGroup) getParent()).getComponentByClass(MessageFlowViewContract.Interface.class);
            if (flow instanceof MessageFlowViewContract.Interface) {
                return (MessageFlowViewContract.Interface) flow;
            }
        }
        return null;
    }

    /** The page's data source (channel). */
    protected String dataSource() {
        return ChatConstants.getDataSourceType(getRuntimeContext().getParam());
    }
}
