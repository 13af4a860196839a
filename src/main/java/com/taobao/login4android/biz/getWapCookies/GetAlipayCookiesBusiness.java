/*
 * Fetches cookies through a session-bound RPC and returns the parsed response or null. A request
 * is sent only when the current session is valid; it carries the device token and the provider's
 * site, and is posted under the session's user id.
 */
package com.taobao.login4android.biz.getWapCookies;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.biz.getAlipayCookies.mtop.GetAlipayCookiesResponseData;
import com.taobao.login4android.session.ISession;
import com.taobao.login4android.session.SessionManager;

public class GetAlipayCookiesBusiness {
	
	public GetAlipayCookiesResponseData getAlipayCookies(){
		GetAlipayCookiesResponseData mtopResponseData = null;
        // check session valid
        ISession session = SessionManager.getInstance(DataProviderFactory.getApplicationContext());
        // With an invalid session no request is built, so the result stays null.
        if (session.checkSessionValid()) {
        	try {
	            RpcRequest request = new RpcRequest();
	            request.API_NAME = "com.taobao.mtop.login.getAlipayCookies";
	            request.VERSION = "1.0";
	            request.NEED_SESSION = true;
	            request.NEED_ECODE = true;
	            request.addParam("umidToken", AppInfo.getInstance().getUmidToken());
	            request.requestSite = DataProviderFactory.getDataProvider().getSite();
	            mtopResponseData = ServiceFactory.getService(RpcService.class).post(request, GetAlipayCookiesResponseData.class, session.getUserId());
        	} catch (Exception e) {
        	}
        }
        
        
        // Null means either an invalid session or an exception while building or posting the
        // request.
        return mtopResponseData;
	}

}
