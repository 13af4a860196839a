/*
 * Runs the heavier, login-dependent part of messaging startup as a background task for one
 * identifier. MessageInitializer.asyncInitSDk creates the task and hands it to the thread pool.
 * execute then goes through a fixed sequence: BC SDK setup, automatic login, conversation loading,
 * sync start, template sync, the im_dingtalk login, resource preloads and search migration. Work
 * that can wait is put on a one-minute RxJava timer.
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

public final class AsyncInitSdkTask extends BaseRunnable {

    /**
     * When this static hook is set, each method here forwards its call to it with a signature
     * string and its arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private final Application application;
    private final InitParam initParam;
    private final String identifier;

    public AsyncInitSdkTask(Application application, InitParam initParam, String identifier) {
        this.application = application;
        this.initParam = initParam;
        this.identifier = identifier;
    }

    /**
     * Steps run one after another on a single pool thread, so a slow step delays every later one.
     * initSync reads the account stored for identifier, so registerIAccount must already have run
     * for it.
     */
    @Override
    @SuppressLint("CheckResult")
    public void execute() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("execute.()V", new Object[]{this});
            return;
        }
        MessageLog.e("MsgNewInitializer", "------do asyncInitSDk-----");
        MessageInitializer.initBcSdk(application, initParam, identifier);
        // InitUIService is optional; if nothing is registered for it, the pre-login UI hook is
        // skipped.
        InitUIService initUIService = GlobalContainer.getInstance().get(InitUIService.class);
        if (initUIService != null) {
            initUIService.initBeforeBCLoginSuccess(identifier, "im_bc");
        }

        MessageInitializer.loginWW();

        WxConversationRebaseV2.loadConversation(false);

        // registerImpl sets sFastMode when the categoryFastMode config is "1", which is also the
        // default value.
        if (MessageInitializer.sFastMode) {
            MsgCenterRes.preload();
        }
        MessageInitializer.initSync(identifier);
        if (!MessageSyncFacade.getInstance().useCrossPlatformSDK()) {
            DataSDKEntry.init(identifier, "im_cc", null);
            DataSDKEntry.init(identifier, "imba", null);
        }
        TemplateSyncManager.getInstance().initCache();
        TemplateSyncManager.getInstance().initDegrade();
        TemplateSyncManager.getInstance().firstSync();
        // Passing true makes a success report go to ILoginListener even when that channel is
        // already logged in. The call does nothing when dTalkIsDegree is "1".
        MessageInitializer.loginDingTalkByDegree(identifier, true);
        MonitorStateRegister.registerDataMonitorState();
        MessageInitMonitor.commitInitUseTime();
        DataRes.preload(identifier);
        ChatUIRes.preload(identifier);
        OfficialRes.preload();
        MessageInitializer.uploadContactsOnInit();
        // The migration result is only logged, so a failure does not stop the rest of startup.
        SearchEngineAPI.getInstance(identifier).migrate(new IMigrateCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void callback(boolean result) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("callback.(Z)V", new Object[]{this, new Boolean(result)});
                    return;
                }
                MessageLog.e("MsgNewInitializer", "searchEngine migrate result = " + result);
            }
        });

        // The trace report and database migration run one minute later on the SchedulerProvider
        // scheduler. The subscription is not kept, which is why CheckResult is suppressed.
        Observable.timer(1L, TimeUnit.MINUTES, SchedulerProvider.scheduler())
                .subscribe(new ConsumerCallback<Long>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void accept(Long time) throws Exception {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("accept.(Ljava/lang/Long;)V", new Object[]{this, time});
                            return;
                        }
                        UserConversationTracer.checkAndReport(identifier);
                        DBDataMigrateManager.getInstance(identifier).migrate();
                    }
                });
        if (MessageInitializer.enableGlobalBubble) {
            GlobalWindowManager.getInstance().registerWindow("window_affection");
        }
    }

}
