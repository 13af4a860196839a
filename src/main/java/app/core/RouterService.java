/*
 * Plugin contract opening URLs from a Context, optionally with Bundle parameters or a request code
 * for a result.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

/**
 * 路由插件
 */

public interface RouterService extends BifrostPlugin {

    void openUrl(Context context, String url);

    void openUrlWithParams(Context context, String url, Bundle params);

    void openUrlForResult(Context context, String url, Bundle params, int requestCode);

}
