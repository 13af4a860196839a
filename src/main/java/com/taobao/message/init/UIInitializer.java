/*
 * Wires up the message UI at startup and registers further services on demand. The static
 * initialize entry point finds or creates one InitUIService in GlobalContainer and makes it
 * DelayInitContainer's init callback. It then runs the monitor, UI-component and chat-component
 * setup in that order, and, for a logged-in identifier, registers the preload data provider and
 * preload processors. Later, the two doInitMethod overloads map a requested service class,
 * optionally with two key strings, to an init method that puts an instance into DelayInitContainer
 * only when that key is still empty. One-time setups are guarded by marker strings kept in this
 * instance's intedSet.
 */
package com.taobao.message.init;

import com.taobao.message.chat.interactive.api.ILikeCommentDanmakuService;
import com.taobao.message.groupchat.interactive.impl.LikeCommentDanmakuServiceImpl;
import com.taobao.message.chat.precompile.MessageChatExportCRegister;
import com.alibaba.mobileim.aop.custom.FileTransferCustomManager;
import com.alibaba.mobileim.message.utils.StringUtils;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomOperation;
import com.taobao.message.biz.msg.BcMessageNotifyHelper;
import com.taobao.message.chatbiz.ChatMonitor;
import com.taobao.message.chatbiz.action.ChatLayerActionBridge;
import com.taobao.message.chatbiz.filetransfer.FileTransferCustomServiceImpl;
import com.taobao.message.chatbiz.sharegoods.ShareGoodsAdapter;
import com.taobao.message.chatbiz.sharegoods.service.IShareGoodsService;
import com.taobao.message.chatbiz.videochat.VideoChatCustomOperationImpl;
import com.taobao.message.chatbiz.videochat.VideoChatCustomServiceimpl;
import com.taobao.message.chatbiz.videochat.VideoChatCustomUIImpl;
import com.taobao.message.chatbiz.videochat.VideoChatMsgSenderImpl;
import com.taobao.message.chatbiz.videochat.VideoChatPushHandlerImpl;
import com.taobao.message.container.common.MDCMonitor;
import com.taobao.message.container.common.action.ActionManager;
import com.taobao.message.container.common.expression.ExpressionManager;
import com.taobao.message.container.common.layout.LayoutManager;
import com.taobao.message.container.dynamic.expression.WVUCExpression;
import com.taobao.message.container.dynamic.layout.absolute.MDCAbsoluteLayout;
import com.taobao.message.container.dynamic.layout.flexbox.MDCFlexboxLayout;
import com.taobao.message.container.ui.adapter.precompile.MDCUIAdapterActionIndex;
import com.taobao.message.container.ui.adapter.precompile.MDCUIAdapterExportCService;
import com.taobao.message.container.ui.component.background.BackgroundActionBridge;
import com.taobao.message.container.ui.component.header.HeaderActionBridge;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.InitUIService;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.mp_data_provider_ext.IMessageDpProvider;
import com.taobao.message.mp_data_provider_ext.IMessageResPreLoadProvider;
import com.taobao.message.official.log.UnitCenterLogImp;
import com.taobao.message.precompile.TBActionIndex;
import com.taobao.message.precompile.TBExportCService;
import com.taobao.message.precompile.TBExportEService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.ui.biz.ChatComponentActionBridge;
import com.taobao.message.ui.biz.dynamiccard.BCDynamicCardService;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.EventNode;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.Mtop;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.Multiaction;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.TB;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.UIWidget;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.UT;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.Video;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.Weex;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.h5;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.p2pconversation;
import com.taobao.message.ui.biz.dynamiccard.bc.action.extra.p2sconversation;
import com.taobao.message.ui.biz.map.MapService;
import com.taobao.message.ui.biz.mediapick.IMMediaPickService;
import com.taobao.message.ui.biz.precompile.MessageUIBizActionIndex;
import com.taobao.message.ui.biz.precompile.MessageUIBizExportCService;
import com.taobao.message.ui.biz.redpackage.BCRedpackageServiceImpl;
import com.taobao.message.ui.biz.redpackage.CCRedpackageServiceImpl;
import com.taobao.message.ui.biz.video.protocal.IVideoService;
import com.taobao.message.ui.expression.dingding.DingdingExpressionService;
import com.taobao.message.ui.expression.imba.ImbaExpressionService;
import com.taobao.message.ui.expression.wangxin.BCExpressionService;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.handler.WeexToDinamicXAdapter;
import com.taobao.message.ui.precompile.MessageUIExportCService;
import com.taobao.message.uibiz.mediaviewer.MediaViewerServiceImp;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;
import com.taobao.message.uibiz.service.expression.IExpressionService;
import com.taobao.message.uibiz.service.map.IMapService;
import com.taobao.message.uibiz.service.mediapick.IMediaPickService;
import com.taobao.message.uibiz.service.mediaviewer.IMediaViewerService;
import com.taobao.message.uibiz.service.redpackage.IRedpackageService;
import com.taobao.message.uibiz.service.templatesync.ITemplateSyncService;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterService;
import com.taobao.message.uibiz.templatesync.TemplateSyncManager;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.preload.PreloadDataProvider;
import com.taobao.preload.MessageResPreLoader;
import com.taobao.preload.processor.AvatarPreloadProcessor;
import com.taobao.preload.processor.MessageViewPreRenderer;
import com.taobao.preload.processor.CompatPreloadProcessor;
import com.taobao.preload.processor.RelationPreloadProcessor;
import com.taobao.preload.processor.ImageMessagePreloadProcessor;
import com.taobao.preload.processor.AdCardPreloadProcessor;
import com.taobao.preload.processor.GoodsSharePreloadProcessor;
import com.taobao.unit.center.mdc.UnitCenterService;

