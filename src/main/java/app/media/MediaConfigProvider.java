/*
 * Single access point for configuration lookups. getInstance returns one eagerly created instance,
 * and getConfig passes namespace, key and default value straight to the config adapter held by
 * MediaAdapteManager. Both calls go to $ipChange.ipc$dispatch instead when it holds an IpChange.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.media.MediaAdapteManager;

public class MediaConfigProvider {
    public static transient volatile IpChange $ipChange;
    /**
     * Created when the class loads, so getInstance needs no locking and never returns null on the
     * local path.
     */
    private static MediaConfigProvider instance = new MediaConfigProvider();

    public static MediaConfigProvider getInstance() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            return instance;
        }
        return (MediaConfigProvider) $ipChange.ipc$dispatch("a.()Ltb/dog;", new Object[0]);
    }

    public String getConfig(@NonNull String nameSpace, @NonNull String key, @Nullable String defaultValue) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            return MediaAdapteManager.mConfigAdapter.getConfig(nameSpace, key, defaultValue);
        }
        return (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, nameSpace, key, defaultValue});
    }
}
