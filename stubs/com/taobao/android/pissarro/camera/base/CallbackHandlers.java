// Stand-in for pissarro's camera library callbacks (com.taobao.android.pissarro.camera.base.CallbackHandlers): the handler told when the camera fails.
package com.taobao.android.pissarro.camera.base;

public class CallbackHandlers {

    /** Told when the camera can't be opened or used. */
    public interface ExceptionHandler {
        void onException();
    }
}
