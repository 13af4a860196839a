/*
 * Defines the action name strings used for chat input items and the operations a message flow
 * component with an input area exposes. These cover adding or removing header views above or below
 * the flow, toggling the expression bar and GIF search button, adding an input item, and
 * registering an item name listener.
 */
package com.taobao.message.ui.biz.base;

import android.view.View;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.messageflow.base.IGetItemNameListener;

public interface IMessageFlowWithInputOpenComponent {
    /**
     * Values like these serve as ChatInputItemVO actionName values, which ChatInputConfigUtil
     * appends to an identifier to form new-tip preference keys.
     */
    public static final String ACTION_NAME_ALBUN = "album";
    public static final String ACTION_NAME_ASSOCIATION_INPUT = "associationInput";
    public static final String ACTION_NAME_CLOSE = "close";
    public static final String ACTION_NAME_EXPRESSION = "emotion";
    public static final String ACTION_NAME_GOODS = "goods";
    public static final String ACTION_NAME_MAP = "position";
    /**
     * Same literal that ChatInputConfigUtil.updateConfig matches to find the item whose tip
     * summarizes all panel items.
     */
    public static final String ACTION_NAME_OPEN = "plus";
    public static final String ACTION_NAME_PHOTO = "takephoto";
    public static final String ACTION_NAME_PROFILE = "feedCards";
    public static final String ACTION_NAME_REDPACKAGE = "redpacket";
    public static final String ACTION_NAME_REWARD = "reward";
    public static final String ACTION_NAME_ROUND_DOWN = "round_down";
    public static final String ACTION_NAME_SEND = "send";
    public static final String ACTION_NAME_SHOP = "shopItem";
    public static final String ACTION_NAME_URL = "url";
    public static final String ACTION_NAME_VIDEO = "shortvideo";
    public static final String ACTION_NAME_VOICE = "voice";

    void addInputHeader(View header, boolean isBelowMsgFlow);

    void enableExpressionBar(boolean enable);

    /**
     * Takes the same isBelowMsgFlow flag as addInputHeader, so callers pass the value they added
     * the header with.
     */
    void removeInputHeader(View header, boolean isBelowMsgFlow);

    void setAddChatInputItemVO(ChatInputItemVO chatInputItemVO);

    void setGetItemNameLisenter(IGetItemNameListener iGetItemNameListener);

    void setGifSearchBtnVisibility(boolean visible);
}
