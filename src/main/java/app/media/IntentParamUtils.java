/*
 * Reads a long or boolean parameter from an Intent's extras, falling back to the query string of
 * the Intent's data URI; a null intent, empty key or unparsable value yields 0 or false.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class IntentParamUtils {

    public static long getLongParam(Intent intent, String key) {
        if(intent != null && !TextUtils.isEmpty(key)) {
            long id = intent.getLongExtra(key, 0L);
            // An extra explicitly set to 0 looks the same as a missing one, so the URI wins then:
            // extra 0 with query "id=7" returns 7.
            if(id == 0L) {
                Uri uri = intent.getData();
                if(uri != null) {
                    try {
                        // A missing query parameter gives null, parseLong throws, and the catch
                        // maps it to 0.
                        id = Long.parseLong(uri.getQueryParameter(key));
                    } catch (Exception e) {
                        id = 0L;
                    }
                }
            }

            return id;
        } else {
            return 0L;
        }
    }

    public static boolean getBooleanParam(Intent intent, String key) {
        if(intent != null && !TextUtils.isEmpty(key)) {
            boolean result = intent.getBooleanExtra(key, false);
            // This checks presence, so an explicit false extra is kept; parseBoolean treats null
            // or "1" as false and accepts "true" in any case.
            if(!intent.hasExtra(key)) {
                Uri uri = intent.getData();
                if(uri != null) {
                    try {
                        result = Boolean.parseBoolean(uri.getQueryParameter(key));
                    } catch (Exception e) {
                        result = false;
                    }
                }
            }

            return result;
        } else {
            return false;
        }
    }
}
