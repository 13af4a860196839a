// Stand-in for the sonic (sound token) SDK's engine (com.tmall.wireless.sonic.SonicEngine), written from the sentry's SonicDetector: a microphone engine, so it hears no token here.
package com.tmall.wireless.sonic;

/** Listens for sound tokens and tells its listener when listening begins and ends. */
public class SonicEngine {
    public interface DetectListener {
        void onBegin();

        void onToken(String token);

        void onError(int errorCode, String errorMessage);

        void onEnd();
    }

    private DetectListener listener;

    public void start(DetectListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onBegin();
        }
    }

    public void stop() {
        DetectListener current = listener;
        listener = null;
        if (current != null) {
            current.onEnd();
        }
    }
}
