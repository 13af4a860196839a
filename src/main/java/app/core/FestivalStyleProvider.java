package app.core;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

/**
 * The Weex runtime's festival style source (the runtime's ut adapter slot): the current festival
 * style's values, and a page's request to set one from a url, answered through its callbacks.
 */
public interface FestivalStyleProvider {
    Map<String, String> queryFestivalStyle();

    void setFestivalStyle(Context context, String url, JSCallback onResult, JSCallback onEnd);
}
