/*
 * Drives a video player's screen orientation from the device sensor and from the display's
 * rotation. The constructor builds an OrientationEventListener that, while it is enabled and
 * system auto-rotate is on, turns sensor angles into a fixed requested orientation on the weakly
 * held activity. applyConfiguration maps the display's actual rotation to a MediaPlayScreenType on
 * the player. enableOrientation requests USER and turns the listener on, lockScreenOrientation and
 * disableOrientation turn it off and clear the handler queue, and resetOrientation restores the
 * player's screen type and turns the listener back on 2000 ms later.
 */
package app.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.utils.ViewUtils;
import com.taobao.mediaplay.MediaPlayScreenType;

import java.lang.ref.WeakReference;

public class OrientationManager {

    /**
     * When this static field is non-null, each method other than the constructor passes its
     * arguments to ipc$dispatch and returns there, skipping its own body; the inner listener and
     * runnable each check their own copy.
     */
    public static transient volatile IpChange $ipChange;
    private IVideoPlay videoPlay;
    private OrientationEventListener orientationListener;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs this
     * object. It only ever holds the delayed re-enable from resetOrientation.
     */
    private Handler handler = new Handler();
    /**
     * Weak so this manager does not keep a finished activity alive; callers of get() return early
     * when it yields null.
     */
    private WeakReference<Activity> activityRef;

    public OrientationManager(IVideoPlay player, Activity activity) {
        this.videoPlay = player;
        activityRef = new WeakReference<Activity>(activity);
        // An OrientationEventListener starts disabled, so it gets angles only after
        // enableOrientation or the delayed task in resetOrientation calls enable().
        orientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_UI) {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onOrientationChanged(int orientation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onOrientationChanged.(I)V", new Object[]{this, orientation});
                    return;
                }

                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                // While the requested orientation is USER, as set by enableOrientation, the
                // listener changes nothing and the system handles rotation; it acts only once a
                // fixed orientation is in place.
                int currentOrientation = activityRef.get().getRequestedOrientation();
                if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_USER) {
                    return;
                }

                if (!isAutoRotateOn()) {
                    return;
                }

                // Angles outside 20..350 count as portrait: 0..19, 351..359, and the
                // ORIENTATION_UNKNOWN value -1 reported when the device lies flat. Inside that
                // range only three windows act: 71..109 gives reverse landscape, 161..199 reverse
                // portrait and 251..289 landscape. Any other angle, such as 45 or 300, leaves the
                // request as it is.
                if ((orientation <= 350) && (orientation >= 20)) {
                    if ((orientation < 110) && (orientation > 70)) { //反向横板
                        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            Log.e("OrientManager", "OrientationEventListener SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                    } else if ((orientation < 200) && (orientation > 160)) { //反向竖屏
                        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            Log.e("OrientManager", "OrientationEventListener SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        }
                    } else if (orientation > 250 && orientation < 290) {//横板
                        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            Log.e("OrientManager", "OrientationEventListener SCREEN_ORIENTATION_LANDSCAPE");
                            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                } else { //竖屏
                    if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        Log.e("OrientManager", "OrientationEventListener SCREEN_ORIENTATION_PORTRAIT");
                        activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        };
    }

    /**
     * newConfig is not read; the display's current rotation picks the screen type handed to
     * applyScreenType.
     */
    public void applyConfiguration(Configuration newConfig, FragmentActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/res/Configuration;Landroid/support/v4/app/FragmentActivity;)V", new Object[]{this, newConfig, activity});
            return;
        }

        Log.e("OrientManager", "onConfigurationChanged activity.getResources().getConfiguration().orientation");
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            // ROTATION_0 and any unlisted value give NORMAL. For example, ROTATION_90 gives
            // LANDSCAPE_FULL_SCREEN and ROTATION_270 gives REVERSE_LANDSCAPE_FULL_SCREEN.
            default:
                applyScreenType(MediaPlayScreenType.NORMAL);
                break;
            case Surface.ROTATION_270: // reverse landscape
                applyScreenType(MediaPlayScreenType.REVERSE_LANDSCAPE_FULL_SCREEN);
                break;
            case Surface.ROTATION_180: // reverse portrait
                applyScreenType(MediaPlayScreenType.REVERSE_PORTRAIT_SCREEN);
                break;
            case Surface.ROTATION_90: // landscape
                applyScreenType(MediaPlayScreenType.LANDSCAPE_FULL_SCREEN);
                break;
        }
    }

    /**
     * Does nothing without a player. A null screenType sends the player back through
     * resetScreenType instead of setScreenType, which is how resetOrientation undoes a full-screen
     * state.
     */
    public void applyScreenType(MediaPlayScreenType screenType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/mediaplay/MediaPlayScreenType;)V", new Object[]{this, screenType});
            return;
        }

        if (videoPlay != null) {
            ViewUtils.applyFullScreen(videoPlay.getView(), true, false);
            ViewUtils.resetLayout(videoPlay.getView());
            if (screenType == null) {
                videoPlay.resetScreenType();
            } else {
                videoPlay.setScreenType(screenType);
            }
        }
    }

    /**
     * 重置播放还原成原来来的状态
     */
    public void resetOrientation() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // The player is restored first, then the listener stops, so sensor angles are ignored for
        // the next 2000 ms.
        applyScreenType(null);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // If lockScreenOrientation or disableOrientation runs within those 2000 ms,
        // removeCallbacksAndMessages(null) drops this task and the listener stays off.
        handler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                if (orientationListener != null) {
                    orientationListener.enable();
                }
            }
        }, 2000);
    }

    /**
     * Freezes the screen in the rotation the display has now. The listener goes off, any pending
     * re-enable is dropped, and the rotation becomes a fixed requested orientation, with
     * ROTATION_0 and unknown values mapped to PORTRAIT.
     */
    public void lockScreenOrientation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        handler.removeCallbacksAndMessages(null);
        Log.e("OrientManager", "onConfigurationChanged lockScreenOrientation");
        int rotation = activityRef.get().getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            default:
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_270: // reverse landscape
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_180: // reverse portrait
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_90: // landscape
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * True only when the system ACCELEROMETER_ROTATION setting reads 1. A missing activity gives
     * false, and so does a missing setting, after its stack trace is printed.
     */
    public boolean isAutoRotateOn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this});
        }

        if (activityRef == null || activityRef.get() == null) {
            return false;
        }
        try {
            if (Settings.System.getInt(activityRef.get().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requesting USER hands rotation to the system, which also makes the listener skip its work.
     * The listener is enabled only if it can detect orientation; otherwise it is kept off.
     */
    public void enableOrientation() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        Log.e("OrientManager", "onConfigurationChanged enableOrientation");
        activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * Unlike lockScreenOrientation, this leaves the requested orientation as it is; it only stops
     * the listener and clears the handler, including a pending re-enable.
     */
    public void disableOrientation() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        if (orientationListener != null) {
            orientationListener.disable();
        }
        handler.removeCallbacksAndMessages(null);
    }

}
