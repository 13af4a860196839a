/*
 * Lazily created singleton that sets up the messaging module's global configuration, owns the
 * combined conversation list adapter and reacts to login, logout and foreground events from
 * ImManager. The constructor writes static MessageConfig and ChatUrls values, registers itself as
 * ImManager's callback and hooks a navigation preprocessor. The adapter and its three conversation
 * processors are built on the first call to listAllConversation or getAdapter, and the processor
 * list is then handed to ImManager. After the first conversation queue completes, the new-follower
 * red dot is checked and the message listener registry is started; logout stops the registry and
 * resets that state so the next session repeats it.
 */
package com.taobao.homeai.message.sdk;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.biz.PopRouteRegistrar;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.homeai.message.reddot.NewFollowerManager;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.message.kit.core.BaseLazySingleInstance;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.List;

import app.media.ChatEventListener;
import app.media.ChatNavPreprocessor;
import app.media.ChatNotifyExtend;
import app.media.ChatUrls;
import app.media.CcConversationManager;
import app.media.ConversationCallback;
import app.media.ConversationListAdapter2;
import app.media.ConversationManager2;
import app.media.ConversationProcessor;
import app.media.ImbaConversationManager;
import app.media.MessageListenerRegistry;
import app.media.OfficialConversationManager;

@Keep
public class ConversationManager extends BaseLazySingleInstance<ConversationManager>
        implements ImManager.ManagerCallback, ConversationManager2 {
    private static final String TAG = "ConversationManager";
    /**
     * Guards the one-time work in onCompletCoversationQueue; onLogout clears it so the next
     * session runs that work again.
     */
    private boolean mFirstListCoversationCompleted = false;

    private List<ChatEventListener> mImChatExtends = new ArrayList<>();
    /**
     * Filled only by initAdapter, in the order cc, imba, official; bindProcessExtAdatper walks it
     * in this order, so before initAdapter runs the list is empty and no processor handles a
     * request.
     */
    private List<ConversationProcessor> mCoversationSourceProcessorList = new ArrayList<>();
    private ConversationListAdapter2 mMainRecyclerAdapter;
    private ImManager mImManager;

    /**
     * Does no work and returns this same instance.
     */
    @Override
    public ConversationManager costlyIdempotentOperation() {
        return this;
    }

    /**
     * InstanceHolder's static initializer builds the single instance when the holder class is
     * first loaded; create then returns getLazy on that instance.
     */
    public static ConversationManager create() {
        return InstanceHolder.getInstance().getLazy();
    }

    public static class InstanceHolder {
        private static ConversationManager instance;
        static {
            instance = new ConversationManager();
        }
        public static ConversationManager getInstance() {
            return instance;
        }
    }

    /**
     * Runs from InstanceHolder's static initializer, so the global configs are written as soon as
     * the holder is first used, before any caller can read them through this class;
     * ChatNotifyExtend is the only chat extension added.
     */
    public ConversationManager() {
        mImManager = ImManager.create();
        initGlobalConfigs();
        mImChatExtends.add(new ChatNotifyExtend());

        mImManager.setManagerCallback(this);
        Nav.registerPreprocessor(new ChatNavPreprocessor());

        PopRouteRegistrar.register();
    }

    /**
     * Writes fixed business codes, keys, version stamps, feature flags and URL templates into
     * static fields that SdkInitializer later reads when it builds the SDK config; the notice
     * white list default joins stamps J, L and K, in that order, with commas.
     */
    private void initGlobalConfigs() {
        MessageConfig.bizCodeBc = 13000;
        MessageConfig.bizCodeOfficial = 11001;
        MessageConfig.pageCodeProfile = 20302;

        MessageConfig.cipherTextH = "7w32BzCg/bE=";
        MessageConfig.cipherTextI = "QBA7OFnzhnk=";
        MessageConfig.versionStampJ = "1543990488032";
        MessageConfig.versionStampK = "1543977007729";
        MessageConfig.versionStampR = "1556448925792";
        MessageConfig.versionStampS = "1639571179066";
        MessageConfig.versionStampL = "1639571924571";

        MessageConfig.CatteryApiConfig.sysConfigEnabled = true;
        MessageConfig.CatteryApiConfig.addSysConfigApi = "mtop.taobao.aihome.sysconfig.addSysConfig";
        MessageConfig.CatteryApiConfig.sysConfigDefault = "2019052904";

        // Image picker page: album, camera, up to 9 pictures
        MessageConfig.ChatConfig.chatMessageUrl = "https://m.shop.example/home/flipped_pick.html?pickBizType=2&maxPickCount=9&showCamera=true";
        MessageConfig.ChatConfig.antiSpamEnabled = true;
        MessageConfig.ChatConfig.pvLogEnabled = true;
        MessageConfig.ChatConfig.readOnceEnabled = true;
        MessageConfig.ChatConfig.remarkEnabled = true;
        MessageConfig.ChatConfig.sendMsgTrackEnabled = true;
        MessageConfig.ChatConfig.blockListEnabled = true;

        MessageConfig.SwitchDefaults.bcWhiteFilterDefault = false;
        MessageConfig.SwitchDefaults.envFilterDefault = true;
        MessageConfig.SwitchDefaults.noticeWhiteListDefault = MessageConfig.versionStampJ + "," + MessageConfig.versionStampL + "," + MessageConfig.versionStampK;
        MessageConfig.SwitchDefaults.newFollowerRedDotDefault = true;

        ChatUrls.notificationsUrl = "https://market.shop.example/app/home-app/pages/message-notifications?wh_weex=true&wx_navbar_hidden=true&targetId=%s&identifier=%s";
        ChatUrls.userPagePath = "ihome://m.home.example/userhome?userId=%s";
    }

    @Override
    public void onLogin() {
        checkNewFollowerState();
        TLog.loge("ihome_message", TAG, "onLogin");
    }

    @Override
    public void onCompletCoversationQueue() {
        TLog.loge("ihome_message", TAG, "onCompleteProcesssCoversation");
        // Only the first completed queue after construction or after a logout checks the red dot
        // and starts the listener registry, so later list refreshes do not start it again.
        if (!mFirstListCoversationCompleted) {
            mFirstListCoversationCompleted = true;
            checkNewFollowerState();
            MessageListenerRegistry.getInstance().start();
        }
    }

    @Override
    public void onLogout() {
        MessageListenerRegistry.getInstance().stop();
        mFirstListCoversationCompleted = false;
        TLog.loge("ihome_message", TAG, "onLogout");
    }

    @Override
    public void onTaskSwitchToForeground() {
        checkNewFollowerState();
        TLog.loge("ihome_message", TAG, "onLogout");
    }

    @Override
    public void checkNewFollowerState() {
        // Returns early when there is no valid session, so onLogin, onTaskSwitchToForeground and
        // the first completed queue can all call this without checking login themselves.
        if (!IHomeLogin.getInstance().isSessionValid()) {
            return;
        }
        NewFollowerManager.getInstance().checkNewFollowerRedDot();
    }

    private void initAdapter() {
        // The null check makes this idempotent: the adapter and processors are built once, and
        // repeated calls do not append duplicate processors to the list.
        if (mMainRecyclerAdapter == null) {
            mMainRecyclerAdapter = new ConversationListAdapter2(Globals.getApplication());
            CcConversationManager ccManager = new CcConversationManager();
            // Each of the three processors is given the same adapter as its callback or listener.
            ccManager.setCallback(mMainRecyclerAdapter);
            mCoversationSourceProcessorList.add(ccManager);

            ImbaConversationManager imbaConversationProcessor = new ImbaConversationManager();
            imbaConversationProcessor.setListener(mMainRecyclerAdapter);
            mCoversationSourceProcessorList.add(imbaConversationProcessor);

            OfficialConversationManager officialConversationProcessor = new OfficialConversationManager();
            officialConversationProcessor.setListener(mMainRecyclerAdapter);
            mCoversationSourceProcessorList.add(officialConversationProcessor);

            // ImManager gets the processors only after all three have been added.
            mImManager.setConversationSourceProcessor(mCoversationSourceProcessorList);
        }
    }

    /**
     * If no processor returns true, the request is dropped without any result.
     */
    public void bindProcessExtAdatper(ConversationCallback callback, String cocoDataSource) {
        // The first processor that accepts the request handles it
        for (ConversationProcessor processor : mCoversationSourceProcessorList) {
            if (processor.handleRequest(callback, cocoDataSource)) {
                break;
            }
        }
    }

    @Override
    public void listAllConversation() {
        // initAdapter must run first so ImManager has its conversation processors before it lists
        // conversations.
        initAdapter();
        mImManager.listAllConversation();
    }

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        // Builds the adapter on the first call, so every caller gets the same adapter instance.
        initAdapter();
        return mMainRecyclerAdapter;
    }

    @Override
    public void onPageShow(boolean isresume) {
        // Both page hooks do nothing until the adapter has been built by listAllConversation or
        // getAdapter.
        if (mMainRecyclerAdapter != null) {
            mMainRecyclerAdapter.pause();
            mMainRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageHide() {
        if (mMainRecyclerAdapter != null) {
            mMainRecyclerAdapter.resume();
        }
    }
}
