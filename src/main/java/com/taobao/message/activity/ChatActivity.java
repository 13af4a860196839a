/*
 * Hosts a one-to-one chat screen: once the base class calls onLoaded, it parses the launch intent,
 * builds a dynamic container from a page configuration and fills it with chat, header, background
 * and message-item components. Launches with neither a data URI nor a targetId count as push
 * clicks; the inner NotifyChatActivity helper copies the push payload into this activity's intent
 * and sets mNotifyLoad so onLoaded can go on. After it is built, the container receives forwarded
 * activity results, permission results and key events. Page tracking is recorded on each resume,
 * and on destroy the parse subscription and shared caches are cleared.
 */
package com.taobao.message.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taobao.agoo.BaseNotifyClickActivity;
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
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.manager.PageConfigManager;
import com.taobao.message.mp_data_provider_ext.MessageDataProvider;
import com.taobao.message.track.TraceUtils;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.track.UTor4Chat;
import com.taobao.message.ui.CustomInsetsFrameLayout;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.presenter.MessageConvertProxy;
import com.taobao.message.ui.biz.redpackage.handler.RedpackageTemplateMessageViewHandler;
import com.taobao.message.ui.messageflow.view.IMessageViewItemPreload;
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
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.wangxin.controll.WangXinNavControler;
import com.taobao.message.wangxin.util.WXUtils;
import com.taobao.preload.MessagePreloader;
import com.taobao.statistic.TBS;

import io.reactivex.disposables.Disposable;
import app.core.Consumer;

import java.util.HashMap;
import java.util.Map;

import com.taobao.homeai.message.push.ThirdNotifyClickActivity;

/**
 * 单聊界面
 *
 */
public class ChatActivity extends MessageBaseActivity implements INeedDynamicContainer {

    private static final String TAG = "ChatActivity";

    /**
     * Built in onLoaded before the intent is parsed, so render and preLoadMessageData can rely on
     * it and on messageFlowWithInputOpenComponent being set.
     */
    private ComponentFactory mComponentFactory;
    /**
     * Null until render runs; each lifecycle forwarder checks for null, so callbacks that arrive
     * before rendering fall through to the base class only.
     */
    private DynamicContainer mContainer;
    /**
     * Subscription to the intent parser, disposed in onDestroy so a late parse result cannot
     * render or finish a destroyed screen.
     */
    private Disposable mDisposable;
    /**
     * Set only when the page config carries user-track data; once set, enterPage uses its page
     * name and spm instead of the ones derived from bizType.
     */
    private PageConfigInfo.UserTrackInfo mTrackInfo;
    /**
     * Starts true and is cleared the first time enterPage sees a real bizType, so record4NextPage
     * runs at most once per activity instance.
     */
    private boolean mSPMFlag = true;
    private MessageFlowWithInputOpenComponent messageFlowWithInputOpenComponent;
    /**
     * Created directly with new rather than started by the system, so it works only through the
     * methods this activity calls on it and through its context overrides.
     */
    private NotifyChatActivity mNotifyActivity = new NotifyChatActivity(this);
    private UTor4Chat uTor4Chat;
    /**
     * Written by NotifyChatActivity.onMessage; while it stays false a push-entered launch makes
     * onLoaded return before doing anything.
     */
    private boolean mNotifyLoad = false;//推送消息是否已经加载

