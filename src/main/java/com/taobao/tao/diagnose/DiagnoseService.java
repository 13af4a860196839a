/*
 * Implements the binder stub for the IDiagnose AIDL interface. Its startDiagnose call takes a JSON
 * string, pulls out the feedback fields and hands them to DiagnoseUploader.start4, which does the
 * upload on its own thread, so the binder call returns quickly.
 */
package com.taobao.tao.diagnose;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.service.AidlService;
import com.taobao.tao.diagnose.aidl.IDiagnose;

public class DiagnoseService extends AidlService<IDiagnose, DiagnoseService.DiagnoseServiceImpl> {

    public class DiagnoseServiceImpl extends IDiagnose.Stub {

        @Override
        public void startDiagnose(String params) throws RemoteException {
            // Any parse or runtime failure is swallowed here, so the remote caller never sees an
            // exception and gets no sign of failure.
            try {
                if (params != null && params.length() > 0) {
                    JSONObject json = JSON.parseObject(params);
                    Long feedbackId = json.getLong("feedbackId");
                    // Without a numeric feedbackId the request is dropped silently and nothing is
                    // uploaded.
                    if (null == feedbackId) {
                        return;
                    }
                    String contentStr = json.getString("feedbackContent");
                    // Missing string fields become "" rather than null; the uploader later calls
                    // trim on bizParams without a null check.
                    String feedbackContent = (null != contentStr ? contentStr : "");
                    String bizParamsStr = json.getString("bizParams");
                    String bizParams = (null != bizParamsStr ? bizParamsStr : "");
                    String pidxStr = json.getString("pidx");
                    String pidx = (null != pidxStr ? pidxStr : "");
                    DiagnoseUploader.start4(feedbackId, feedbackContent, bizParams, pidx);
                }
            } catch (Throwable throwable) {
            }
        }
    }
}