import java.util.HashSet;

/**
 * IM initialize
 */
public class UIInitializer implements InitUIService, DelayInitContainer.InitMethodCallback {
    private static final String TAG = "UIInitializer";
    /**
     * Marker strings of the one-time setups already run by this instance: "UIComponent",
     * "CHATComponent", "MDCMONITOR", "CHATMONITOR" and "Wangx". Because the set is per instance,
     * the guard holds only as long as the same initializer is reused, which initialize ensures by
     * looking it up in GlobalContainer first.
     */
    private HashSet<String> intedSet = new HashSet<>(16);

    /**
     * IM initialize
     */
    public static void initialize() {

        // Reuses an already registered InitUIService, so a second call to initialize works on the
        // same instance and its intedSet, and the guarded setups below are skipped the second
        // time.
        InitUIService initUI = GlobalContainer.getInstance().get(InitUIService.class);

        // Only when GlobalContainer holds no InitUIService is a new UIInitializer created and
        // registered, so later callers of GlobalContainer get this same object.
        if (null == initUI) {
            initUI = new UIInitializer();

            GlobalContainer.getInstance().register(InitUIService.class, initUI);
        }
        // Makes this instance DelayInitContainer's init callback, which ties the container to the
        // doInitMethod overloads below that register a service by its class. The cast requires the
        // registered InitUIService to also implement InitMethodCallback.
        DelayInitContainer.getInstance().setInitMethodCallback((DelayInitContainer.InitMethodCallback) initUI);
        // The three setups run in this order: monitor first, then the UI components, then the chat
        // components, whose precompiled registrations come after the UI's.
        initUI.initMDCMonitor();
        initUI.initUIComponent();
        initUI.initChatComponent();
        // For the identifier "default_identity_no_login" the whole preload block is skipped, so no
        // data provider, preloader or processors are registered until initialize runs again with
        // another identifier.
        if (!TextUtils.equals(TaoIdentifierProvider.getIdentifier(), "default_identity_no_login")) {
            // The data provider is registered under the current identifier with an empty second
            // key and is built for that same identifier.
            GlobalContainer.getInstance().register(IMessageDpProvider.class, TaoIdentifierProvider.getIdentifier(), "", new PreloadDataProvider(TaoIdentifierProvider.getIdentifier()));
            // The preloader singleton is registered in GlobalContainer before its processors are
            // added, and the later calls reach that same singleton through getInstance.
            GlobalContainer.getInstance().register(IMessageResPreLoadProvider.class, MessageResPreLoader.getInstance());

            // Processors are attached under a string key, while listeners are attached without a
            // key; the avatar processor is keyed by name rather than by a number string.
            MessageResPreLoader.getInstance().registerProcessor(new AvatarPreloadProcessor(), "avatorProcessor");
            MessageResPreLoader.getInstance().registerListener(new RelationPreloadProcessor());
            // One image processor instance serves all five keys below, so any state it keeps is
            // shared across them.
            ImageMessagePreloadProcessor imagePreloadProcessor = new ImageMessagePreloadProcessor();
            MessageResPreLoader.getInstance().registerProcessor(imagePreloadProcessor, "102");
            MessageResPreLoader.getInstance().registerProcessor(imagePreloadProcessor, "105");
            MessageResPreLoader.getInstance().registerProcessor(imagePreloadProcessor, "65");
            MessageResPreLoader.getInstance().registerProcessor(imagePreloadProcessor, "64");
            MessageResPreLoader.getInstance().registerProcessor(imagePreloadProcessor, "103");

            CompatPreloadProcessor extraPreloadProcessor = new CompatPreloadProcessor();
            MessageResPreLoader.getInstance().registerProcessor(extraPreloadProcessor, "21012");

            AdCardPreloadProcessor listPreloadProcessor = new AdCardPreloadProcessor();
            MessageResPreLoader.getInstance().registerProcessor(listPreloadProcessor, "20");

            // As with the image processor, one goods-share instance is registered under two keys.
            GoodsSharePreloadProcessor messagePreloadProcessor = new GoodsSharePreloadProcessor();
            MessageResPreLoader.getInstance().registerProcessor(messagePreloadProcessor, "111");
            MessageResPreLoader.getInstance().registerProcessor(messagePreloadProcessor, "101");

            // The pre-renderer is added as a listener, like the relation processor, rather than
            // under a key.
            MessageViewPreRenderer defaultPreloadProcessor = new MessageViewPreRenderer();
            MessageResPreLoader.getInstance().registerListener(defaultPreloadProcessor);
        }
    }

