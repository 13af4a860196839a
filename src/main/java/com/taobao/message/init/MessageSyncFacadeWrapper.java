/*
 * Starts and drives message sync for one account identifier. initSync does this: if the message
 * kit is present it sets up monitoring and arrival compensation; it initialises MessageSyncFacade
 * with a host that looks up accounts in AccountContainer and marks init as done; it registers the
 * ACCS receiver, the amp-sync service and the monitorCmd handler; and it starts a first sync.
 * startSync, passiveSync and sync reach the facade only after isInitSuccess is set; before that
 * they just log an error.
 */
package com.taobao.message.init;

import android.app.Application;
import android.content.IntentFilter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.appfrmbundle.mkt.MKTHandler;
import com.taobao.message.account.AccountContainer;
import com.taobao.accs.ACCSManager;
import com.taobao.message.init.accs.AccsConnectBroadcastReceiver;
import com.taobao.message.init.accs.AccsReceiverCallback;
import com.taobao.message.init.provider.MessageKitUtil;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.monitor.MessageArriveCompensation;
import com.taobao.message.monitor.MonitorGuardian4IM;
import com.taobao.message.sync_sdk.ISyncSDK;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.tao.Globals;
import com.taobao.tao.messagekit.base.MsgRouter;

public class MessageSyncFacadeWrapper {
    public static transient volatile IpChange $ipChange;
    /**
     * This flag is volatile, so a value set by initSync on one thread is seen by sync calls on
     * other threads; nothing here clears it.
     */
    private static volatile boolean isInitSuccess = false;
    private static final String TAG = "MessageSyncFacadeWrapper";
    /** The application the ACCS connect-info receiver is registered with. */
    private static Application accsConnectReceiverApp;

    public static void initSync(String identifier, Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initSync.(Ljava/lang/String;Landroid/app/Application;)V", new Object[]{identifier, application});
            return;
        }
        // When the message kit is present, the account for identifier must already be in
        // AccountContainer, because its user id is read here.
        if (MessageKitUtil.haveMessageKit()) {
            if (Env.checkFeature("M1DepDown")) {
                MKTHandler.getInstance().init(Globals.getApplication());
            }
            MsgRouter.getInstance().getMonitorManager().registerGuardian(new MonitorGuardian4IM());
            MsgRouter.getInstance().getMonitorManager().start();
            MessageArriveCompensation compensation = new MessageArriveCompensation(identifier, String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId()));
            compensation.compensation();
        }
        // Both host methods read AccountContainer each time they are called, not at init, and the
        // user id is returned as a decimal string.
        MessageSyncFacade.getInstance().init(identifier, application, new ISyncSDK.ISyncHost() {
            @Override
            public String getUserID(String identifier) {
                IpChange ipChange2 = $ipChange;
                return (String) (ipChange2 instanceof IpChange ? ipChange2.ipc$dispatch("getUserID.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, identifier}) : String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId()));
            }

            @Override
            public int getAccountType(String identifier) {
                IpChange ipChange2 = $ipChange;
                return ((Number) (ipChange2 instanceof IpChange ? ipChange2.ipc$dispatch("getAccountType.(Ljava/lang/String;)I", new Object[]{this, identifier}) : AccountContainer.getInstance().getAccount(identifier).getAccountType())).intValue();
            }
        });
        // The reset check runs only for the cross-platform SDK, and it runs before userInit.
        if (MessageSyncFacade.getInstance().useCrossPlatformSDK()) {
            MessageSyncFacade.getInstance().checkSyncSDKReset(identifier);
        }
        MessageSyncFacade.getInstance().userInit(identifier);
        // The flag is set before the registrations below, so the startSync call at the end of this
        // method passes its guard.
        isInitSuccess = true;
        MessageLog.i(TAG, "initSync");
        // The ACCS connect-info receiver is registered only in the main process, and only once.
        synchronized (MessageSyncFacadeWrapper.class) {
            // The check compares the stored Application instead of using a boolean, so a different
            // Application instance gets its own receiver; the class lock stops two concurrent
            // calls from both registering.
            if (Env.isMainProgress() && accsConnectReceiverApp != Globals.getApplication()) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.taobao.accs.intent.action.CONNECTINFO");
                Globals.getApplication().registerReceiver(new AccsConnectBroadcastReceiver(), intentFilter);
                accsConnectReceiverApp = Globals.getApplication();
            }
        }
        // The sync's pushes come on the ACCS service id the sync SDK tags them with ("amp-sync").
        ACCSManager.registerSerivce(application, "amp-sync", AccsReceiverCallback.class.getName());
        // registerSync runs before startSync, so the monitorCmd handler is in place when the first
        // sync is requested.
        registerSync();
        startSync();
    }

    public static void startSync() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startSync.()V", new Object[0]);
        } else if (!isInitSuccess) {
            MessageLog.e(TAG, "startSync()");
        } else {
            // The identifier comes from TaoIdentifierProvider, not from the argument given to
            // initSync, and the namespace lookup receives null as its second argument.
            String identifier = TaoIdentifierProvider.getIdentifier();
            int namespace = ConfigManager.getInstance().getEnvParamsProvider().getNamespace(identifier, null);
            MessageSyncFacade.getInstance().sync(identifier, namespace);
        }
    }

    public static void passiveSync(String identifier, String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("passiveSync.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, data});
        } else if (!isInitSuccess) {
            MessageLog.e(TAG, "passiveSync(" + identifier + "," + data + ") not initSuccess!!!!");
        } else {
            MessageSyncFacade.getInstance().passiveSync(identifier, data);
        }
    }

    public static void sync(String identifier, int biz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sync.(Ljava/lang/String;I)V", new Object[]{identifier, new Integer(biz)});
        } else if (!isInitSuccess) {
            MessageLog.e(TAG, "sync(" + identifier + "," + biz + ") not initSuccess!!!!");
        } else {
            MessageSyncFacade.getInstance().sync(identifier, biz);
        }
    }

    private static void registerSync() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerSync.()V", new Object[0]);
        } else {
            // Push data tagged "monitorCmd" is sent to a new CommandSyncPushDataHandler.
            MessageSyncFacade.getInstance().registerSyncPushDataHandler("monitorCmd", new CommandSyncPushDataHandler());
        }
    }
}
