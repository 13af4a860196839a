/*
 * Uploads a contacts string as a POST request through syncRequest, so the caller gets the outcome
 * as the return value. The protocol depends on the current environment. The response body is
 * parsed into the upload response type. A monitoring alarm records either success or failure with
 * the server's return code and message.
 */
package com.taobao.contacts.upload;

import android.content.Context;
import android.taobao.mulitenv.EnvironmentSwitcher;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.contacts.data.request.ComTaobaoMclContactsUploadcontactsRequest;
import com.taobao.contacts.data.response.ComTaobaoMclContactsUploadcontactsResponse;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 上传通讯录的业务逻辑
 */
public class ContactsProcessBusiness {

    private static final String TAG = "ContactsProcessBusiness";
    private Context mContext;

    public ContactsProcessBusiness(Context context) {
        mContext = context;
    }

    /**
     * 同步上传联系人
     */
    public ComTaobaoMclContactsUploadcontactsResponse syncUploadContacts(Object reqContext, String contacts) {

        ComTaobaoMclContactsUploadcontactsResponse response = null;
        MtopResponse mtopResponse;
        ComTaobaoMclContactsUploadcontactsRequest request = new ComTaobaoMclContactsUploadcontactsRequest();
        request.setContacts(contacts);
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(mContext, request, TaoHelper.getTTID())
            .showLoginUI(false)
            .reqContext(reqContext)
            .reqMethod(MethodEnum.POST);
        remoteBusiness.setBizId(37);

        //切换使用的协议
        if (EnvironmentSwitcher.a() == EnvironmentSwitcher.EnvType.TEST.getValue()) {
            remoteBusiness.protocol(ProtocolEnum.HTTP);
        } else if (EnvironmentSwitcher.a() == EnvironmentSwitcher.EnvType.PRE.getValue()) {
            remoteBusiness.protocol(ProtocolEnum.HTTPSECURE);
        } else {
            remoteBusiness.protocol(ProtocolEnum.HTTPSECURE);
        }

        mtopResponse = remoteBusiness.syncRequest();

        // isSuccess depends only on API success, not on parsing, so a body that parses to null
        // still counts as success while the method returns null.
        boolean isSuccess = false;
        if (mtopResponse.isApiSuccess()) {
            byte[] data = mtopResponse.getBytedata();
            BaseOutDo baseOutput = MtopConvert.jsonToOutputDO(data, ComTaobaoMclContactsUploadcontactsResponse.class);
            // The instanceof check guards the cast: a null result or one of another type becomes a
            // null response.
            response = (baseOutput instanceof ComTaobaoMclContactsUploadcontactsResponse)
                ? (ComTaobaoMclContactsUploadcontactsResponse) baseOutput : null;
            isSuccess = true;
        } else {
            if (mtopResponse.isSessionInvalid()) { //TOKEN过期
                String msg = mtopResponse.getRetCode() + " : " + mtopResponse.getRetMsg();
            } else if (mtopResponse.isSystemError() || mtopResponse.isNetworkError() || mtopResponse.isExpiredRequest()
                || mtopResponse.is41XResult() || mtopResponse.isApiLockedResult() || mtopResponse.isMtopSdkError()) {
                String msg = mtopResponse.getRetCode() + " : " + mtopResponse.getRetMsg();
            } else {
                String msg = mtopResponse.getRetCode() + " : " + mtopResponse.getRetMsg();
            }
        }

        // A call that reaches here reports exactly one alarm, either success or failure with the
        // return code and message.
        if (isSuccess) {
            AppMonitor.Alarm.commitSuccess("ContactsShare", "UploadContacts");
        } else {
            if (mtopResponse != null) {
                AppMonitor.Alarm.commitFail("ContactsShare", "UploadContacts", mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            } else {
                AppMonitor.Alarm.commitFail("ContactsShare", "UploadContacts", "null response", "未知错误");
            }
        }
        return response;
    }

}