    @Override
    public <T> void doInitMethod(Class<T> model) {
        // Eager-style lookup by exact class identity: each of the six known classes runs its init
        // method, and any other class does nothing. Each of those init methods registers only when
        // DelayInitContainer is still empty for that class.
        if (model == IMapService.class) {
            initMap();
        } else if (model == IMediaViewerService.class) {
            initMediaViewer();
        } else if (model == IShareGoodsService.class) {
            initShareGoods();
        } else if (model == IUnitCenterService.class) {
            initUnitCenter();
        } else if (model == ITemplateSyncService.class) {
            initTemplateSync();
        } else if (model == IMediaPickService.class) {
            initMediaPicker();
        }
    }

    /**
     * Keyed variant: the two strings are passed straight on as the first and second arguments of
     * the init methods, which use the first as the identifier slot and match the second against
     * type strings. An unlisted class does nothing.
     */
    @Override
    public <T> void doInitMethod(Class<T> model, String accountType, String subBiz) {
        if (model == IExpressionService.class) {
            initExpression(accountType, subBiz);
        } else if (model == IDynamicCardService.class) {
            initDynamicCard(accountType, subBiz);
        } else if (model == IRedpackageService.class) {
            initRedPackage(accountType, subBiz);
        } else if (model == IVideoService.class) {
            initShortVideo(accountType, subBiz);
        } else if (model == ILikeCommentDanmakuService.class) {
            // the group chats' likes, comments and their danmaku (the interaction detail page asks
            // for it by account and channel; nothing else registers it)
            DelayInitContainer.getInstance().register(ILikeCommentDanmakuService.class, accountType, subBiz,
                    new LikeCommentDanmakuServiceImpl(accountType, subBiz));
        }
    }

    /**
     * initialize map service
     */
    @Override
    public void initMap() {
        // A repeat call finds the singleton already registered and leaves it in place; the same
        // check-then-register pattern is used by the media viewer, share-goods and media-pick
        // methods.
        if (DelayInitContainer.getInstance().getWithoutInit(IMapService.class) == null) {
            DelayInitContainer.getInstance().register(IMapService.class, MapService.getInstance());
        }
    }

