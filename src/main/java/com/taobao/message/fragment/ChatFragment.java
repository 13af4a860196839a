/*
 * Hosts a chat screen whose layout comes from a page configuration rendered into a dynamic
 * container. When the activity is ready, onLoaded builds a component factory and asynchronously
 * parses the launch intent. A result code of 0 triggers render, which reads the fragment
 * arguments, mounts a fresh container under the root view, attaches preloaded message data and
 * renders the configured layers. Page tracking is refreshed by enterPage on activity creation, on
 * every resume and again once the configuration supplies tracking info. Activity results,
 * permission results and panel key presses are forwarded to the container once it exists.
 */
package com.taobao.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chatbiz.ChatIntentParser;
import com.taobao.message.chatbiz.ChatMonitor;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.layer.ILayer;
import com.taobao.message.container.dynamic.component.ComponentFactory;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.container.dynamic.model.PageConfigInfo;
import com.taobao.message.container.ui.component.background.BackgroundComponent;
import com.taobao.message.container.ui.component.header.HeaderComponent;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.manager.PageConfigManager;
import com.taobao.message.mp_data_provider_ext.MessageDataProvider;
import com.taobao.message.track.TraceUtils;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.ui.CustomInsetsFrameLayout;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.presenter.MessageConvertProxy;
import com.taobao.message.ui.biz.redpackage.handler.RedpackageTemplateMessageViewHandler;
import com.taobao.message.ui.messageflow.view.extend.LoadingMessageView;
import com.taobao.message.ui.messageflow.view.extend.audio.AudioMessageView;
import com.taobao.message.ui.messageflow.view.extend.custom.lastviewhint.LastViewHintMessageView;
import com.taobao.message.ui.messageflow.view.extend.custom.redpackagehint.RedpackageHintMessageView;
import com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint.VideoHintMessageView;
import com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint.VoiceHintMessageView;
import com.taobao.message.ui.messageflow.view.extend.degrade.DegradeMessageView;
import com.taobao.message.ui.messageflow.view.extend.dynamic.DynamicMessageView;
import com.taobao.message.ui.messageflow.view.extend.filetransfer.FileMessageView;
import com.taobao.message.ui.messageflow.view.extend.geo.GeoMessageView;
import com.taobao.message.ui.messageflow.view.extend.image.ImageMessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationA1MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationA2MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationB1MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationB2MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationC1MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationD2MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SepcificationH3MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.SpecificationC2MessageView;
import com.taobao.message.ui.messageflow.view.extend.specification.c3.SpecificationC3MessageView;
import com.taobao.message.ui.messageflow.view.extend.system.SystemMessageView;
import com.taobao.message.ui.messageflow.view.extend.template.TemplateMessageView;
import com.taobao.message.ui.messageflow.view.extend.text.QuoteTextMessageView;
import com.taobao.message.ui.messageflow.view.extend.text.TextMessageView;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.UnitCenterMessageView;
import com.taobao.message.ui.messageflow.view.extend.video.VideoMessageView;
import com.taobao.message.uibiz.goods.GoodsMessageView;
import com.taobao.message.uibiz.goods.msgcard.TextMessageViewHandler;
import com.taobao.preload.MessagePreloader;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import tb.ConsumerCallback;
import app.media.SchedulerProvider;

public class ChatFragment extends MessageBaseFragment implements INeedDynamicContainer {

    /**
     * Hook checked at the top of every method: when it is non-null, the method passes its name,
     * signature and arguments to it and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ChatActivity";

    /**
     * Built by injectComponent in onLoaded and handed to each new container in render, so render
     * must not run before onLoaded has assigned it.
     */
    private ComponentFactory mComponentFactory;

    /**
     * Null until the first successful render, which is why every forwarding method checks it;
     * replaced, not reused, on each render.
     */
    private DynamicContainer mContainer;

    /**
     * Set by injectComponent and read by preLoadMessageData, which depends on injectComponent
     * having run first.
     */
    private MessageFlowWithInputOpenComponent messageFlowWithInputOpenComponent;

    /**
     * Subscription to the intent parse, kept so that onDestroy can dispose it.
     */
    private Disposable mDisposable;

    /**
     * Root frame created in onCreateView; each container's view is added to it and removed from it
     * again when a later render replaces that container.
     */
    private CustomInsetsFrameLayout mRootView;

