/*
 * Holds success and failure runnables plus a key array and a name.
 */
package com.taobao.android.detail.core.event.basic;

public class CallbackHolder {
    public Runnable onSuccess;
    public Runnable onFailure;
    public String[] keys;
    public String name;
}