    /**
     * MediaViewer Initialize
     */
    @Override
    public void initMediaViewer() {
        if (DelayInitContainer.getInstance().getWithoutInit(IMediaViewerService.class) == null) {
            DelayInitContainer.getInstance().register(IMediaViewerService.class, MediaViewerServiceImp.getInstance());
        }
    }

    /**
     * Initialize the share product
     */
    @Override
    public void initShareGoods() {
        if (DelayInitContainer.getInstance().getWithoutInit(IShareGoodsService.class) == null) {
            DelayInitContainer.getInstance().register(IShareGoodsService.class, ShareGoodsAdapter.getInstance());
        }
    }

    /**
     * Init unit center
     */
    @Override
    public void initUnitCenter() {
        // Registers the unit-center singleton and configures it only on the first call; a later
        // call skips both the registration and the setters.
        if (DelayInitContainer.getInstance().getWithoutInit(IUnitCenterService.class) == null) {
            DelayInitContainer.getInstance().register(IUnitCenterService.class,
                UnitCenterService.getInstance());
            // The log and the config lookup are set on the same singleton that was just
            // registered. The config lambda forwards each (group, key) pair unchanged to
            // ConfigCenterManager.getBusinessConfig.
            UnitCenterService.getInstance().setUnitCenterLog(UnitCenterLogImp.getInstance());
            UnitCenterService.getInstance().setUnitCenterOrangeConfig((group, key) -> ConfigCenterManager.getBusinessConfig(group,key));
        }
    }

    /**
     * Init template sync
     */
    @Override
    public void initTemplateSync() {
        // Besides lazy registration, initChatComponent already calls initFast on this same
        // TemplateSyncManager singleton during startup.
        if (DelayInitContainer.getInstance().getWithoutInit(ITemplateSyncService.class) == null) {
            DelayInitContainer.getInstance().register(ITemplateSyncService.class, TemplateSyncManager.getInstance());
            // The adapter's config provider is set only together with the first registration, and,
            // like the unit-center lambda, forwards (group, key) unchanged to ConfigCenterManager.
            WeexToDinamicXAdapter.getInstance().setOrangeConfigProvider((group, key) -> ConfigCenterManager.getBusinessConfig(group, key));
        }
    }

    /**
     * Initialize Wangx
     */
    @Override
    public void initWangx() {
        // Guarded by the "Wangx" marker, so the action-rule parsers are bound at most once per
        // initializer instance.
        if (!intedSet.contains("Wangx")) {
            initDefaultActionRule();
            intedSet.add("Wangx");
        }
    }

    /**
     * Initialize the MEDIA PICKER
     */
    @Override
    public void initMediaPicker() {
        if (DelayInitContainer.getInstance().getWithoutInit(IMediaPickService.class) == null) {
            DelayInitContainer.getInstance().register(IMediaPickService.class, IMMediaPickService.getInstance());
        }
    }

    /**
     * Initialize the file transfers
     */
    @Override
    public void initFileTransfer() {
        // A file-transfer service that is already present is kept, so only the first registration
        // takes effect.
        if (!FileTransferCustomManager.getInstance().hasFileTransferCustomService()) {
            FileTransferCustomManager.getInstance().registerFileTransferCustomService(new FileTransferCustomServiceImpl());
        }
    }

