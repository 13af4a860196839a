/*
 * Runs the messaging SDK's background start-up for one account identifier as a BaseRunnable whose
 * work is in execute. It initializes the BC SDK first, then calls loginWW, loads conversations,
 * starts sync and, when the cross-platform sync SDK is off, the im_cc and imba data SDKs, followed
 * by template sync, DingTalk login, monitoring and resource preloading. Search-engine migration
 * reports its result only to the log, and a one-minute timer later runs conversation reporting and
 * database migration. The three fields are set by the constructor and read throughout, and the
 * anonymous callbacks capture identifier.
 */
package com.taobao.message.init;

import android.annotation.SuppressLint;
import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.family.globalbubble.GlobalWindowManager;
import com.taobao.message.biz.extend.UserConversationTracer;
import com.taobao.message.datasdk.orm.migrate.DBDataMigrateManager;
import com.taobao.message.kit.InitUIService;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.service.DataSDKEntry;
import com.taobao.message.search.api.IMigrateCallback;
import com.taobao.message.search.api.SearchEngineAPI;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.uibiz.templatesync.TemplateSyncManager;
import com.taobao.message.wangxin.business.conversation.WxConversationRebaseV2;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import tb.ConsumerCallback;
import tb.SchedulerProvider;

/**
 * 子线程中的异步初始化
 */
public final class MessageInitializer$3 extends BaseRunnable {

    public static volatile transient IpChange $ipChange;

    public final Application application;

    public final InitParam initParam;

    public final String identifier;

    public MessageInitializer$3(final Application application, final InitParam initParam, final String identifier) {
        this.application = application;
        this.initParam = initParam;
        this.identifier = identifier;
    }

    @SuppressLint("CheckResult")
    @Override
    public void execute() {
// When the dispatch hook is set, the whole start-up is handed to it and none of the steps below
// run.
if($ipChange!=null){$ipChange.ipc$dispatch("execute.()V",new Object[]{this});return;}

        MessageLog.e("MsgNewInitializer", "------do asyncInitSDk-----");
        //初始化bcsdk
        MessageInitializer.initBcSdk(application, initParam, identifier);
        // InitUIService comes from GlobalContainer and may be absent, in which case the pre-login
        // UI step is skipped; when present it runs after initBcSdk and before loginWW.
        final InitUIService initUIService = GlobalContainer.getInstance().get(InitUIService.class);
        if (initUIService != null) {
            initUIService.initBeforeBCLoginSuccess(identifier, "im_bc");
        }

        MessageInitializer.loginWW();

        WxConversationRebaseV2.loadConversation(false);

        // Resource preloading happens this early only in fast mode; the other Res preloads run
        // unconditionally further down.
        if (MessageInitializer.sFastMode) {
            MsgCenterRes.preload();
        }
        MessageInitializer.initSync(identifier);

        // The im_cc and imba data SDKs are initialized here only when sync does not use the
        // cross-platform SDK, and only after initSync has run for the identifier.
        if (!MessageSyncFacade.getInstance().useCrossPlatformSDK()) {
            DataSDKEntry.init(identifier, "im_cc", null);
            DataSDKEntry.init(identifier, "imba", null);
        }
        // Cache and degrade settings are set up before firstSync, in this order.
        TemplateSyncManager.getInstance().initCache();
        TemplateSyncManager.getInstance().initDegrade();
        TemplateSyncManager.getInstance().firstSync();
        //login ding talk
        MessageInitializer.loginDingTalkByDegree(identifier,true);
        MonitorStateRegister.registerDataMonitorState();

        // Init time is committed before the preloads and search migration that follow, so it does
        // not include them.
        MessageInitMonitor.commitInitUseTime();
        DataRes.preload(identifier);
        ChatUIRes.preload(identifier);
        OfficialRes.preload();
        MessageInitializer.uploadContactsOnInit();

        SearchEngineAPI.getInstance(identifier).migrate(new IMigrateCallback() {

            public static volatile transient IpChange $ipChange;

            @Override
            public void callback(boolean success) {
if($ipChange!=null){$ipChange.ipc$dispatch("callback.(Z)V",new Object[]{this,new Boolean(success)});return;}

                MessageLog.e("MsgNewInitializer", "searchEngine migrate result = " + success);
            }
        });

        // The timer emits once after one minute on SchedulerProvider's scheduler; the returned
        // Disposable is dropped, which is why CheckResult is suppressed on execute.
        Observable.timer(1, TimeUnit.MINUTES, SchedulerProvider.getScheduler()).subscribe(new ConsumerCallback<Long>() {

            public static volatile transient IpChange $ipChange;

            @Override
            public void accept(Long aLong) throws Exception {
if($ipChange!=null){$ipChange.ipc$dispatch("accept.(Ljava/lang/Long;)V",new Object[]{this,aLong});;return;}

                UserConversationTracer.checkAndReport(identifier);
                DBDataMigrateManager.getInstance(identifier).migrate();
            }
        });
        // The global bubble window is registered last, and only when the flag is on.
        if (MessageInitializer.enableGlobalBubble) {
            GlobalWindowManager.getInstance().registerWindow("window_affection");
        }
    }
}
