/*
 * Abstract receiver for a text result, delivered alone or together with a key.
 */
package com.taobao.android.cmykit.view;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class TextCallback {

    /**
     * Tool-generated field
     */
    public static transient volatile IpChange $ipChange;

    public abstract void onResult(String text);

    public abstract void onResultWithKey(String key, String text);
}
