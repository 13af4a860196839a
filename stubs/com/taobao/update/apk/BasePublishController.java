// Stand-in for com.taobao.update.apk.BasePublishController, a class that the first commit uses and holds in no file of its package, written from its callers: the apk update flow's context (the SDK's obfuscated `apk.a`), which each step reads and marks failed with an error code; no update SDK runs here, so nothing makes one.
package com.taobao.update.apk;

import android.content.Context;

/**
 * The apk update flow's context: the update on offer, whether the check runs in the background,
 * whether the update is forced or was skipped by the user, and the result the steps leave.
 */
public class BasePublishController {
    public Context context;
    public MainUpdateData mainUpdate;
    public boolean background;
    public boolean forceUpdate;
    public boolean skipped;
    public boolean success = true;
    public int errorCode;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean skipUpdate() {
        return skipped;
    }
}
