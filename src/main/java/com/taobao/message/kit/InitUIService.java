/*
 * Declares the UI-side setup entry points of the message SDK, one method per feature such as chat,
 * media picking and viewing, expressions, file transfer, video chat, red packages and map, plus
 * string name constants.
 */
package com.taobao.message.kit;

/**
 * 消息SDK的UI相关初始化入口
 */
public interface InitUIService {
    /**
     * These name keys match initWangx, initMsgNotifyHelper, initChatComponent, initUIComponent,
     * initChatMonitor and initMDCMonitor; weexModuleManager has no matching init method here.
     */
    public static final String WANGX = "Wangx";
    public static final String WEEXMODULEMANAGER = "weexModuleManager";
    public static final String MSGNOTIFYHELPER = "MsgNotifyHelper";
    public static final String CHATCOMPONENT = "CHATComponent";
    public static final String UICOMPONENT = "UIComponent";
    public static final String CHATMONITOR = "CHATMONITOR";
    public static final String MDCMONITOR = "MDCMONITOR";

    /**
     * Only some init methods take the app key and ttid; the others take no arguments.
     */
    public void initBeforeBCLoginSuccess(String appKey, String ttid);

    public void initTemplateSync();

    public void initWangx();

    public void initMediaPicker();

    public void initMediaViewer();

    public void initMsgNotifyHelper(String appKey, String ttid);

    public void initChatComponent();

    public void initUIComponent();

    public void initExpression(String appKey, String ttid);

    public void initFileTransfer();

    public void initChatMonitor();

    public void initShareGoods();

    public void initVideoChat(String appKey, String ttid);

    public void initVideoChatDetail();

    public void initShortVideo(String appKey, String ttid);

    public void initDynamicCard(String appKey, String ttid);

    public void initRedPackage(String appKey, String ttid);

    public void initMDCMonitor();

    public void initUnitCenter();

    public void initMap();

}
