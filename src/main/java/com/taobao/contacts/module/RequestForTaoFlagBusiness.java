/*
 * Sends a remote request for the tags of a list of contacts, choosing the request code from the
 * update range. The listener registered when the request is built gets the response together with
 * that code, so one listener can tell the three kinds of update apart. The CountString overload
 * unpacks the joined string and its count and hands them to the main method. For a full update, it
 * also begins an analytics event when a user is logged in.
 */
package com.taobao.contacts.module;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.contacts.data.member.CountString;
import com.taobao.contacts.data.request.ComTaobaoRedbullContactsGettaotagRequest;
import com.taobao.contacts.data.response.ComTaobaoRedbullContactsGettaotagResponse;
import com.taobao.login4android.api.Login;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.statistic.TBS;
import com.taobao.tao.TaoApplication;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Properties;

/**
 * 请求服务TAOTAG
 */
public class RequestForTaoFlagBusiness {

    private static final String TAG = "RequestForTaoFlagBusiness";
    /**
     * Request codes passed to startRequest: 16 for range 0, 17 for range 1 and 18 for range 2;
     * listeners compare against these to route responses.
     */
    public static final int GET_TAO_FLAG = 16;
    public static final int GET_TAO_FLAG_RECENT_ONLY = 17;
    public static final int GET_TAO_FLAG_PARTIAL = 18;
    private Context mContext;

    public RequestForTaoFlagBusiness(Context context) {
        mContext = context;
    }

    /**
     * A null CountString is ignored, so no request is sent and the listener is never called.
     */
    public void requestForTaoFlag(CountString countString, int updateRange, IRemoteListener listener) {
        if (countString != null) {
            requestForTaoFlag(countString.catString, updateRange, countString.count, listener);
        }
    }

    /**
     * Returns before building anything when the list is null or empty; an updateRange other than
     * 0, 1 or 2 builds the request but never starts it.
     */
    public void requestForTaoFlag(String contactsList, int updateRange, int count, IRemoteListener listener) {

        String msg = "requestForTaoFlag contactsList=" + contactsList + " updateRange="
                + updateRange;

        if (contactsList == null || contactsList.isEmpty()) {
            return;
        }

        ComTaobaoRedbullContactsGettaotagRequest request = new ComTaobaoRedbullContactsGettaotagRequest();
        request.setContactsList(contactsList);
        // The listener is registered before startRequest, so its callbacks carry the code picked
        // below.
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(mContext, request, TaoApplication.getTTID()).registeListener(
                listener);
        remoteBusiness.setBizId(37);
        if (updateRange == 1) {
            remoteBusiness.startRequest(GET_TAO_FLAG_RECENT_ONLY, ComTaobaoRedbullContactsGettaotagResponse.class);
        } else if (updateRange == 2) {
            remoteBusiness.startRequest(GET_TAO_FLAG_PARTIAL, ComTaobaoRedbullContactsGettaotagResponse.class);
        } else if (updateRange == 0) {
            // The event begins only when a user id is present, and it records that id with the
            // count passed in.
            if (!TextUtils.isEmpty(Login.getUserId())) {
                Properties eventProperties = new Properties();
                eventProperties.setProperty("userId", Login.getUserId());
                eventProperties.setProperty("count", String.valueOf(count));
                TBS.Ext.commitEventBegin("Contacts_Get_TaoTag", eventProperties);
            }
            remoteBusiness.startRequest(GET_TAO_FLAG, ComTaobaoRedbullContactsGettaotagResponse.class);
        }

    }
}
