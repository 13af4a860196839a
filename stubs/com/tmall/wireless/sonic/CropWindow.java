// Stand-in for the sonic (sound token) SDK's detector under its short name (com.tmall.wireless.sonic.CropWindow): the listener its native layer reports a detection to (begin, the token heard, end, error).
package com.tmall.wireless.sonic;

public class CropWindow {

    public interface DetectListener {
        void onDetectBegin();

        void onDetectToken(String token);

        void onDetectEnd();

        void onDetectError(int code, String message);
    }
}
