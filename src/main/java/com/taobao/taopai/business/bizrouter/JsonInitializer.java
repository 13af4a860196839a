/*
 * Creates an empty JSON object and discards it, unless a dispatcher stored in the static field
 * handles the call instead.
 */
package com.taobao.taopai.business.bizrouter;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public final class JsonInitializer
{
    public static transient volatile IpChange $ipChange;
    
    public void initJson() {
        // The volatile field is read once, so the null check and the dispatch use the same
        // dispatcher.
        final IpChange $ipChange = JsonInitializer.$ipChange;
        if ($ipChange != null) {
            // The dispatcher receives only this, and the local body is skipped.
            $ipChange.ipc$dispatch("a.()V", new Object[] { this });
            return;
        }
        new JSONObject();
    }
}
