/*
 * Listener that receives a single true or false status change.
 */
package com.taobao.android.cmykit.view;

public interface BooleanCallback {
    void onStatusChanged(boolean yesOrNo);
}
