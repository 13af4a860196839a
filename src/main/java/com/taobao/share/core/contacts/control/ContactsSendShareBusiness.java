package com.taobao.share.core.contacts.control;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.contacts.data.member.ContactMember;
import com.taobao.share.core.contacts.mtop.response.ComTaobaoMclContactsSendshareResponseData;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends a share to the chosen contacts through the server (com.taobao.mcl.contacts.sendshare):
 * each contact by user id or phone number, with the sender's name and remark. The server answers
 * who got it in the app and who is to be told by SMS.
 */
public class ContactsSendShareBusiness implements IRemoteListener {

    public interface ContactsSendShareCallback {
        void onSuccess(ComTaobaoMclContactsSendshareResponseData data);

        void onError();
    }

    public static class SendShareRequest implements IMTOPDataObject {
        public String API_NAME = "com.taobao.mcl.contacts.sendshare";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = true;
        public boolean NEED_SESSION = true;
        public String contacts;
        public String userName;
        public String remark;
        public String msgType;
    }

    public static class SendShareResponse extends BaseOutDo {
        private ComTaobaoMclContactsSendshareResponseData data;

        @Override
        public ComTaobaoMclContactsSendshareResponseData getData() {
            return data;
        }

        public void setData(ComTaobaoMclContactsSendshareResponseData data) {
            this.data = data;
        }
    }

    private final Context context;
    private final ContactsSendShareCallback callback;
    private final HashMap<String, ContactMember> sendMap = new HashMap<String, ContactMember>();

    public ContactsSendShareBusiness(Context context, ShareController shareController, ContactsSendShareCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startShare(List<ContactMember> contacts, String userName, String remark, String msgType) {
        List<Map<String, String>> receivers = new ArrayList<Map<String, String>>();
        if (contacts != null) {
            for (ContactMember contact : contacts) {
                Map<String, String> receiver = new HashMap<String, String>();
                receiver.put("name", contact.getName());
                receiver.put("phone", contact.getNumber());
                receiver.put("userId", contact.getUserId());
                receivers.add(receiver);
                if (!TextUtils.isEmpty(contact.getUserId())) {
                    sendMap.put(contact.getUserId(), contact);
                }
            }
        }
        SendShareRequest request = new SendShareRequest();
        request.contacts = JSON.toJSONString(receivers);
        request.userName = userName;
        request.remark = remark;
        request.msgType = msgType;
        String ttid = ShareBizAdapter.getInstance().getAppEnv() == null ? null : ShareBizAdapter.getInstance().getAppEnv().getTTID();
        RemoteBusiness.build(context, request, ttid).registeListener(this).startRequest(SendShareResponse.class);
    }

    /** The contacts the share went to that have a user id, by their user id. */
    public HashMap<String, ContactMember> getSendMap() {
        return sendMap;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
        ComTaobaoMclContactsSendshareResponseData data = pojo instanceof SendShareResponse ? ((SendShareResponse) pojo).getData() : null;
        if (data == null) {
            callback.onError();
        } else {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        callback.onError();
    }
}
