/*
 * Callback that receives a single untyped value, which implementations must cast themselves.
 */
package com.taobao.taopai.stage;

public interface ValueListener {
    public void onValue(Object value);
}