    /**
     * Push launches are handed to the helper ahead of super.onCreate; the start time stored here
     * is what onResume measures its debug log against.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isPushEnter()) {
            mNotifyActivity.onCreate(getIntent());
        }
        MessageLog.e("messageUILoad", "chat activity onCreate:");
        MessageMonitor.startTime=System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isOnCreateOnLoad() {
        return false;
    }

    @Override
    public void onResume() {
        // enterPage runs on every resume, so returning to the chat records a fresh page view with
        // the current intent's bizType, ccode and targetId.
        super.onResume();
        enterPage();
        if (Env.isDebug()) {
            MessageLog.e("messageUILoad", " ChatActivity onResume : " + (System.currentTimeMillis() - MessageMonitor.startTime));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent still lacking both data and targetId goes to the push helper; afterwards
        // the base refresh flag is raised, and while it is set the helper's onMessage does not
        // call onLoaded itself.
        if (isPushEnter()) {
            mNotifyActivity.onNewIntent(intent);
        }
        mNeedRefresh.set(true);
    }

    @Override
    public void onLoaded() {
        super.onLoaded();

        // A push launch must wait until the helper has put the message URI into the intent; the
        // helper calls onLoaded again after setting mNotifyLoad.
        if (isPushEnter() && !mNotifyLoad) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        //拦截跳转外部的wx消息，并finish当前界面
        if (WangXinNavControler.getWangXinBundle(this, getIntent())) {
            finish();
            MessageLog.e("messageUILoad", "WangXinNavControler finish ChatActivity " + WXUtils.getSkipStrategy());
            return;
        }

        // The factory has to exist before the parse result arrives, because render both preloads
        // into its chat component and later hands it to the container.
        mComponentFactory = injectComponent();

        ChatIntentParser chatIntentParser = new ChatIntentParser();
        mDisposable = chatIntentParser.parse(this)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A result of 0 means the intent parsed; any other code is logged,
                        // reported to ChatMonitor as a parse failure and closes the screen, with a
                        // toast only in debug builds.
                        if (integer == 0) {
                            MessageLog.e("messageUILoad", "parserTime:" + (System.currentTimeMillis() - startTime));
                            long renderStart = SystemClock.elapsedRealtime();
                            render();
                            MessageLog.e("messageUILoad", "render time cost:" + (SystemClock.elapsedRealtime() - renderStart));
                        } else {
                            if (Env.isDebug()) {
                                Toast.makeText(ChatActivity.this, "ChatParserError: " + integer, Toast.LENGTH_LONG).show();
                            }
                            MessageLog.e(TAG, String.valueOf(integer));
                            ChatMonitor.failChatLayerParse(String.valueOf(integer), "");

                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (Env.isDebug()) {
                            Toast.makeText(ChatActivity.this, "ChatParserError: " + throwable.toString(), Toast.LENGTH_LONG).show();
                        }
                        MessageLog.e(TAG, throwable.toString());
                        ChatMonitor.failChatLayerParse("", "ChatParserError: " + throwable.toString());

                        finish();
                    }
                });
    }

    private void render() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to render: debug builds throw to make the mistake
        // visible, release builds just close the screen.
        if (bundle == null) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("ChatActivity bundle is null!!!");
            }
            finish();
            return;
        }

        //新框架下提前去加载MessageDataProvider里面的缓存数据
        preLoadMessageData(bundle);

        // render can run more than once, for example after onLoaded runs again, so the previous
        // container is destroyed before a new one replaces it.
        if (mContainer != null) {
            mContainer.onDestroy();
        }
        mContainer = new DynamicContainer(this, bundle.getString("datasourceType"), TaoIdentifierProvider.getIdentifier(), true);

        // The container view is wrapped in a layout that fits system windows, so content is inset
        // from the status bar while isImmersiveStatus returns true.
        CustomInsetsFrameLayout customInsetsFrameLayout = new CustomInsetsFrameLayout(this);
        customInsetsFrameLayout.setFitsSystemWindows(true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        customInsetsFrameLayout.addView(mContainer.getView(), layoutParams);
        setContentView(customInsetsFrameLayout);

        // Item views are added to the same factory that already holds the chat, header and
        // background components, and only then is the factory given to the container.
        injectMessageItemComponent(mComponentFactory);

        mContainer.setComponentFactory(mComponentFactory);

        //commit chat layer render time.
        ChatMonitor.commitChatLayerRenderTime(TimeStamp.getCurrentTimeStamp());
        // The page layout is chosen by the bizConfigCode string plus the bizType int from the
        // extras; a null result closes the screen.
        PageConfigInfo pageConfigInfo = PageConfigManager.get(bundle.getString("bizConfigCode"), bundle.getInt("bizType"));
        if (pageConfigInfo != null) {
            if (pageConfigInfo.userTrack != null) {
                Intent intent = getIntent();
                // The spm and page name are copied into the intent before enterPage runs, so the
                // page view recorded here and readers of these extras see the config values.
                intent.putExtra("mpm_page_spm", pageConfigInfo.userTrack.spm);
                intent.putExtra("mpm_page_name", pageConfigInfo.userTrack.pageName);
                mTrackInfo = pageConfigInfo.userTrack;
                enterPage();
            }
            mContainer.render(pageConfigInfo.layers);
            uTor4Chat = new UTor4Chat("", this);
            // Once the chat layer is found, its dispatch parent becomes the UTor4Chat tracker; a
            // null layer is ignored.
            mContainer.findLayerByName("layer.message.chat.chat").subscribe(new Consumer<ILayer>() {
                @Override
                public void accept(ILayer iLayer) throws Exception {
                    if (iLayer != null && uTor4Chat != null) {
                        iLayer.setDispatchParent(uTor4Chat);
                    }
                }
            });
        } else {
            MessageLog.e("pageConfigInfo is null !!! emmm... is impossible = =.");
            finish();
        }
    }

    private ComponentFactory injectComponent() {
        // Kept in a field because preLoadMessageData reaches into this component's model to
        // install the data provider and converter.
        messageFlowWithInputOpenComponent = new MessageFlowWithInputOpenComponent();
        ComponentFactory componentFactory = new ComponentFactory(this);
        componentFactory.injectComponent(messageFlowWithInputOpenComponent, "DefaultChatComponent");
        componentFactory.injectComponent(new BackgroundComponent(), "component.id.base.bg");
        componentFactory.injectComponent(new HeaderComponent(), "component.id.base.naviBar");
        return componentFactory;
    }

    /**
     * Builds a factory with only the background and navigation bar components, without the chat
     * flow component.
     */
    private ComponentFactory injectHeadComponent() {
        ComponentFactory componentFactory = new ComponentFactory(this);
        componentFactory.injectComponent(new BackgroundComponent(), "component.id.base.bg");
        componentFactory.injectComponent(new HeaderComponent(), "component.id.base.naviBar");
        return componentFactory;
    }

