package app.core;

import android.text.TextUtils;

import com.taobao.android.dinamicx.template.download.f;

/**
 * Whether a DinamicX template can key a cached widget tree: a named cache and a template with a
 * name.
 */
public class TemplateValidator {

    public static boolean isValid(String cacheName, f template) {
        return !TextUtils.isEmpty(cacheName) && template != null && !TextUtils.isEmpty(template.a);
    }
}
