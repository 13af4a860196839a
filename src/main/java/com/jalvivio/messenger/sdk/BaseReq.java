/*
 * Abstract request that checks its own validity and converts itself into an Android Bundle.
 */
package com.jalvivio.messenger.sdk;

import android.os.Bundle;

public abstract class BaseReq {
    public abstract Bundle toBundle();

    public abstract boolean isValid();
}
