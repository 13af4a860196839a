/*
 * Fetches a value for a key from a remote scene service and turns the asynchronous reply into a
 * blocking call. exe builds a POST request with login and device details, starts it with a
 * listener, then waits on lock for up to 3000 ms. The inner listener shares lock, retCode and data
 * with its outer instance and wakes the waiting thread from any callback. Only a success callback
 * fills data, so exe returns the response value in that case and throws with the last return code
 * otherwise.
 */
package com.taobao.scene.processor.impl;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.taobao.login4android.api.Login;
import com.taobao.scene.mtop.LbsSceneServiceRequest;
import com.taobao.scene.mtop.LbsSceneServiceResponse;
import com.taobao.scene.mtop.LbsSceneServiceResponseData;
import com.taobao.tao.Globals;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.CollectionContext;
import app.core.QueryTask;
import app.core.QueryExecutor;

public class CommProxyProcess extends QueryTask<String> {

    /**
     * Shared monitor between the waiting exe call and the listener callbacks; every write to
     * retCode and data happens under it.
     */
    public final Object lock = new Object();
    public String retCode;
    public LbsSceneServiceResponseData data;

    public CommProxyProcess(String key) {
        super(key);
    }

    @Override
    public String exe(CollectionContext context, QueryExecutor service, Object... args) {
        LbsSceneServiceRequest request = new LbsSceneServiceRequest();
        String userId = Login.getUserId();
        // User id and session id are set only when non-empty, so a logged-out user still sends a
        // request.
        if (!TextUtils.isEmpty(userId)) {
            request.setUserId(userId);
        }
        String sid = Login.getSid();
        if (!TextUtils.isEmpty(sid)) {
            request.setSid(sid);
        }

        // "phone" is the telephony service name, so the cast to TelephonyManager holds.
        request.setDeviceId(((TelephonyManager) Globals.getApplication().getSystemService("phone"))
                .getDeviceId());
        // args[0] must be a String; Container passes the identifier in this position, while
        // context and service may be null because they are not read.
        request.setKey((String) args[0]);

        RemoteBusiness.build(Globals.getApplication(), request, AppPackageInfo.getTtid())
                .registeListener(new DataRemoteListener()).reqMethod(MethodEnum.POST)
                .showLoginUI(false).startRequest(LbsSceneServiceResponse.class);

        synchronized (lock) {
            try {
                // Returns on notify or after 3000 ms; the result is judged by data afterwards, not
                // by how the wait ended, so a timeout, an error callback or a notify sent before
                // the wait began are all decided by whether data was set.
                lock.wait(3000);
            } catch (InterruptedException e) {
                throw new RuntimeException("mtop request fail! reson : 不知道怎么回事");
            }
        }

        if (data == null) {
            // Reached on timeout or on an error callback; retCode is still null if no callback
            // ran.
            throw new RuntimeException("mtop request fail! reson : " + retCode);
        } else {
            return data.getValue();
        }
    }

    public class DataRemoteListener implements IRemoteBaseListener {

        @Override
        public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object o) {
            synchronized (lock) {
                retCode = response.getRetCode();
                data = (LbsSceneServiceResponseData) baseOutDo.getData();
                lock.notify();
            }
        }

        @Override
        public void onError(int requestType, MtopResponse response, Object o) {
            // Sets only the return code, leaving data null so that exe throws.
            synchronized (lock) {
                retCode = response.getRetCode();
                lock.notify();
            }
        }

        @Override
        public void onSystemError(int requestType, MtopResponse response, Object o) {
            synchronized (lock) {
                retCode = response.getRetCode();
                lock.notify();
            }
        }
    }
}
