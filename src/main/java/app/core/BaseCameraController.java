/*
 * Abstract camera controller base that keeps the context and state callback passed at
 * construction, plus a replaceable video strategy that starts as a PreviewSizeStrategy aiming at
 * width 1280. When the static $ipChange is set, each method hands its call to it and returns
 * without running its own body.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseCameraController implements CameraDevice2 {

    public static transient volatile IpChange $ipChange;

    public static final int VIDEO_720P = 1280;

    public final StateCallback mCallback;

    public final Context mContext;

    public VideoStrategy mVideoStrategy = new PreviewSizeStrategy(VIDEO_720P);

    public BaseCameraController(Context context, StateCallback callback) {
        mCallback = callback;
        mContext = context;
    }
    @Override
    public void setVideoStrategy(VideoStrategy strategy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVideoStrategy.(Ltb/edd;)V", new Object[]{this, strategy});
            return;
        }
        // A null strategy is ignored, so this setter never clears the current one.
        if (strategy != null) {
            mVideoStrategy = strategy;
        }
    }

    public void setPermissionGranted(boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPermissionGranted.(Z)V", new Object[]{this, Boolean.valueOf(value)});
            return;
        }
    }

}
