package app.media;

import android.taobao.windvane.WindVaneSDK;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the web container's state to each caught crash: whether WindVane had started.
 */
public class AppCrashCaughtListener implements IUTCrashCaughtListener {

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("windvaneInited", String.valueOf(WindVaneSDK.isInitialized()));
        return fields;
    }
}
