// Stand-in for com.taobao.securityjni: the security SDK's secure store; kept in private preferences here
package com.taobao.securityjni;

import android.content.Context;
import android.content.SharedPreferences;

public class DynamicDataStore {

    private final SharedPreferences prefs;

    public DynamicDataStore(Context context) {
        prefs = context.getSharedPreferences("dynamic_data_store", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
