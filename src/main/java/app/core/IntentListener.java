package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * Intent listener
 */
public interface IntentListener {

    /**
     * Intent返回事件的监听
     *
     * @param context     用于弹出Intent的Context
     * @param intent      返回的Intent对象
     * @param requestCode 请求码
     */
    void onResult(Context context, Intent intent, int requestCode);
}
