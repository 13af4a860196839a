/*
 * Wraps a Flutter MethodChannel under a caller-chosen name so native code can invoke Dart-side
 * handlers. The channel is bound once, in the constructor, to the messenger returned by
 * e.a().g().b(). invokeMethod sends the call and relays whichever of the three reply kinds arrives
 * to an optional callback.
 */
package com.taobao.homeai.flutter.channel;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.idlefish.flutterboost.e;

import io.flutter.plugin.common.MethodChannel;


@Keep
public class IHomeMethodChannel {

    private final static String TAG = "IHomeMethodChannel";

    private MethodChannel messageChannel;

    private String channelName;

    public IHomeMethodChannel(String channelName) {
        this.channelName = channelName;
        // The messenger is fetched only here, so every later invokeMethod goes through the
        // messenger current at construction time.
        messageChannel = new MethodChannel(e.a().g().b(), channelName);

    }

    /**
     * Adds no methods to MethodChannel.Result; it only gives callers a type declared in this
     * package.
     */
    public interface MethodResultCallback extends MethodChannel.Result {
    }


    /**
     * 调用flutter端的setMethodCallHandler的回调
     *
     * @param method 方法名称
     * @param obj    参数列表
     */
    public void invokeMethod(String method, @Nullable Object obj, MethodResultCallback methodResultCallback) {
        // A strong reference is held until Flutter replies, so the callback is always reached.
        final MethodResultCallback callback = methodResultCallback;
        // A new Result wrapper is made for each call, so overlapping invocations each keep their
        // own callback.
        messageChannel.invokeMethod(method, obj, new MethodChannel.Result() {
            @Override
            public void success(@Nullable Object result) {
                // Each reply path checks for a missing callback before forwarding.
                if (callback == null) {
                    return;
                }

                // The reply is passed on unchanged, including a null result.
                callback.success(result);
            }

            @Override
            public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                if (callback == null) {
                    return;
                }

                callback.error(errorCode, errorMessage, errorDetails);
            }

            @Override
            public void notImplemented() {
                if (callback == null) {
                    return;
                }
                // Flutter reports notImplemented when the Dart side has no handler for this method
                // name.
                callback.notImplemented();
            }
        });
    }

}
