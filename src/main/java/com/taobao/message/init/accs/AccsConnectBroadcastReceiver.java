/*
 * Starts a message sync for the current account when a connection broadcast arrives. onReceive
 * reads the connect info from the intent. Only when that info reports connected does it call
 * accsAutoSync and record one count under the accs_connected monitor key. accsAutoSync runs the
 * sync only in the main process, only for a non-empty user id and only while a remote downgrade
 * switch is off. When the switch is on, it marks the downgrade recovery as needed instead of
 * syncing.
 */
package com.taobao.message.init.accs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.init.MessageSyncFacadeWrapper;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.recovery.AccsSyncDowngradeRecovery;

public class AccsConnectBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "AccsConnectBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // The cast throws if the extra holds another type. The catch below logs any such
            // exception instead of letting the receiver crash.
            TaoBaseService.ConnectInfo connectInfo = (TaoBaseService.ConnectInfo)intent.getSerializableExtra("connect_info");
            if(MessageLog.isDebug()) {
                MessageLog.d(TAG, "AccsConnectBroadcastReceiver.onConnected|connectInfo=", connectInfo);
            }
            // A null extra or a disconnected state does nothing.
            if(connectInfo!=null && connectInfo.connected){
                accsAutoSync();
                ConfigManager.getInstance().getMonitorAdapter().commitCount("DataSDK","accs_connected",1.0);
            }
        }catch (Exception e){
            MessageLog.e(TAG,e);
        }
    }

    private void accsAutoSync(){
        // Other processes that receive the same broadcast return here without syncing.
        if(!Env.isMainProgress()){
            MessageLog.e(TAG, "accsAutoSync->isMainProgress false");
            return;
        }
        MessageLog.i(TAG, "accsAutoSync->isMainProgress true");
        String identifier = TaoIdentifierProvider.getIdentifier();
        if(!TextUtils.isEmpty(String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId()))) {
            // The switch defaults to false, so a sync of the identifier's namespace runs unless
            // the config explicitly turns the switch on.
            if(!ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch","accs_passive_sync_downgrade",false)) {
                MessageSyncFacadeWrapper.sync(identifier, ConfigManager.getInstance().getEnvParamsProvider().getNamespace(identifier,null));
            }else{
                MessageLog.e(TAG,"accs_onBind_sync downgrade");
                AccsSyncDowngradeRecovery.getInstance().setNeedRecovery(true);
            }
        }
    }
}
