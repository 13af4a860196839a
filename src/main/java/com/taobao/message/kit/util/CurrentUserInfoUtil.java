package com.taobao.message.kit.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The chat that the user has open: read from the current activity's intent, under the keys that a
 * chat page is opened with (ChatConstants: targetId, targetType, bizType, cvsType, entityType,
 * identifier, datasourceType), and the account type an account's page is opened with (accountType,
 * as MyTaoAccountActivity passes it; -1 when absent).
 */
public class CurrentUserInfoUtil {

    public static class Info {
        public String targetId;
        public String targetType;
        public int bizType;
        public int cvsType;
        public String entityType;
        public String identify;
        public String dataSource;
        public int accountType;
        public Class<? extends Activity> activityClass;
    }

    /**
     * The current chat's info, or null when no activity is current or it shows no chat (no target).
     */
    public static Info getInfo() {
        Activity activity = Env.getCurrentActivity();
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        String targetId = string(intent, "targetId");
        if (TextUtils.isEmpty(targetId)) {
            return null;
        }
        Info info = new Info();
        info.targetId = targetId;
        info.targetType = string(intent, "targetType");
        info.bizType = number(intent, "bizType");
        info.cvsType = number(intent, "cvsType");
        info.entityType = string(intent, "entityType");
        info.identify = string(intent, "identifier");
        info.dataSource = string(intent, "datasourceType");
        info.accountType = number(intent, "accountType");
        info.activityClass = activity.getClass();
        return info;
    }

    // A page opened from a link carries its values as text, one opened in the app as numbers.
    private static String string(Intent intent, String key) {
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static int number(Intent intent, String key) {
        String value = string(intent, key);
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
