/*
 * Decides whether this device is banned by asking a remote service for its status, then either
 * opens the banned page or broadcasts that the ban is lifted. A single shared instance is built
 * lazily, and building it registers a local receiver for the app's foreground broadcast, so each
 * return to the foreground calls queryDeviceStatus. That method runs only on the main thread and
 * at most once per interval. Its result reaches queryCallback, whose "normal" branch sends
 * ACTION_DEVICE_UNBANNED, the action the banned-page activity waits for to close itself.
 */
package com.taobao.homeai.forbiddendevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.util.HashMap;

public class BannedDeviceManager {

    /****************************************
     * About query banned device status
     ****************************************/
    private static BannedDeviceManager instance;
    /**
     * Time of the last accepted query in epoch milliseconds; it starts at 0, so the first call
     * always passes the interval check.
     */
    private long lastQueryTime;
    public MtopRequester queryRequest;
    /**
     * 10 * 60 * 1000 = 600,000 ms; after a query at t = 0, a call at t = 300,000 is skipped and
     * one at t = 600,000 goes ahead.
     */
    private final long queryIntervalMillis;
    private final String apiVersion;
    private final String logTag;

    private BannedDeviceManager(){
        queryIntervalMillis = 10 * 60 * 1000;
        apiVersion = "2019092501";
        logTag = BannedDeviceManager.class.getSimpleName();
    }

    /**
     * Construction runs the initializer block, so the application from IHomeAppEnv must already
     * exist on the first call.
     */
    public static BannedDeviceManager getInstance(){
        if(instance == null){
            synchronized (BannedDeviceManager.class){
                if(instance == null){
                    instance = new BannedDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询用户设备状态
     * 10分钟内只查询一次
     */
    public void queryDeviceStatus(){

        //只在主线程查询
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Calls from other threads are dropped, not posted; the foreground receiver passes
            // because LocalBroadcastManager delivers sendBroadcast on the main looper.
            return;
        }

        //已经在10分钟以内查询过，跳出本次查询
        if((System.currentTimeMillis() - lastQueryTime) < queryIntervalMillis){
            return;
        }
        // Stamped before sending, so a query that fails or yields nothing still blocks new queries
        // for the whole interval.
        lastQueryTime = System.currentTimeMillis();

        // The previous requester is cancelled before the field is overwritten, leaving only the
        // newest request.
        if(queryRequest != null){
            queryRequest.cancel();
        }
        queryRequest = new MtopRequester(apiVersion, queryCallback,"forbiddenDevice");
        HashMap map = new HashMap();
        map.put("serviceCode","user_device_query");
        queryRequest.request(map,false);
    }

    /****************************************
     * The banned device status query callback
     ****************************************/

    private MtopRequestCallback queryCallback = new MtopRequestCallback() {
        @Override
        public void onRequestSuccess(BaseMtopRequest mtopRequest, String result, boolean followCache) {
            try {
                //取出返回结果中的data
                JSONObject jsonObject = JSONObject.parseObject(result).getJSONObject("data");
                // A response lacking a data object or a deviceStatus key leaves the current state
                // as it is; parse exceptions end in the catch below.
                if (jsonObject == null ||
                        !jsonObject.containsKey("deviceStatus")) {
                    return;
                }

                //封禁结果解析，根据结果进行设备封禁/解封操作
                String deviceStatus = jsonObject.getString("deviceStatus");
                // Matching ignores case, so "NORMAL" counts; any value other than normal or banned
                // does nothing.
                if("normal".equalsIgnoreCase(deviceStatus)){
                    //设备状态正常，取消封禁页面
                    LocalBroadcastManager.getInstance(IHomeAppEnv.getInstance().getApplication())
                            .sendBroadcast(new Intent(ACTION_DEVICE_UNBANNED));
                }
                else if("banned".equalsIgnoreCase(deviceStatus)){
                    //设备处于封禁状态，展示封禁页面
                    Nav.from(IHomeAppEnv.getInstance().getApplication()).toUri(forbiddenPageUrl);
                }
            } catch (Throwable ex){

            }
        }

        @Override
        public void onRequestFailure(BaseMtopRequest mtopRequest, String failureMsg, boolean followCache) {

        }
    };

    /****************************************
     * About banned page
     ****************************************/

    public static final String ACTION_DEVICE_UNBANNED = "IHOME_ACTION_DEVICE_UNBANNED";

    private final String forbiddenPageUrl = "http://m.app.example/forbiddenDevice";

    /**
     * 应用回到前台时重新查询设备状态
     */
    {
        // Runs during construction, before the constructor body, so it registers once per instance
        // built by getInstance.
        LocalBroadcastManager.getInstance(IHomeAppEnv.getInstance().getApplication())
                .registerReceiver(
                        new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                //主动查询用户封禁信息
                                queryDeviceStatus();
                            }
                        }, new IntentFilter("IHOME_CHANGE_TO_FOREGROUND"));
    }
}
