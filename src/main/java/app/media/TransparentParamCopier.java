/*
 * Copies selected entries from source into target, where source's transparent_key entry lists the
 * keys to copy, separated by commas. Nothing happens when either map is null, source is empty, or
 * that list is absent or empty.
 */
package app.media;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 透传参数拷贝工具
 */
public class TransparentParamCopier {
    public static transient volatile IpChange $ipChange;

    /**
     * Example: source {transparent_key="a,,b", a=1, b=""} copies only a=1, because empty key names
     * and empty values are skipped. Copied keys overwrite any existing target entries.
     */
    public static void copyTransparentParams(@Nullable Map<String, String> source, @Nullable Map<String, String> target) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/util/Map;)V", new Object[]{source, target});
        } else if (source != null && !source.isEmpty()) {
            if (target != null) {
                String transparentKeyValue = source.get("transparent_key");
                if (!TextUtils.isEmpty(transparentKeyValue)) {
                    // Keys are not trimmed, so a space after a comma becomes part of the key that
                    // is looked up.
                    String[] transparentKeys = transparentKeyValue.split(",");
                    if (transparentKeys != null && transparentKeys.length != 0) {
                        int length = transparentKeys.length;

                        for (int i = 0; i < length; ++i) {
                            String transparentKey = transparentKeys[i];
                            if (!TextUtils.isEmpty(transparentKey)) {
                                String transparentValue = source.get(transparentKey);
                                if (!TextUtils.isEmpty(transparentValue)) {
                                    target.put(transparentKey, transparentValue);
                                }
                            }
                        }

                    } else {
                        String message = new StringBuilder().append("TRANSPARENT_KEY : value is not illegal,").append("   it is = ").append(transparentKeyValue).toString();
                    }
                }
            }
        }
    }
}
