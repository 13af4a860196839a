/*
 * A process-wide singleton that forwards sync lifecycle calls and sync requests to one lazily
 * created ISyncSDK. A config switch, read on first use, picks either the cross-platform SDK or the
 * default SDK. Every forwarding method calls checkSyncSDKInit first, so the delegate exists before
 * it is used, and the choice is then fixed for this instance. checkSyncSDKReset compares the
 * current choice with the one saved in shared preferences, and when they differ it resets the
 * delegate and saves the new choice. Rebase handlers are kept here by identifier as well as passed
 * to the delegate, while callbacks and push handlers go to SyncHandlerManager.
 */
package com.taobao.message.sync_sdk;

import android.app.Application;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;
import com.taobao.message.sync_sdk.sdk.model.CommandSyncModel;
import com.taobao.message.sync_sdk.sdk.model.DataSyncModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSyncFacade {

    /**
     * Hooks installed through setSyncOpenPointProvider; this class only stores the provider and
     * hands it back to callers.
     */
    public interface SyncOpenPointProvider{
        Map<String, Object> beginSyncRequest(CommandSyncModel commandSyncModel, Map<String,Object> params);
        Map<String,Object> beginSyncResponse(CommandSyncModel commandSyncModel, boolean succeed, Map<String,List<DataSyncModel>> dataSyncModelMap, String errorInfo, Map<String, Object> options);
        Map<String, Object> beginSync(CommandSyncModel commandSyncModel, Map<String, Object> options, boolean syncStart);
        boolean needSyncRequest(int sourceType ,int syncType, String identifier);
        long getDeviceNo();
    }

    /**
     * Created lazily in getInstance, using double-checked locking on the class.
     */
    private static MessageSyncFacade instance;
    private static final String TAG = "MessageSyncFacade";
    /**
     * Cached result of the config switch; it is only set once useCrossPlatformSDKInit has been
     * flipped.
     */
    private boolean useCrossPlatformSDK;
    private ISyncSDK syncSDK;
    /**
     * Rebase handlers keyed by identifier; registering again for the same identifier replaces the
     * earlier handler.
     */
    private Map<String, SyncRebaseHandler> reInitHandlerMap = new HashMap<>();
    private SyncOpenPointProvider syncOpenPointProvider;
    /**
     * Shared preferences key for the SDK choice saved by the last reset check; it reads as false
     * when absent.
     */
    private static final String USE_CROSS_PLATFORM_KEY = "use_cross_platform_key";
    /**
     * volatile so the unsynchronized first check in useCrossPlatformSDK sees a flag set by another
     * thread.
     */
    private volatile boolean useCrossPlatformSDKInit = false;

    private MessageSyncFacade(){
    }

    public static MessageSyncFacade getInstance() {
        if (instance == null ){
            synchronized (MessageSyncFacade.class) {
                if (instance == null){
                    instance = new MessageSyncFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the delegate at most once, under the class lock, from useCrossPlatformSDK(); later
     * calls return at the outer null check.
     */
    private void checkSyncSDKInit(){
        if ( syncSDK == null){
            synchronized (MessageSyncFacade.class){
                if ( syncSDK == null) {
                    if (this.useCrossPlatformSDK()) {
                        MessageLog.e(TAG,"use CrossPlatformSyncSDK");
                        syncSDK = new CrossPlatformSyncSDK();
                    } else{
                        MessageLog.e(TAG,"use DefaultSyncSDK");
                        syncSDK = new DefaultSyncSDK();
                    }
                }
            }
        }
    }

    /**
     * Example: saved false and switch now true means the delegate is reset with the given reason
     * and true is saved, so the next call finds them equal and does nothing. syncSDK is used
     * directly here, so an earlier call must already have created it.
     */
    public void checkSyncSDKReset(String reset){
        MessageLog.e(TAG,"checkSyncSDKReset("+reset);
        boolean useCrossPlatformSyncSDK = SharedPreferencesUtil.getBooleanSharedPreference(USE_CROSS_PLATFORM_KEY, false);
        if (useCrossPlatformSDK() != useCrossPlatformSyncSDK){
            syncSDK.reset(reset);
            SharedPreferencesUtil.addBooleanSharedPreference(USE_CROSS_PLATFORM_KEY, useCrossPlatformSDK());
        }
    }

    /**
     * Host setup entry point; the delegate is created here if no earlier call has done so.
     */
    public void init(String identifier, Application application, ISyncSDK.ISyncHost syncHost){
        MessageLog.i(TAG,"begin init("+identifier);
        checkSyncSDKInit();
        syncSDK.init(identifier, application, syncHost);
    }

    public void userInit(String identifier){
        MessageLog.i(TAG,"begin userInit("+identifier);
        checkSyncSDKInit();
        syncSDK.userInit(identifier);
    }

    public void unInit(String identifier){
        MessageLog.i(TAG,"begin unInit("+identifier);
        checkSyncSDKInit();
        syncSDK.unInit(identifier);
    }

    /**
     * Passes a fresh, mutable, empty options map to the three-argument overload.
     */
    public void passiveSync(String type, String identifier){
        MessageLog.w(TAG,"passiveSync("+identifier+","+type);
        passiveSync(type,identifier, new HashMap<String, Object>());
    }

    public void passiveSync(String type, String identifier, Map<String, Object> option){
        MessageLog.w(TAG,"passiveSync("+identifier+","+type);
        checkSyncSDKInit();
        syncSDK.passiveSync(type, identifier,option);
    }

    public void sync(String identifier, int bizType, Map<String, Object> option){
        MessageLog.w(TAG,"sync("+bizType+","+identifier);
        checkSyncSDKInit();
        syncSDK.sync(identifier, bizType, option);
    }

    /**
     * Same as the three-argument sync, with a fresh empty options map.
     */
    public void sync(String identifier, int bizType){
        sync(identifier,bizType, new HashMap<String, Object>());
    }

    public void registerTaskFactory(String bizType, String dataType , BaseTaskFactory baseTaskFactory){
        MessageLog.i(TAG,"beginRegisterTaskFactory");
        checkSyncSDKInit();
        syncSDK.registerTaskFactory(bizType, dataType, baseTaskFactory);
    }

    /**
     * The handler is stored before it is forwarded, so getSyncRebaseHandler can return it by
     * identifier; bizType and dataType reach only the delegate.
     */
    public void registerSyncRebaseHandler(String bizType, String dataType, String identifier, SyncRebaseHandler syncReInitHandler){
        MessageLog.i(TAG,"begin registerSyncRebaseHandler");
        checkSyncSDKInit();
        reInitHandlerMap.put(identifier,syncReInitHandler);
        syncSDK.registerRebaseHandler(bizType,dataType,identifier,syncReInitHandler);
    }

    public void setSyncExpired(String identifier,String dataType){
        MessageLog.i(TAG,"begin setSyncExpired("+identifier+","+dataType);
        checkSyncSDKInit();
        syncSDK.setSyncExpired(identifier,dataType);
    }

    /**
     * Skips the delegate and goes straight to SyncHandlerManager, replacing any handler already
     * set for that type.
     */
    public void registerSyncPushDataHandler(String type , SyncPushDataHandler syncPushDataHandler){
        SyncHandlerManager.registerSyncPushDataHandler(type,syncPushDataHandler);
    }

    public void registerSyncCallback(SyncCallback syncCallback){
        SyncHandlerManager.setSyncCallback(syncCallback);
    }

    /**
     * Sets the shared callback slot to null; the argument is not read.
     */
    public void unRegisterSyncCallback(SyncCallback syncCallback){
        SyncHandlerManager.setSyncCallback(null);
    }

    public SyncCallback getSyncCallback(){
        return SyncHandlerManager.getSyncCallback();
    }

    public void initLocalSyncId(String identifier, String bizType, int type, String syncId, long timeStamp, int cnt) {
        MessageLog.i(TAG,"begin initLocalSyncId(" + identifier + "," + bizType+ "," + type+ "," + syncId+ "," + timeStamp+ "," + cnt);
        checkSyncSDKInit();
        syncSDK.initLocalSyncId(identifier,bizType,type,syncId,timeStamp,cnt);
    }

    public SyncRebaseHandler getSyncRebaseHandler(String key){
        return reInitHandlerMap.get(key);
    }

    /**
     * Returns HashMap's live values view, so later registrations show up in it.
     */
    public Collection<SyncRebaseHandler> getAllSyncRebaseHandler(){
        return reInitHandlerMap.values();
    }

    public void setSyncOpenPointProvider(SyncOpenPointProvider syncOpenPointProvider){
        this.syncOpenPointProvider = syncOpenPointProvider;
    }

    public SyncOpenPointProvider getSyncOpenPointProvider() {
        return syncOpenPointProvider;
    }

    /**
     * The switch is checked once under this instance's lock and then cached, so config changes
     * made later are not seen by this instance.
     */
    public boolean useCrossPlatformSDK(){
        if (!useCrossPlatformSDKInit){
            synchronized (this){
                if (!useCrossPlatformSDKInit){
                    useCrossPlatformSDKInit = true;
                    useCrossPlatformSDK = ConfigManager.getInstance().getConfigurableInfoProvider().isSamplingRate("mpm_data_switch", "conf_crossplatform_syncsdk", 0L);
                }
            }
        }
        return useCrossPlatformSDK;
    }

}
