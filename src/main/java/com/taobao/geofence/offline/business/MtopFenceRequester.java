package com.taobao.geofence.offline.business;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.geofence.offline.mtop.GeofenceServiceRequest;
import com.taobao.geofence.util.GeofenceUtil;
import com.taobao.login4android.api.Login;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import tb.GlobalContext;

/**
 * Asks the fence service for the fences of this user and device, on the calling thread.
 */
public class MtopFenceRequester {

    private final Application app;

    public MtopFenceRequester(Application app) {
        this.app = app;
    }

    public MtopResponse requestFenceData() {
        GeofenceServiceRequest request = new GeofenceServiceRequest();
        request.setVerson(GeofenceUtil.getServerDataVersion());
        request.setTimestamp(String.valueOf(System.currentTimeMillis()));
        String userId = Login.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            request.setUserId(userId);
        }
        String sid = Login.getSid();
        if (!TextUtils.isEmpty(sid)) {
            request.setSid(sid);
        }
        return RemoteBusiness.build(app, request, GlobalContext.getTtid()).setBizId(75).reqMethod(MethodEnum.GET).showLoginUI(false).syncRequest();
    }
}
