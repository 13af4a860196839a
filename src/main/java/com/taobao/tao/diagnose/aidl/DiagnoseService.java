/*
 * Exposes diagnosis to other processes over Binder. DiagnoseServiceImpl receives a JSON string,
 * pulls out feedbackId, feedbackContent, bizParams and pidx, and hands them to
 * DiagnoseHelper.startDiagnose, which does the work on its own thread.
 */
package com.taobao.tao.diagnose.aidl;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.service.AidlService;

public class DiagnoseService extends AidlService<IDiagnose, DiagnoseService.DiagnoseServiceImpl> {

    public class DiagnoseServiceImpl extends IDiagnose.Stub {
        @Override
        public void startDiagnose(String params) throws RemoteException {
            try {
                if (params != null && params.length() > 0) {
                    JSONObject jsonObject = JSON.parseObject(params);
                    Long feedbackId = jsonObject.getLong("feedbackId");
                    // feedbackId is the only required key: without it nothing is started. The
                    // other keys default to empty strings so the helper never sees null. Parse
                    // errors are swallowed, so the caller gets no failure signal.
                    if (feedbackId == null) {
                        return;
                    }

                    String feedbackContent = jsonObject.getString("feedbackContent");
                    if (feedbackContent == null) {
                        feedbackContent = "";
                    }

                    String bizParams = jsonObject.getString("bizParams");
                    if (bizParams == null) {
                        bizParams = "";
                    }

                    String pidx = jsonObject.getString("pidx");
                    if (pidx == null) {
                        pidx = "";
                    }

                    DiagnoseHelper.startDiagnose(feedbackId, feedbackContent, bizParams, pidx);
                }
            } catch (Throwable throwable) {
                //no-op
            }
        }
    }
}
