// Stand-in for com.soltanor.android.opensdk.IRocketAPIEventHandler, an interface that the first commit uses and holds in no file of its package, written from its callers: The Rocket (fly chat) open API's callbacks on the app's entry screen: a request the chat app sends the app, and the response to what the app shared to it.
package com.soltanor.android.opensdk;

import com.soltanor.android.opensdk.message.BaseReq;
import com.soltanor.android.opensdk.message.BaseResp;

/**
 * The Rocket (fly chat) open API's callbacks on the app's entry screen: a request the chat app
 * sends the app, and the response to what the app shared to it.
 */
public interface IRocketAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
