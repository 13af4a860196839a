/*
 * Base class for activity-result handlers: subclasses implement onResult, and the public handled
 * flag, read through isHandled, records whether this handler took the result.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;

/**
 * 处理一个页面跳转后的onResult结果
 */
abstract public class BaseResultHandler {
    /**
     * 本次回跳是否用该handler处理
     */
    public boolean handled = false;

    public boolean isHandled() {
        return handled;
    }

    /**
     * 收到一次返回时应该如何处理
     */
    abstract public void onResult(int requestCode, int resultCode, Intent data, Activity activity);
}
