/*
 * Keeps the current account's user settings in a SharedPreferences file and keeps that file in
 * step with the server. sync runs on a background thread and compares the time since the last
 * recorded sync with a configurable interval. When a sync is due and the user is logged in, it
 * fetches the remote settings, merges every non-null string pair into the local file and then
 * notifies the registered listeners. write sends a map to the server as JSON and notifies the
 * listeners at once, without storing it locally or waiting for the reply. The listener list is
 * shared state and is guarded by the UserSettingManager.class lock; the constructor registers a
 * UserSettingSwitch listener.
 */
package com.taobao.message.chat.config.usersetting;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.config.usersetting.mtop.MtopComTaobaoWirelessAmpStatusUpdateRequest;
import com.taobao.message.chat.config.usersetting.mtop.MtopComTaobaoWirelessAmpStatusUsersyncRequest;
import com.taobao.message.container.common.custom.appfrm.JAVA8;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.DisposeAction;
import app.media.FilterPredicate;
import app.media.ResultConsumer;
import tb.SchedulerProvider;

/**
 * 用户个人设置
 */
public final class UserSettingManager {

    /**
     * Key under which the server returns a JSON object of common settings; readCommon parses this
     * stored entry and UserSettingSwitch mirrors it.
     */
    private static final String KEY_BIZ_COMMON = "assistant";

    /**
     * Only a prefix; getSP appends the account identifier, so each account gets its own file.
     */
    private static final String MESSAGE_USER_SETTING_SP = "message_user_setting"; //存储用户settings

    /**
     * Stored in the same file as the synced settings, next to the server's keys.
     */
    private static final String KEY_SYNC_TIME = "__sync_time";

    /**
     * Config-center key for the sync interval in milliseconds; when it is absent the default is
     * 86400 * 1000 = 86,400,000 ms, that is 24 hours.
     */
    private static final String KEY_CONFIG_SYNC_TIME = "user_setting_sync_time";

    private static final String TAG = "UserSettingManager";

    /**
     * Every access, including iteration during notification, holds the UserSettingManager.class
     * lock, so an add or remove made during a notification waits until that notification finishes.
     */
    private List<SettingListener> mEventListeners = new ArrayList<>();


    /**
     * Because of this registration, every settingChanged notification also reaches
     * UserSettingSwitch.
     */
    private UserSettingManager() {
        this.addListener(new UserSettingSwitch());
    }

    public void addListener(SettingListener listener){
        synchronized (UserSettingManager.class) {
            this.mEventListeners.add(listener);
        }
    }
    public void removeListener(SettingListener listener){
        synchronized (UserSettingManager.class) {
            this.mEventListeners.remove(listener);
        }
    }
    public void clearListener(){
        synchronized (UserSettingManager.class) {
            this.mEventListeners.clear();
        }
    }

    /**
     * The holder class is loaded on first use, so the single instance is created lazily by the
     * class loader.
     */
    public static UserSettingManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * check更新用户配置
     * 默认24小时更新一次
     */
    public void sync() {
        sync(null);
    }