    /**
     * Tracking info from the page configuration; once set, enterPage uses its page name and spm
     * instead of the values it derives from bizType.
     */
    private PageConfigInfo.UserTrackInfo mTrackInfo;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[] { this,
                    savedInstanceState });
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Logs and stores the creation time so later timing logs can measure from this point.
        MessageLog.e("MSGAPM", "chat activity onCreate:" + System.currentTimeMillis());
        MessageMonitor.startTime = System.currentTimeMillis();
        // Reports the page before render has loaded a configuration, so the page name and spm here
        // come from the bizType argument.
        enterPage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if ($ipChange != null) {
            return (View) $ipChange
                    .ipc$dispatch(
                            "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                            new Object[] { this, inflater, container, savedInstanceState });
        }
        // A new root is created for each view creation; render adds the container's view into it
        // later.
        mRootView = new CustomInsetsFrameLayout(getContext());
        return mRootView;
    }

    @Override
    public void onResume() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[] { this });
            return;
        }
        super.onResume();
        // Runs again on every resume so tracking is reported each time the page returns to the
        // foreground.
        enterPage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[] { this, intent });
            return;
        }
        super.onNewIntent(intent);
        // Only sets the inherited refresh flag; the new intent is not parsed or rendered here.
        mNeedRefresh = true;
    }

    @Override
    public boolean isOnCreateOnLoad() {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("isOnCreateOnLoad.()Z", new Object[] { this });
        }
        // Reports true to the base class for every instance; nothing is computed.
        return true;
    }

    @Override
    public void onLoaded() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onLoaded.()V", new Object[] { this });
            return;
        }
        super.onLoaded();
        // The factory has to exist before the parse callback can call render, which hands it to
        // the container.
        mComponentFactory = injectComponent();
        final long startTime = System.currentTimeMillis();
        // firstOrError takes only the first value the parser emits and turns an empty stream into
        // an error, and observeOn moves the callbacks to the main thread because render touches
        // views.
        mDisposable = new ChatIntentParser().parse(ChatFragment.this).firstOrError()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new ConsumerCallback<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Zero means the intent parsed successfully; any other value is treated as
                        // an error code, e.g. 3 is logged as "3" and reported, but in this branch
                        // the fragment stays open with no container.
                        if (integer == 0) {
                            MessageLog.e("MSGAPM", "parserTime:" + (System.currentTimeMillis() - startTime));
                            render();
                        } else {
                            if (Env.isDebug()) {
                                Toast.makeText(ChatFragment.this.getActivity(), "ChatParserError: " + integer,
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                            MessageLog.e(TAG, String.valueOf(integer));
                            // The error code goes in the first argument and the message is left
                            // empty, the reverse of the throwable path below.
                            ChatMonitor.failChatLayerParse(String.valueOf(integer), "");
                        }
                    }
                }, new ConsumerCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (Env.isDebug()) {
                            Toast.makeText(ChatFragment.this.getActivity(), "ChatParserError: " + throwable.toString(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }

                        MessageLog.e(TAG, throwable.toString());
                        ChatMonitor.failChatLayerParse("", "ChatParserError: " + throwable.toString());
                        // Unlike a non-zero code, an exception from the parser also closes the
                        // page.
                        ChatFragment.this.finish();
                    }
                });
    }

    private void render() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("render.()V", new Object[] { this });
            return;
        }

        Bundle bundle = getArguments();
        // Without arguments there is no datasource type or config code to render from: debug
        // builds fail loudly, release builds close the page instead.
        if (bundle == null) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("ChatActivity bundle is null!!!");
            } else {
                this.finish();
                return;
            }
        }

        // Removes and destroys any previous container first, so a repeated render leaves exactly
        // one container in the root view.
        if (mContainer != null) {
            mRootView.removeView(mContainer.getView());
            mContainer.onDestroy();
        }

        // The container is keyed by the datasourceType argument and the current identifier, the
        // same pair preLoadMessageData passes to its converter.
        mContainer = new DynamicContainer(this,
                bundle.getString("datasourceType"),
                TaoIdentifierProvider.getIdentifier());
        mRootView.setFitsSystemWindows(true);
        mRootView.addView(mContainer.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The factory is set before render(layers) below, since that call is what builds the
        // components the layers need.
        mContainer.setComponentFactory(mComponentFactory);
        // Preloading runs before the configuration lookup, so the message model already has any
        // preloaded provider when the layers are rendered.
        preLoadMessageData(bundle);
        ChatMonitor.commitChatLayerRenderTime(TimeStamp.getCurrentTimeStamp());
        // Looks up the page configuration from the bizConfigCode and bizType arguments; the result
        // decides the layers and may supply tracking info.
        PageConfigInfo pageConfigInfo = PageConfigManager.get(bundle.getString("bizConfigCode"),
                bundle.getInt("bizType"));
        if (pageConfigInfo != null) {
            if (pageConfigInfo.userTrack != null) {
                // The spm and page name are copied into the arguments and into mTrackInfo, then
                // enterPage is run again so tracking switches from the bizType-derived values to
                // the configured ones.
                getArguments().putString("mpm_page_spm", pageConfigInfo.userTrack.spm);
                getArguments().putString("mpm_page_name", pageConfigInfo.userTrack.pageName);
                mTrackInfo = pageConfigInfo.userTrack;
                enterPage();
            }
            // Renders the configured layers into the container and then subscribes to look up the
            // chat layer by its fixed name.
            mContainer.render(pageConfigInfo.layers);
            mContainer.findLayerByName("layer.message.chat.chat")
                    .subscribe(new ConsumerCallback<ILayer>() {
                        @Override
                        public void accept(ILayer layer) throws Exception {
                            // the found layer needs no further handling here
                        }
                    });
        } else {
            // With no configuration there are no layers to draw, so the page is closed.
            MessageLog.e("pageConfigInfo is null !!! emmm... is impossible = =.");
            this.finish();
        }
    }

    /**
     * Attaches preloaded message data to the chat component's model when the preloader has a
     * provider for these arguments; with none, the model is left untouched.
     */
    private void preLoadMessageData(Bundle bundle) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("preLoadMessageData.(Landroid/os/Bundle;)V", new Object[] { this, bundle });
            return;
        }
        MessageDataProvider messageDataProvider = MessagePreloader.obtainDataProvider(bundle);
        if (messageDataProvider != null) {
            // Requires injectComponent to have assigned messageFlowWithInputOpenComponent already;
            // onLoaded ensures this by building the factory before the parse that leads to render.
            messageFlowWithInputOpenComponent.getMessageFlowOpenComponent().getModelImpl()
                    .setMessageDataProvider(messageDataProvider);
            IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
            // The converter is built from the current account and identifier, the datasource type
            // and the entity type of the provider's conversation, so converted messages match the
            // preloaded conversation.
            MessageConvertProxy messageConvertProxy = new MessageConvertProxy(account,
                    TaoIdentifierProvider.getIdentifier(), bundle.getString("datasourceType"),
                    messageDataProvider.getConvIdentifier().getEntityType());
            messageFlowWithInputOpenComponent.getMessageFlowOpenComponent().getModelImpl()
                    .setMessageVOConverter(messageConvertProxy);
        }
    }

    /**
     * Creates a factory tied to the host activity and registers the chat flow, background and
     * navigation bar components under explicit ids, followed by one view for each supported
     * message type.
     */
    private ComponentFactory injectComponent() {
        if ($ipChange != null) {
            return (ComponentFactory) $ipChange
                    .ipc$dispatch(
                            "injectComponent.()Lcom/taobao/message/container/dynamic/component/ComponentFactory;",
                            new Object[] { this });
        }
        ComponentFactory c = new ComponentFactory(this.getActivity());
        messageFlowWithInputOpenComponent = new MessageFlowWithInputOpenComponent();
        // Kept in a field as well as registered, so preLoadMessageData can reach the model of this
        // exact instance.
        c.injectComponent(messageFlowWithInputOpenComponent, "DefaultChatComponent");
        c.injectComponent(new BackgroundComponent(), "component.id.base.bg");
        c.injectComponent(new HeaderComponent(), "component.id.base.naviBar");
        TextMessageView componentTextMessageView = new TextMessageView();
        // The text view receives its handler before it is registered.
        componentTextMessageView
                .setTextMessageViewHandler(new TextMessageViewHandler(this.getActivity()));
        c.injectComponent(componentTextMessageView);
        c.injectComponent(new QuoteTextMessageView());
        c.injectComponent(new ImageMessageView());
        c.injectComponent(new AudioMessageView());
        c.injectComponent(new VideoMessageView());
        c.injectComponent(new GeoMessageView());
        c.injectComponent(new LoadingMessageView());
        c.injectComponent(new DynamicMessageView());
        TemplateMessageView templateMessageView = new TemplateMessageView(this.getActivity());
        // The template view is registered only after its red-package handler has been added.
        templateMessageView.registerHandler(new RedpackageTemplateMessageViewHandler());
        c.injectComponent(templateMessageView);
        c.injectComponent(new SystemMessageView());
        c.injectComponent(new GoodsMessageView());
        c.injectComponent(new DegradeMessageView());
        c.injectComponent(new RedpackageHintMessageView());
        c.injectComponent(new FileMessageView());
        c.injectComponent(new LastViewHintMessageView());
        c.injectComponent(new VideoHintMessageView());
        c.injectComponent(new VoiceHintMessageView());
        c.injectComponent(new UnitCenterMessageView());

        //可扩展消息模版
        c.injectComponent(new SepcificationA1MessageView());
        // Each of these views is registered without an id, like the message views above.
        c.injectComponent(new SepcificationA2MessageView());
        c.injectComponent(new SepcificationB1MessageView());
        c.injectComponent(new SepcificationB2MessageView());
        c.injectComponent(new SepcificationC1MessageView());
        c.injectComponent(new SepcificationD2MessageView());
        c.injectComponent(new SepcificationH3MessageView());
        c.injectComponent(new SpecificationC2MessageView());
        c.injectComponent(new SpecificationC3MessageView());
        return c;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($ipChange != null) {
            $ipChange
                    .ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[] { this,
                            new Integer(requestCode), new Integer(resultCode), data });
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The container only receives results after it has been rendered; earlier results go to
        // the base class alone.
        if (mContainer != null) {
            mContainer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[] { this,
                    new Integer(requestCode), permissions, grantResults });
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the container's components only once a container exists.
        if (mContainer != null) {
            mContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("onPanelKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[] {
                    this, new Integer(keyCode), event });
        }
        if (mContainer != null) {
            // The container gets the key first; the base handler runs only when the container does
            // not consume it, because of the short-circuit or.
            return mContainer.onKeyDown(keyCode, event)
                    || super.onPanelKeyDown(keyCode, event);
        } else {
            return super.onPanelKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[] { this });
            return;
        }
        super.onPause();
        // Ends the tracked page visit that enterPage began on resume.
        UTWrapper.leavePage(this);
    }

    @Override
    public void onDestroy() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[] { this });
            return;
        }
        super.onDestroy();
        // Disposing stops a parse that is still pending from calling render or finish on a
        // destroyed fragment.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Clears the monitor's state so timings from this chat are not carried into the next one.
        ChatMonitor.reset();
    }

    @Override
    public boolean isTaoLoginRequired() {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("isTaoLoginRequired.()Z", new Object[] { this });
        }
        // Always true: this page requires a logged-in user.
        return true;
    }

    @Override
    public OpenContext getDynamicContainer() {
        if ($ipChange != null) {
            return (OpenContext) $ipChange.ipc$dispatch("getDynamicContainer.()Lcom/taobao/message/container/common/custom/protocol/OpenContext;",
                    new Object[] { this });
        }
        // Returns null until render has created a container, so callers have to handle a missing
        // container.
        return mContainer;
    }

    /**
     * 单聊跳转
     */
    public static void nav(Context context, String targetId, String targetType, int bizType, Bundle bundle) {
        if ($ipChange != null) {
            $ipChange
                    .ipc$dispatch(
                            "nav.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILandroid/os/Bundle;)V",
                            new Object[] { context, targetId, targetType, new Integer(bizType), bundle });
            return;
        }
        // A caller may pass null; a new bundle is created so the three routing keys can still be
        // written.
        if (bundle == null) {
            bundle = new Bundle();
        }

        // These keys overwrite any entries of the same names already in the caller's bundle.
        bundle.putString("targetId", targetId);
        bundle.putString("targetType", targetType);
        bundle.putInt("bizType", bizType);

        // All values travel as extras on the navigation, and the chat screen reads them back later
        // as fragment arguments.
        Nav.from(context).withExtras(bundle).toUri("http://shortlink.example/n/im/dynamic/chat.html");
    }

    private void enterPage() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("enterPage.()V", new Object[] { this });
            return;
        }

        // Defaults of -1 and empty strings apply only when there are no arguments; when arguments
        // exist but lack ccode or targetId, getString gives null instead.
        Bundle bundle = getArguments();
        int bizType = -1;
        String ccode = "";
        String targetId = "";
        if (bundle != null) {
            bizType = bundle.getInt("bizType", -1);
            ccode = bundle.getString("ccode");
            targetId = bundle.getString("targetId");
        }
        // The default page name is derived from "Page_Chat" and the bizType, e.g. bizType 11 is
        // passed as "11" and -1 as "-1", and the default spm is derived from that name with the
        // same bizType.
        setUTPageName(UTWrapper.getPageName("Page_Chat", String.valueOf(bizType)));
        String spm = UTWrapper.getSpm(getUTPageName(), String.valueOf(bizType), "0", "0");
        // Configured tracking info takes priority over the derived page name and spm, which is why
        // render calls this method again after setting mTrackInfo.
        if (mTrackInfo != null) {
            setUTPageName(mTrackInfo.pageName);
            spm = mTrackInfo.spm;
        }

        ChatTBSUtil.updatePageName(getUTPageName());
        ChatTBSUtil.updateTarget(bizType, targetId);

        // The conversation code is sent under both GroupID and ChatID, together with the spm,
        // before the target id is appended.
        Map<String, String> trackArgs = new HashMap<>(1);
        trackArgs.put("GroupID", ccode);
        trackArgs.put("ChatID", ccode);
        trackArgs.put("spm-cnt", spm);
        ChatTBSUtil.appendTargetId(trackArgs);

        Map<String, String> pageProperties = new HashMap<>();
        pageProperties.put("groupid", ccode);
        pageProperties.put("bizspm", spm);
        // The same conversation code and spm are also attached to the current page as page
        // properties.
        TraceUtils.buryUtParamForCurrentPage(this, pageProperties);
    }

}
