/*
 * Declares a registry that maps a callback id to a ResultCallback receiving a Result2, plus an
 * adapter base class for such callbacks.
 */
package app.media;

import app.core.Result2;
import com.android.alibaba.ip.runtime.IpChange;

public interface ResultCallbacks {

    public interface ResultCallback {
        void onResult(Result2 result);
    }

    void register(String callbackId, ResultCallback callback);

     /**
      * Subclasses inherit an onResult that does nothing unless the static $ipChange hook is set,
      * in which case the call goes to ipc$dispatch.
      */
     abstract class ResultCallbackAdapter implements ResultCallback {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onResult(Result2 result2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Ltb/akc;)V", new Object[]{this, result2});
            }
        }

    }
}
