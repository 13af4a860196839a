/*
 * Gives Weex pages typed key-value storage in a SharedPreferences file tied to the user
 * identifier, and lets native code watch writes through a static listener registry. setKV checks
 * type and key, reads the value in the requested type and schedules a background task that stores
 * it, tells every listener and then invokes the callback. getKV reads synchronously and answers
 * with the stored value or the supplied default. Both report through maps whose "code" is "1" for
 * success and "0" for failure. addListener, clearListener and every notification loop lock on the
 * class object, which keeps the shared list from changing mid-iteration.
 */
package com.taobao.message.message_open_api_adapter.weexcompat;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeexMsgKVModule extends MessageBaseWXModule {
    /**
     * Receives the key and the value as a String, Boolean, Integer or Long, matching the "type"
     * that was written.
     */
    public interface SettingListener{
      void settingChanged(String key, Object value);
    }

    private static final String TAG = ">>>>>>>>" + WeexMsgKVModule.class.getSimpleName();

    private static final String TYPE = "type";
    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static final String DEFAULT_VALUE = "defaultValue";


    private static final String TYPE_STRING = "string";
    private static final String TYPE_BOOLEAN = "boolean";
    private static final String TYPE_INT = "int";
    private static final String TYPE_LONG = "long";

    /**
     * Computed once when the class is initialised, so every read and write in this process uses
     * the identifier current at that moment.
     */
    private static final String USER_IDENTIFILER_SP_FILE_NAME = TaoIdentifierProvider.getIdentifier()+"_msg_kv_sp";
    /**
     * Shared by all module instances; guard every access with the class lock, as the loops in
     * setKV do.
     */
    private static List<SettingListener> sEventListeners = new ArrayList<>();

    public static void addListener(SettingListener listener){
        synchronized (WeexMsgKVModule.class) {
            sEventListeners.add(listener);
        }
    }

    public static void clearListener(){
        synchronized (WeexMsgKVModule.class) {
            sEventListeners.clear();
        }
    }

    @JSMethod(uiThread = false)
    public void setKV(JSONObject data, final JSCallback callback){
        // Declared final because the background tasks below capture it and use it after this
        // method returns.
        final Map successMap= new HashMap();
        successMap.put("code", "1");
        successMap.put("msg", "success");

        final Map failMap= new HashMap();
        failMap.put("code", "0");
        failMap.put("msg", "failed");

        try {

            String type = data.getString(TYPE);
            final String key = data.getString(KEY);
            // A missing type or key fails at once on the calling thread, before any task is
            // scheduled. A type other than the four handled matches no branch, so neither map is
            // sent.
            if(TextUtils.isEmpty(type) || TextUtils.isEmpty(key)){
                callback.invoke(failMap);
                return;
            }
            if(type.equals(TYPE_STRING)){
                // A missing string value is stored as the text "null", because String.valueOf
                // turns null into "null". Listeners still receive the raw null.
                final String value = data.getString(VALUE);
                // The write, the listener notification and the success callback all run later on a
                // background thread. An exception thrown there is outside the catch block of this
                // method.
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override
                    public void execute() {
                        SharedPreferencesUtil.addStringSharedPreference(USER_IDENTIFILER_SP_FILE_NAME, key,String.valueOf(value));
                        synchronized (WeexMsgKVModule.class){
                            for (Iterator iterator = sEventListeners.iterator(); iterator.hasNext(); ) {
                                SettingListener  listener= (SettingListener ) iterator.next();
                                listener.settingChanged(key, value);
                            }
                        }
                        callback.invoke(successMap);
                    }
                });
            }else  if(type.equals(TYPE_BOOLEAN)){
                // fastjson's getBooleanValue yields false for a missing value, so
                // {"type":"boolean","key":"k"} stores false.
                final boolean value = data.getBooleanValue(VALUE);
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override
                    public void execute() {
                        SharedPreferencesUtil.addBooleanSharedPreference(USER_IDENTIFILER_SP_FILE_NAME, key,value);
                        synchronized (WeexMsgKVModule.class){
                            for (Iterator iterator = sEventListeners.iterator(); iterator.hasNext(); ) {
                                SettingListener  listener= (SettingListener ) iterator.next();
                                listener.settingChanged(key, value);
                            }
                        }
                        callback.invoke(successMap);
                    }
                });
            }else if(type.equals(TYPE_INT)){
                // A missing value becomes 0, and boxing it to Integer gives listeners an Integer
                // object.
                final Integer value = data.getIntValue(VALUE);
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override
                    public void execute() {
                        SharedPreferencesUtil.addIntSharedPreference(USER_IDENTIFILER_SP_FILE_NAME, key,value);
                        synchronized (WeexMsgKVModule.class){
                            for (Iterator iterator = sEventListeners.iterator(); iterator.hasNext(); ) {
                                SettingListener  listener= (SettingListener ) iterator.next();
                                listener.settingChanged(key, value);
                            }
                        }
                        callback.invoke(successMap);
                    }
                });
            }else  if(type.equals(TYPE_LONG)){
                // A missing value becomes 0L, which listeners receive as a Long.
                final Long value = data.getLongValue(VALUE);
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override
                    public void execute() {
                        SharedPreferencesUtil.addLongSharedPreference(USER_IDENTIFILER_SP_FILE_NAME, key,value);
                        synchronized (WeexMsgKVModule.class){
                            for (Iterator iterator = sEventListeners.iterator(); iterator.hasNext(); ) {
                                SettingListener  listener= (SettingListener ) iterator.next();
                                listener.settingChanged(key, value);
                            }
                        }
                        callback.invoke(successMap);
                    }
                });
            }
        }catch (Throwable e){
            MessageLog.e(TAG,MessageLog.getStackTrace(e));
            callback.invoke(failMap);
        }

    }


    /**
     * Unlike setKV, this reads and invokes the callback within the call, without switching
     * threads.
     */
    @JSMethod(uiThread = false)
    public void getKV(JSONObject data, JSCallback callback){
        Map<String, Object> successMap= new HashMap<String, Object>();
        successMap.put("code", "1");
        successMap.put("msg", "success");

        Map failMap= new HashMap();
        failMap.put("code", "0");
        failMap.put("msg", "failed");

        try {

            String type = data.getString(TYPE);
            String key = data.getString(KEY);
            if(TextUtils.isEmpty(type) || TextUtils.isEmpty(key)){
                callback.invoke(failMap);
                return;
            }
            if(type.equals(TYPE_STRING)){
                String defaultValue = data.getString(DEFAULT_VALUE);
                // An absent defaultValue becomes "", so an unset key reads back as an empty
                // string.
                if(defaultValue == null)defaultValue = "";
                String stringSharedPreference = SharedPreferencesUtil.getStringSharedPreference(USER_IDENTIFILER_SP_FILE_NAME, key, String.valueOf(defaultValue));
                // For example, a stored "abc" gives {"code":"1","msg":"success","data":"abc"}.
                successMap.put("data", stringSharedPreference);
                callback.invoke(successMap);
            }else  if(type.equals(TYPE_BOOLEAN)){
                // A missing defaultValue becomes false here, and 0 or 0L in the int and long
                // branches, and is returned when the key is unset.
                Boolean defaultValue = data.getBooleanValue(DEFAULT_VALUE);
                boolean SharedPreference = SharedPreferencesUtil.getBooleanSharedPreference(USER_IDENTIFILER_SP_FILE_NAME, key, defaultValue);
                successMap.put("data", SharedPreference);
                callback.invoke(successMap);
            }else if(type.equals(TYPE_INT)){
                Integer defaultValue = data.getIntValue(DEFAULT_VALUE);
                int SharedPreference = SharedPreferencesUtil.getIntSharedPreference(USER_IDENTIFILER_SP_FILE_NAME, key, defaultValue);
                successMap.put("data", SharedPreference);
                callback.invoke(successMap);
            }else  if(type.equals(TYPE_LONG)){
                Long defaultValue = data.getLongValue(DEFAULT_VALUE);
                long SharedPreference = SharedPreferencesUtil.getLongSharedPreference(USER_IDENTIFILER_SP_FILE_NAME, key, defaultValue);
                successMap.put("data", SharedPreference);
                callback.invoke(successMap);
            }
        }catch (Throwable e){
            // After an exception the log is written and failMap is sent.
            MessageLog.e(TAG,MessageLog.getStackTrace(e));
            callback.invoke(failMap);
        }
    }
}