    /**
     * initialize ui components
     */
    @Override
    public void initUIComponent() {
        // Runs once per instance; the marker is added only after every registration below has been
        // made, so an exception part-way leaves the marker unset.
        if (!intedSet.contains("UIComponent")) {
            //Precompiled method registration
            // the single chat's menu plug-ins, rows and features first: the components and layers
            // it names that the UI's registrations here and in initChatComponent name too are theirs
            MessageChatExportCRegister.register();
            // Precompiled export registrations follow the chat register call; the existing comment
            // explains why that call comes first.
            MDCUIAdapterExportCService.register();
            TBExportCService.register();
            TBExportEService.register();
            //Action
            ActionManager.instance().addIndex(new MDCUIAdapterActionIndex());
            ActionManager.instance().addIndex(new MessageUIBizActionIndex());
            ActionManager.instance().addIndex(new TBActionIndex());
            //Component action bridge
            ActionManager.instance().registerComponentActionBridge("component.key.base.bg", new BackgroundActionBridge());
            ActionManager.instance().registerComponentActionBridge("component.key.base.naviBar", new HeaderActionBridge());
            ActionManager.instance().registerComponentActionBridge("layer.message.chat.chat", new ChatLayerActionBridge());
            ActionManager.instance().registerComponentActionBridge("component.message.chat.MessageFlowWithInput", new ChatComponentActionBridge());
            //Layout
            LayoutManager.instance().registerLayoutPlugin("absolute", new MDCAbsoluteLayout());
            LayoutManager.instance().registerLayoutPlugin("flexbox", new MDCFlexboxLayout());

            ExpressionManager.instance().registerExpressionEngine("wvuc", new WVUCExpression());
            //call
            CallManager.getInstance().registerDefault();

            // The marker is set last, after CallManager's defaults, so a completed run is the only
            // thing that suppresses a later one.
            intedSet.add("UIComponent");
        }
    }

    /**
     * Initialize the chat and dialogue components
     */
    @Override
    public void initChatComponent() {
        // Guarded by the "CHATComponent" marker; initialize calls this right after
        // initUIComponent.
        if (!intedSet.contains("CHATComponent")) {
            //precompiled method registered
            MessageUIExportCService.register();
            MessageUIBizExportCService.register();
            //Component action bridge
            ActionManager.instance().registerComponentActionBridge("layer.message.chat.chat", new ChatLayerActionBridge());
            ActionManager.instance().registerComponentActionBridge("component.message.chat.MessageFlowWithInput", new ChatComponentActionBridge());

            // Template sync is started eagerly here, independent of the lazy ITemplateSyncService
            // registration in initTemplateSync.
            TemplateSyncManager.getInstance().initFast();

            intedSet.add("CHATComponent");
        }
    }

    /**
     * In MDCMonitor init
     */
    @Override
    public void initMDCMonitor() {
        // The monitor is registered at most once per instance.
        if (!intedSet.contains("MDCMONITOR")) {
            MDCMonitor.register();
            intedSet.add("MDCMONITOR");
        }
    }

    /**
     * Initializes the ChatMonitor
     */
    @Override
    public void initChatMonitor() {
        // Same once-per-instance guard as the MDC monitor, under its own marker "CHATMONITOR".
        if (!intedSet.contains("CHATMONITOR")) {
            ChatMonitor.register();

            intedSet.add("CHATMONITOR");
        }
    }

    /**
     * Initialize the expressions
     *
     * @param identifier User ID
     * @param type       The type of account
     */
    @Override
    public void initExpression(String identifier, String type) {
        //DingTalk expression
        if (DelayInitContainer.getInstance().getWithoutInit(IExpressionService.class, identifier, "im_dingtalk") == null && StringUtils.equals("im_dingtalk", type)) {
            // Only the branch whose literal equals the second argument can succeed, and only while
            // no expression service is stored for that identifier and literal. For example, for
            // ("u1", "im_bc"), the "im_dingtalk" test fails on the type, so
            // BCExpressionService("u1", "im_bc") is created, initialised and registered. A second
            // call finds "im_bc" taken, fails every later test on the type, and does nothing. An
            // unknown type also registers nothing.
            DelayInitContainer.getInstance().register(IExpressionService.class, identifier, "im_dingtalk", new DingdingExpressionService());
        } else if (DelayInitContainer.getInstance().getWithoutInit(IExpressionService.class, identifier, "im_bc") == null && StringUtils.equals("im_bc", type)) {
            BCExpressionService impl = new BCExpressionService(identifier, "im_bc");
            // The implementation's init runs before registration, so the container never holds an
            // uninitialised BC, CC or imba service; the "im_dingtalk" branch has no such call.
            impl.init();
            DelayInitContainer.getInstance().register(IExpressionService.class, identifier, "im_bc", impl);
        } else if (DelayInitContainer.getInstance().getWithoutInit(IExpressionService.class, identifier, "im_cc") == null && StringUtils.equals("im_cc", type)) {
            BCExpressionService impl = new BCExpressionService(identifier, "im_cc");
            impl.init();
            DelayInitContainer.getInstance().register(IExpressionService.class, identifier, "im_cc", impl);
        } else if (DelayInitContainer.getInstance().getWithoutInit(IExpressionService.class, identifier, "imba") == null && StringUtils.equals("imba", type)) {
            ImbaExpressionService impl = new ImbaExpressionService(identifier);
            impl.init();
            DelayInitContainer.getInstance().register(IExpressionService.class, identifier, "imba", impl);
        }
    }