    private void injectMessageItemComponent(ComponentFactory componentFactory) {

        TextMessageView textMessageView = new TextMessageView();
        // The text item view gets its handler before registration, and the template item view
        // likewise has its red-package handler registered before it is injected.
        textMessageView.setTextMessageViewHandler(new TextMessageViewHandler(this));
        componentFactory.injectComponent(textMessageView);
        componentFactory.injectComponent(new QuoteTextMessageView());
        componentFactory.injectComponent(new ImageMessageView());
        componentFactory.injectComponent(new AudioMessageView());
        componentFactory.injectComponent(new VideoMessageView());
        componentFactory.injectComponent(new GeoMessageView());
        componentFactory.injectComponent(new LoadingMessageView());
        componentFactory.injectComponent(new DynamicMessageView());
        TemplateMessageView templateMessageView = new TemplateMessageView(this);
        templateMessageView.registerHandler(new RedpackageTemplateMessageViewHandler());
        componentFactory.injectComponent(templateMessageView);
        componentFactory.injectComponent(new SystemMessageView());
        componentFactory.injectComponent(new GoodsMessageView());
        componentFactory.injectComponent(new DegradeMessageView());
        componentFactory.injectComponent(new RedpackageHintMessageView());
        componentFactory.injectComponent(new FileMessageView());
        componentFactory.injectComponent(new LastViewHintMessageView());
        componentFactory.injectComponent(new VideoHintMessageView());
        componentFactory.injectComponent(new VoiceHintMessageView());
        componentFactory.injectComponent(new UnitCenterMessageView());
        componentFactory.injectComponent(new SepcificationA1MessageView());
        componentFactory.injectComponent(new SepcificationA2MessageView());
        componentFactory.injectComponent(new SepcificationB1MessageView());
        componentFactory.injectComponent(new SepcificationB2MessageView());
        componentFactory.injectComponent(new SepcificationC1MessageView());
        componentFactory.injectComponent(new SepcificationD2MessageView());
        componentFactory.injectComponent(new SepcificationH3MessageView());
        componentFactory.injectComponent(new SpecificationC2MessageView());
        componentFactory.injectComponent(new SpecificationC3MessageView());


    }

