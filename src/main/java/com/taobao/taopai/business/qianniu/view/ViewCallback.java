/*
 * Single no-argument hook for reporting that an action happened.
 */
package com.taobao.taopai.business.qianniu.view;

public interface ViewCallback {
    public void onAction ();
}
