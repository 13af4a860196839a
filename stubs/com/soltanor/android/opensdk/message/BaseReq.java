// Stand-in for com.soltanor.android.opensdk.message.BaseReq, a class that the first commit uses and holds in no file of its package, written from its callers: A request of the Rocket open API, as the chat app hands it in an intent's extras.
package com.soltanor.android.opensdk.message;

import android.os.Bundle;

/** A request of the Rocket open API, as the chat app hands it in an intent's extras. */
public class BaseReq {
    public static final String KEY_TRANSACTION = "_rocketapi_basereq_transaction";

    public String transaction;

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString(KEY_TRANSACTION);
    }
}
