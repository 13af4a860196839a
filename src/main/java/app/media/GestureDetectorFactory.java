/*
 * Builds the most capable touch detector that the running API level supports and connects the
 * callback to it before returning it.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public final class GestureDetectorFactory {
  public static transient volatile IpChange $ipChange;

  public static TouchGestureDetector create(Context context, GestureCallback callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (TouchGestureDetector) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/clt;)Ltb/cls;", new Object[]{context, callback});
    }
    // Below API 5 (ECLAIR) a single-pointer detector is used; API 5 to 7 adds active-pointer
    // tracking; API 8 (FROYO) and later also get pinch zoom through ScaleGestureDetector.
    final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    TouchGestureDetector detector;
    if(currentapiVersion < android.os.Build.VERSION_CODES.ECLAIR){
      detector = new BaseGestureDetector(context);
    } else if(currentapiVersion < android.os.Build.VERSION_CODES.FROYO){
      detector = new MultiPointerGestureDetector(context);
    } else{
      detector = new ZoomGestureDetector(context);
    }
    // The listener is set before the detector is returned, because the detectors call it without
    // checking for null.
    detector.setListener(callback);
    return detector;
  }
}