    /**
     * initialize dynamic card
     *
     * @param identifier User ID
     * @param accountType     The type of account
     */

    @Override
    public void initDynamicCard(String identifier, String accountType) {
        // Every branch builds the same BCDynamicCardService class, differing only in the type
        // literal passed and used as the key. As with expressions, a type other than these four,
        // or one already registered for this identifier, registers nothing.
        if (DelayInitContainer.getInstance().getWithoutInit(IDynamicCardService.class, identifier, "im_bc") == null && StringUtils.equals("im_bc", accountType)) {
            DelayInitContainer.getInstance().register(IDynamicCardService.class, identifier, "im_bc", new BCDynamicCardService(identifier, "im_bc"));
        } else if (DelayInitContainer.getInstance().getWithoutInit(IDynamicCardService.class, identifier, "im_cc") == null && StringUtils.equals("im_cc", accountType)) {
            DelayInitContainer.getInstance().register(IDynamicCardService.class, identifier, "im_cc", new BCDynamicCardService(identifier, "im_cc"));
        } else if (DelayInitContainer.getInstance().getWithoutInit(IDynamicCardService.class, identifier, "im_dingtalk") == null && StringUtils.equals("im_dingtalk", accountType)) {
            DelayInitContainer.getInstance().register(IDynamicCardService.class, identifier, "im_dingtalk", new BCDynamicCardService(identifier, "im_dingtalk"));
        } else if (DelayInitContainer.getInstance().getWithoutInit(IDynamicCardService.class, identifier, "imba") == null && StringUtils.equals("imba", accountType)) {
            DelayInitContainer.getInstance().register(IDynamicCardService.class, identifier, "imba", new BCDynamicCardService(identifier, "imba"));
        }
    }

    /**
     * Only the "im_bc" and "im_cc" types get a red-package service, each a different
     * implementation with the same appid string; other types register nothing.
     */
    @Override
    public void initRedPackage(String identifier, String type) {
        if (DelayInitContainer.getInstance().getWithoutInit(IRedpackageService.class, identifier, "im_bc") == null && StringUtils.equals("im_bc", type)) {
            DelayInitContainer.getInstance().register(IRedpackageService.class, identifier, "im_bc", new BCRedpackageServiceImpl().setAppid("3"));
        } else if (DelayInitContainer.getInstance().getWithoutInit(IRedpackageService.class, identifier, "im_cc") == null && StringUtils.equals("im_cc", type)) {
            DelayInitContainer.getInstance().register(IRedpackageService.class, identifier, "im_cc", new CCRedpackageServiceImpl().setAppid("3"));
        }
    }

    /**
     * Each part is registered only when the manager reports none, so an implementation supplied
     * earlier is kept.
     */
    @Override
    public void initVideoChatDetail() {
        if (!VideoChatCustomManager.getInstance().hasVideoChatCustomUI()) {
            VideoChatCustomManager.getInstance().registerVideoChatCustomService(new VideoChatCustomUIImpl());
        }
        if (!VideoChatCustomManager.getInstance().hasVideoChatMsgSender()) {
            VideoChatCustomManager.getInstance().registerVideoChatMsgSender(new VideoChatMsgSenderImpl());
        }
    }

