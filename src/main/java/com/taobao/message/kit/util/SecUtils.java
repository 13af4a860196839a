package com.taobao.message.kit.util;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

/**
 * Encrypts and decrypts account values (user ids, nicks) with the security guard's static data
 * component, under the key that the program's own response decryptor uses (app.core.ResponseDecryptor:
 * mode 16, "user_id_encrypt_key"). Where no component answers, the value goes on as it is.
 */
public class SecUtils {

    private static final int MODE = 16;
    private static final String KEY = "user_id_encrypt_key";

    public static String decryptBySecurityGuard(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        IStaticDataEncryptComponent component = component(context);
        String result = component == null ? null : component.staticSafeDecrypt(MODE, KEY, value);
        return TextUtils.isEmpty(result) ? value : result;
    }

    public static String encryptBySecurityGuard(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        IStaticDataEncryptComponent component = component(context);
        String result = component == null ? null : component.staticSafeEncrypt(MODE, KEY, value);
        return TextUtils.isEmpty(result) ? value : result;
    }

    private static IStaticDataEncryptComponent component(Context context) {
        SecurityGuardManager guard = SecurityGuardManager.getInstance(context);
        return guard == null ? null : guard.getStaticDataEncryptComp();
    }
}