    /**
     * 预先加载MessageDataProvider类里面的数据
     *
     * @param bundle 页面参数
     */
    private MessageDataProvider preLoadMessageData(Bundle bundle) {
        // When the preloader returns no provider the model is left untouched; otherwise the model
        // gets the provider plus a converter built from the current account, the datasourceType
        // extra and the provider's conversation entity type.
        MessageDataProvider messageDataProvider = MessagePreloader.getDataProvider(bundle);
        if (messageDataProvider != null) {
            messageFlowWithInputOpenComponent.getMessageFlowOpenComponent().getModelImpl()
                    .setMessageDataProvider(messageDataProvider);
            //消息实体转换层
            IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
            MessageConvertProxy messageConvertProxy = new MessageConvertProxy(account,
                    TaoIdentifierProvider.getIdentifier(),
                    bundle.getString("datasourceType"),
                    messageDataProvider.getConvIdentifier().getEntityType());
            messageFlowWithInputOpenComponent.getMessageFlowOpenComponent().getModelImpl()
                    .setMessageVOConverter(messageConvertProxy);
        }
        return messageDataProvider;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the container only after it exists; before render only the base
        // class sees them.
        if (mContainer != null) {
            mContainer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mContainer != null) {
            mContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mContainer != null) {
            // The container gets the key first; because of the short-circuit, super.onKeyDown is
            // skipped whenever the container reports it handled the key.
            return mContainer.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //添加离开页面打点
        UTWrapper.leavePage(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when onLoaded returned early, for example on a push launch that never loaded or
        // after the external-navigation check closed the screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        //单聊打点数据清空
        ChatMonitor.reset();

        //清空消息item预加载的cache
        IMessageViewItemPreload messageViewItemPreload = GlobalContainer.getInstance().get(IMessageViewItemPreload.class);
        if(messageViewItemPreload != null){
            messageViewItemPreload.clear();
        }

        //预加载缓存清空
        MessagePreloader.clear();
    }

    @Override
    public boolean isTaoLoginRequired() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public OpenContext getDynamicContainer() {
        return mContainer;
    }

    public static void nav(Context context, String targetId, String targetType, int bizType, Bundle bundle) {
        // A null bundle is replaced with a new one so callers can pass only the three routing
        // values; because targetId is always put, a chat opened here is not treated as a push
        // launch unless that value is empty.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("targetId", targetId);
        bundle.putString("targetType", targetType);
        bundle.putInt("bizType", bizType);
        Nav.from(context).withExtras(bundle).toUri("http://im.example/n/im/dynamic/chat.html");
    }

    @Override
    public boolean isImmersiveStatus() {
        return true;
    }

    public class NotifyChatActivity extends BaseNotifyClickActivity {

        private ChatActivity mOutActivity;

        public NotifyChatActivity(ChatActivity activity) {
            mOutActivity = activity;
        }

        /**
         * Feeds the launch intent into the base class through its onNewIntent path, since this
         * helper is never created by the system and gets no onCreate of its own.
         */
        public void onCreate(Intent intent) {
            super.onNewIntent(intent);
        }

        @Override
        public void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
        }

        @Override
        public Context getApplicationContext() {
            return mOutActivity.getApplicationContext();
        }

        @Override
        public Context getBaseContext() {
            return mOutActivity.getBaseContext();
        }

        @Override
        public void onMessage(Intent intent) {
            // A click event is recorded with the push id and message_uri, using empty strings when
            // no push bundle can be extracted.
            super.onMessage(intent);
            if (intent != null) {
                LocalLog.e(TAG, "" + intent.getExtras());
                Bundle bundle = ThirdNotifyClickActivity.extractPushBundle(intent);
                String id = "";
                if (bundle != null) {
                    id = bundle.getString("id");
                }
                TBS.Ext.commitEvent("Page_Push", 2101, "Page_Push_TBMSGPush_Click", Integer.valueOf(0),
                        bundle == null ? "" : bundle.getString("message_uri"),
                        new String[]{"clickTime=" + System.currentTimeMillis(), "pushId=agoo^0^" + id, "messageId=" + id});
                if (bundle != null) {
                    LocalLog.e(TAG, bundle.getString("body"));
                    // A non-empty message_uri becomes the outer intent's data, so later
                    // isPushEnter calls return false; with an empty URI the intent stays unchanged
                    // and only mNotifyLoad lets loading go on.
                    if (!TextUtils.isEmpty(bundle.getString("message_uri"))) {
                        LocalLog.e(TAG, bundle.getString("message_uri"));
                        mOutActivity.getIntent().putExtra("notifyContentIntentBody", bundle.getString("body"));
                        mOutActivity.getIntent().setData(Uri.parse(bundle.getString("message_uri")));
                    }
                }
            }
            // Set before the refresh check, so even when onLoaded is left to the base refresh
            // path, the next onLoaded call gets past the push guard.
            mNotifyLoad = true;
            if (!mOutActivity.mNeedRefresh.get()) {
                mOutActivity.onLoaded();
            }
        }
    }

    private void enterPage() {
        String spm = "";
        String groupid = "";
        String targetId = "";
        Intent intent = getIntent();
        // Defaults to -1 when there is no intent or no bizType extra; -1 then becomes part of the
        // page name and spm, but it keeps the one-time record4NextPage call from firing.
        int bizType = -1;
        if (intent != null) {
            bizType = intent.getIntExtra("bizType", -1);
            groupid = intent.getStringExtra("ccode");
            targetId = intent.getStringExtra("targetId");
        }
        setUTPageName(UTWrapper.getPageName("Page_Chat", String.valueOf(bizType)));
        spm = UTWrapper.getSpm(getUTPageName(), String.valueOf(bizType), "0", "0");
        // Config-supplied track info replaces both the derived page name and spm; for example, a
        // config spm overrides the one UTWrapper builds from bizType.
        if (mTrackInfo != null) {
            setUTPageName(mTrackInfo.pageName);
            spm = mTrackInfo.spm;
        }
        ChatTBSUtil.updatePageName(getUTPageName());
        ChatTBSUtil.updateTarget(bizType, targetId);
        Map<String, String> properties = new HashMap<>(1);
        properties.put("GroupID", groupid);
        properties.put("ChatID", groupid);
        properties.put("spm-cnt", spm);
        ChatTBSUtil.appendTargetId(properties);
        UTWrapper.record4PageWithSPM(this, getUTPageName(), String.valueOf(bizType), spm, properties);
        if (mSPMFlag && bizType != -1) {
            mSPMFlag = false;
            // The config key defaults to "1", so the next-page record is made unless the config
            // explicitly holds another value.
            String cardspmfix = ConfigCenterManager.getBusinessConfig("cardspmfix", "1");
            if("1".equals(cardspmfix)){
                UTWrapper.record4NextPage(this, String.valueOf(bizType), null, null);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("groupid", groupid);
        params.put("bizspm", spm);
        TraceUtils.buryUtParamForCurrentPage(this, params);
    }

    private boolean isPushEnter() {
        // A launch counts as push-entered only when the intent exists and has both an empty data
        // string and an empty targetId extra.
        return getIntent() != null && TextUtils.isEmpty(getIntent().getDataString()) && TextUtils.isEmpty(getIntent().getStringExtra("targetId"));
    }
}