    /**
     * Init video chat
     */
    @Override
    public void initVideoChat(String identity, String type) {
        // No guard here: each call registers a new push handler, reruns the manager's init with
        // the given identity and type, and registers the operation and service again.
        VideoChatCustomManager.getInstance().registerVideoChatPushHandler(new VideoChatPushHandlerImpl());
        VideoChatCustomManager.getInstance().init(identity, type);
        VideoChatCustomOperation videoChatCustomOperation = new VideoChatCustomOperationImpl();
        // An operation placed in GlobalContainer takes precedence over the default implementation
        // created just above.
        VideoChatCustomOperation globalContainerVideoChatCustomOperation = GlobalContainer.getInstance().get(VideoChatCustomOperation.class);
        if (null != globalContainerVideoChatCustomOperation) {
            videoChatCustomOperation = globalContainerVideoChatCustomOperation;
        }
        VideoChatCustomManager.getInstance().registerVideoChatCustomOperation(videoChatCustomOperation);
        VideoChatCustomManager.getInstance().registerVideoChatCustomService(new VideoChatCustomServiceimpl());
    }

    /**
     * Init message notify helper (notify service bind)
     */
    @Override
    public void initMsgNotifyHelper(String identity, String type) {
        // A new helper is built and initialised on every call; no instance is kept here.
        BcMessageNotifyHelper helper = new BcMessageNotifyHelper(identity, type);
        helper.init();
    }

    /**
     * Init short video service
     */
    @Override
    public void initShortVideo(String identity, String type) {
        // Only the "im_bc" type gets a short-video service, and only once per identity.
        if (DelayInitContainer.getInstance().getWithoutInit(IVideoService.class, identity, "im_bc") == null && StringUtils.equals("im_bc", type)) {
            DelayInitContainer.getInstance().register(IVideoService.class, identity, "im_bc", new IVideoService() {
                // The scene ignores both arguments and is always the fixed string "tb_message_bc".
                @Override
                public String getScene(String identifier, String type) {
                    return "tb_message_bc";
                }
            });
        }
    }

    /**
     * Runs the notify helper before the video chat setup; neither step is guarded, so each call
     * repeats both.
     */
    @Override
    public void initBeforeBCLoginSuccess(String identity, String type) {
        initMsgNotifyHelper(identity, type);
        initVideoChat(identity, type);
    }

    /**
     * Every parser name except "p2pconversation" is bound only when containsAction reports none
     * for it, so a parser bound earlier under that name is kept. initWangx is the only caller
     * shown, and it runs this at most once per instance.
     */
    private void initDefaultActionRule() {
        //Initialize the registration Action rules parser for message.BC
        if (!ActionRuleManager.getInstance().containsAction("p2sconversation")) {
            ActionRuleManager.getInstance().bindActionParser("p2sconversation", new p2sconversation());
        }
        // "p2pconversation" is bound without the containsAction check that the other names use.
        ActionRuleManager.getInstance().bindActionParser("p2pconversation", new p2pconversation());
        if (!ActionRuleManager.getInstance().containsAction("multiaction")) {
            ActionRuleManager.getInstance().bindActionParser("multiaction", new Multiaction());
        }
        //Register the UI component action
        if (!ActionRuleManager.getInstance().containsAction("uiwidget")) {
            ActionRuleManager.getInstance().bindActionParser("uiwidget", new UIWidget());
        }
        if (!ActionRuleManager.getInstance().containsAction("ut")) {
            ActionRuleManager.getInstance().bindActionParser("ut", new UT());
        }
        if (!ActionRuleManager.getInstance().containsAction("weex")) {
            ActionRuleManager.getInstance().bindActionParser("weex", new Weex());
        }
        if (!ActionRuleManager.getInstance().containsAction("mtop")) {
            ActionRuleManager.getInstance().bindActionParser("mtop", new Mtop());
        }
        if (!ActionRuleManager.getInstance().containsAction("video")) {
            ActionRuleManager.getInstance().bindActionParser("video", new Video());
        }
        if (!ActionRuleManager.getInstance().containsAction("tb")) {
            ActionRuleManager.getInstance().bindActionParser("tb", new TB());
        }
        if (!ActionRuleManager.getInstance().containsAction("h5")) {
            ActionRuleManager.getInstance().bindActionParser("h5", new h5());
        }
        if (!ActionRuleManager.getInstance().containsAction("eventNode")) {
            ActionRuleManager.getInstance().bindActionParser("eventNode", new EventNode());
        }
    }
}