    /**
     * Each path completes dataCallback: directly when no sync is due or an error is thrown, and
     * otherwise through syncRemoteUserSetting.
     */
    public void sync(DataCallback dataCallback) {
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                final long lastSyncTime = getLastSyncTime();
                try {
                    // A non-numeric config value makes Long.valueOf throw; the catch below logs it
                    // and completes the callback without syncing. Example: last sync at T with the
                    // default interval, so a call at T + 86,400,001 ms syncs.
                    long syncDuration = Long.valueOf(ConfigCenterManager.getBusinessConfig(KEY_CONFIG_SYNC_TIME, String.valueOf(86400 * 1000)));

                    // getLastSyncTime returns 0 on first run, so the first call always syncs. When
                    // the interval has not elapsed, dataCallback completes at once.
                    if (TimeStamp.getCurrentTimeStamp() - lastSyncTime > syncDuration) {
                        //sync数据
                        syncRemoteUserSetting(dataCallback);
                        // The time is recorded as soon as the request is started, not when it
                        // succeeds, so a failed or skipped (not logged in) sync still waits a full
                        // interval before the next try.
                        SharedPreferencesUtil.addLongSharedPreference(getSP(), KEY_SYNC_TIME, TimeStamp.getCurrentTimeStamp());
                    } else if (dataCallback != null) {
                        dataCallback.onComplete();
                    }
                } catch (Throwable throwable) {
                    MessageLog.e("BaseRunnable", throwable.toString());
                    if (dataCallback != null) {
                        dataCallback.onComplete();
                    }
                }
            }
        });
    }


    /**
     * A missing account counts as not logged in.
     */
    private boolean isLogin() {

        IAccount account = AccountContainer.getInstance().getAccount(
                TaoIdentifierProvider.getIdentifier());

        return null != account && account.isLogin(
                TaoIdentifierProvider.getIdentifier(),
                "im_cc");
    }

    /**
     * main request call
     */
    private void syncRemoteUserSetting(final DataCallback dataCallback) {

        // Without a login no request is sent and the callback completes at once.
        if (!isLogin()) {
            if (dataCallback != null) {
                dataCallback.onComplete();
            }
            return;
        }

        // Wraps the asynchronous connection callback; each branch of onResult emits exactly one
        // Result and then completes the stream.
        Observable.create(new ObservableOnSubscribe<Result<Map<String, String>>>() {

            @Override
            public void subscribe(final ObservableEmitter<Result<Map<String, String>>> emitter) throws Exception {
                MtopComTaobaoWirelessAmpStatusUsersyncRequest request = new
                        MtopComTaobaoWirelessAmpStatusUsersyncRequest();
                request.setNamespace(0L);
                request.setAccountType(3L);
                ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request.toRequestMap(),
                        new IResultListener() {
                            @Override
                            public void onResult(int resultCode, Map<String, Object> resultInfo) {
                                // Success needs code 200 and a non-empty result map; the body is
                                // read as a JSON string under "responseData".
                                if (200 == resultCode && null != resultInfo && !resultInfo.isEmpty()) {
                                    MessageLog.d(TAG, resultCode + "", "resultCode=" + resultCode, "resultInfo success");
                                    String responseData = (String) resultInfo.get("responseData");
                                    JSONObject response = null;

                                    if (!TextUtils.isEmpty(responseData)) {
                                        try {
                                            response = JSONObject.parseObject(responseData);
                                        } catch (Exception e) {
                                            MessageLog.e(TAG, e);
                                        }
                                    }

                                    // An empty or unparsable body becomes a DATA_ERROR result,
                                    // which the filter below drops.
                                    if (null == response) {
                                        emitter.onNext(Result.obtain("DATA_ERROR", String.valueOf(resultCode), null));
                                        emitter.onComplete();
                                        return;
                                    }
                                    // Each top-level value is turned into a string with getString,
                                    // so a nested object such as the "assistant" entry is kept as
                                    // JSON text.
                                    Map<String, String> resultMap = new HashMap<>(response.size());
                                    for (String key : response.keySet()) {
                                        resultMap.put(key, response.getString(key));
                                    }
                                    emitter.onNext(Result.obtain(resultMap));
                                    emitter.onComplete();
                                } else {
                                    MessageLog.e(TAG, resultCode + "", "resultCode=" + resultCode, "resultInfo error");
                                    emitter.onNext(Result.obtain("REQ_ERROR", String.valueOf(resultCode), null));
                                    emitter.onComplete();
                                }
                            }
                        });
            }
        }).filter(new FilterPredicate<Result<Map<String, String>>>() {
            @Override
            public boolean test(Result<Map<String, String>> settingResult) throws Exception {
                // Failed or empty results are dropped here, so the success consumer never sees
                // them; the stream still completes and the completion action finishes the
                // callback.
                return settingResult.isSuccess() && settingResult.getData() != null;
            }
        }).observeOn(SchedulerProvider.observeScheduler())
                .subscribe(new ResultConsumer<Result<Map<String, String>>>() {
                               @Override
                               public void accept(final Result<Map<String, String>> result) throws Exception {
                                   MessageLog.d(TAG, "save|"+result.getData().size());
                                   // Entries are merged into the existing file, so keys missing
                                   // from the response keep their old values; commit writes
                                   // synchronously before the listeners run.
                                   SharedPreferences.Editor editor = Env.getApplication().getSharedPreferences(getSP(), Context.MODE_PRIVATE)
                                           .edit();
                                   for (Map.Entry<String, String> entry : result.getData().entrySet()) {
                                       String key = entry.getKey();
                                       String val = entry.getValue();
                                       // A null key or value is skipped, leaving any stored value
                                       // for that key unchanged, but the listeners below still
                                       // receive the full map.
                                       if (key == null || val == null) {
                                           continue;
                                       }
                                       editor.putString(key, val);
                                   }
                                   editor.commit();
                                   MessageLog.e(TAG, "save apply|"+result.getData().size());
                                   synchronized (UserSettingManager.class) {
                                       for (SettingListener listener:mEventListeners) {
                                           listener.settingChanged(result.getData());
                                       }
                                   }
                               }
                           }
                        , new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MessageLog.e(TAG, throwable.toString());
                                // In debug builds the error is rethrown and the callback is not
                                // completed.
                                if (Env.isDebug()) {
                                    throw new RuntimeException(throwable);
                                } else {
                                    if (null != dataCallback) {
                                        dataCallback.onComplete();
                                    }
                                }
                            }
                        }, new DisposeAction() {
                            @Override
                            public void run() throws Exception {
                                // Runs after the stream completes, whether the result was saved or
                                // filtered out.
                                if (null != dataCallback) {
                                    dataCallback.onComplete();
                                }
                            }
                        });
    }

    /**
     * Reads only the local file and triggers no sync.
     */
    public String read(String keyValue, String defaultValue) {
        return SharedPreferencesUtil.getStringSharedPreference(getSP(), keyValue, defaultValue);
    }

    /**
     * 获取公共设置
     */
    public String readCommon(String keyValue, String defaultValue) {
        // Example: when the stored "assistant" entry is {"a":"1"}, readCommon("a","0") returns "1"
        // and readCommon("b","0") returns "0"; malformed JSON is logged and also returns the
        // default.
        String commonBiz = read(KEY_BIZ_COMMON, null);
        if (!TextUtils.isEmpty(commonBiz)) {
            try {
                JSONObject jsonObject = JSON.parseObject(commonBiz);
                if (jsonObject.containsKey(keyValue)) {
                    return ValueUtil.getString(jsonObject, keyValue);
                }
            } catch (Exception e) {
                MessageLog.e(TAG, "readCommon|"+e.toString());
            }
        }
        return defaultValue;
    }

    public void write(final Map<String, String> messages) {

        // Nothing is stored locally here; the local copy changes only through the listeners or the
        // next sync.
        MtopComTaobaoWirelessAmpStatusUpdateRequest request = new MtopComTaobaoWirelessAmpStatusUpdateRequest();
        request.setNamespace(0L);
        request.setAccountType(3L);
        final Map<String, Object> map = new HashMap<>();
        // All entries are copied into one JSON object and sent as the assistant field.
        JAVA8.forEach(messages, entry -> map.put(entry.getKey(), entry.getValue()));
        request.setAssistant(new JSONObject(map).toJSONString());

        // The reply is only logged; a failed request is neither retried nor reported to the
        // caller.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request.toRequestMap(),
                new IResultListener() {
                    @Override
                    public void onResult(int resultCode, Map<String, Object> resultInfo) {
                        if (200 == resultCode && null != resultInfo && !resultInfo.isEmpty()) {
                            MessageLog.d(TAG, resultCode + "", "resultCode=" + resultCode, "resultInfo success");

                        }
                    }
                });
        // The listeners are notified on the calling thread right after the request is sent, before
        // any reply, even if the request later fails.
        synchronized (UserSettingManager.class) {
            for (SettingListener listener:mEventListeners) {
                listener.settingChanged(messages);
            }
        }
    }

    /**
     * 本地存储上次拉取时间
     */
    public long getLastSyncTime() {
        // The default of 0 means "never synced", so the first sync check always passes.
        final long lastSyncTime = SharedPreferencesUtil.getLongSharedPreference(getSP(), KEY_SYNC_TIME, 0L);
        return lastSyncTime;
    }


    /**
     * The file name depends on the current identifier, so a change of account switches to a
     * different file.
     */
    private String getSP() {
        return MESSAGE_USER_SETTING_SP+TaoIdentifierProvider.getIdentifier();
    }

    public interface SettingListener {
        void settingChanged(Map<String,String> settings);
    }

    public static class SingletonHolder {
        private static UserSettingManager instance = new UserSettingManager();

        private SingletonHolder() {}
    }

}
