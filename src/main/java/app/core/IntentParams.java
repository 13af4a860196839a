/*
 * Reads long and boolean launch parameters from an Intent. Extras are tried first, then the query
 * string of the Intent's data URI. A null intent or an empty name returns 0 or false.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class IntentParams {
    public static volatile transient /* synthetic */ IpChange $ipChange;

    public static long getLongParam(Intent intent, String name) {
        long value = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Intent;Ljava/lang/String;)J", new Object[]{intent, name})).longValue();
        } else if (intent == null || TextUtils.isEmpty(name)) {
            return 0;
        } else {
            value = intent.getLongExtra(name, 0);
            // 0 counts as absent, so an extra explicitly set to 0 also triggers the URI lookup. A
            // missing or non-numeric query value throws, is swallowed, and leaves 0.
            if (value == 0) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        value = Long.parseLong(uri.getQueryParameter(name));
                    } catch (Exception e) {
                    }
                }
            }
            return value;
        }
    }

    public static boolean getBooleanParam(Intent intent, String name) {
        boolean value = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/content/Intent;Ljava/lang/String;)Z", new Object[]{intent, name})).booleanValue();
        } else if (intent == null || TextUtils.isEmpty(name)) {
            return value;
        } else {
            value = intent.getBooleanExtra(name, false);
            // Presence is checked with hasExtra, so an extra set to false is kept. The URI is
            // consulted only when the key is absent. A missing parameter, or any value other than
            // "true" ignoring case, yields false.
            if (!intent.hasExtra(name)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        value = Boolean.parseBoolean(uri.getQueryParameter(name));
                    } catch (Exception e) {
                    }
                }
            }
            return value;
        }
    }
}
