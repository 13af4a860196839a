// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common.MethodChannel): a named channel to the Dart side; with no Dart side running, no handler is set there, so each call is answered notImplemented, as Flutter answers a call nothing handles.
package io.flutter.plugin.common;

public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        if (callback != null) {
            callback.notImplemented();
        }
    }
}
