/*
 * Shows a boot image overlay when the home page is resumed on a cold start, or when the activity
 * that went to background is resumed after a long enough absence. Stop events record whether the
 * app went to background, which activity it left from and when, and start a data update. Resume
 * events consume that state in a finally block, so it lasts for one resume only. After an image is
 * shown, a task run through Coordinator initializes and stops the artisan manager and registers a
 * login callback that stops it again on certain login results. A bootImage=0 query parameter on
 * the intent suppresses the image.
 */
package com.taobao.bootimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.ali.adapt.api.login.AliTaobaoLoginAdaptService;
import com.ali.adapt.api.login.AliTaobaoLoginCallback;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.artisan.ArtisanManager;
import com.taobao.android.task.Coordinator;
import com.taobao.application.common.ApmCallbacks;
import com.taobao.application.common.ApmFacade;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;
import com.taobao.tao.welcome.Welcome;

import app.media.TimeUtils;
import tb.BootImageConfig;

public class BootImageLifecycleCallbacks
  implements ApmCallbacks.ActivityLifecycleSubscriber
{
  public static transient volatile IpChange $ipChange;

  private long backgroundStartTime;
  /**
   * Time of the last background stop, used on hot start to measure how long the app was away.
   */
  private long backgroundTimestamp;
  private BootImageView bootImageView;
  /**
   * Cleared on the first home page resume, so the cold-start path runs at most once per instance.
   */
  private boolean firstLaunch = true;

  /**
   * Volatile because it is read and set inside the task run through Coordinator rather than on the
   * resume call itself.
   */
  private volatile boolean loginCallbackAdded;
  /**
   * Set when an activity stops while the app is in background and cleared after the next resume;
   * the name below holds that activity's local class name, so only the same activity can trigger a
   * hot start.
   */
  private boolean stoppedInBackground;
  private String stoppedActivityName;

  /**
   * Returns true only when the intent's data URI carries bootImage equal to 0, ignoring case; a
   * null intent, a null URI, an absent parameter or an unreadable query all yield false.
   */
  private boolean shouldSkipBootImage(Intent intent){
    IpChange change = $ipChange;
    if (change != null) {
      return (Boolean) change.ipc$dispatch("a.(Landroid/content/Intent;)Z", new Object[]{this, intent});
    }
    if (intent != null) {
      Uri uri = intent.getData();
      if (uri != null){
        String v = "";
        try {
          // Opaque URIs throw here; v then stays empty and the check below returns false.
          v = uri.getQueryParameter("bootImage");
        } catch (UnsupportedOperationException e) {}
        return ("0".equalsIgnoreCase(v));
      }
    }
    return false;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState){
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V",
        new Object[]{this, activity, savedInstanceState});
    }
  }

  @Override
  public void onActivityStarted(Activity activity){
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
    }
  }

  @Override
  public void onActivityResumed(final Activity activity) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }

    try {
      // Welcome screen resumes are ignored, but the finally block still clears the stopped state.
      if (TextUtils.equals(activity.getLocalClassName(), Welcome.class.getName())) {
        return;
      } else {
        boolean isHomepage = TextUtils.equals(activity.getLocalClassName(), HOMEPAGE_NAME);

        // firstLaunch is cleared before the skip check, so a cold start skipped by bootImage=0 is
        // not retried later.
        if (firstLaunch && isHomepage) {
          // cold start
          firstLaunch = false;
          TLog.logi("bootimage.default", "scene: coldstart");
          if (shouldSkipBootImage(activity.getIntent()))
            return;
          bootImageView = new BootImageView(activity);
          bootImageView.show(true);
        } else if (stoppedInBackground) {
          // Hot start applies only when the resumed activity is the one that stopped in
          // background, and only if no image is already showing.
          if (!TextUtils.equals(activity.getLocalClassName(), this.stoppedActivityName)) {
            return;
          }
          if ((bootImageView == null) || (!bootImageView.isShowing())) {
            if (shouldSkipBootImage(activity.getIntent()))
              return;
            // hot start
            long backTime = TimeUtils.now() - this.backgroundTimestamp;
            long configTime = BootImageConfig.getInstance().getConfigTime();
            boolean shouldBlock = (backTime < configTime);

            if (shouldBlock) {
              TLog.logd("bootimage.default", "show failed: backTime=" + backTime
                + ", configTime=" + configTime);
            }

            if (shouldBlock) return;

            TLog.logi("bootimage.default", "scene: hotstart1");
            bootImageView = new BootImageView(activity);
            bootImageView.show(false);
          } else return;
        } else {
          return;
        }
        // Reached only after an image was shown, since every other path returns earlier; the task
        // is passed with the argument 100.
        Coordinator.execute(new Runnable() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void run() {
            IpChange runChange = $ipChange;
            if (runChange != null) {
              runChange.ipc$dispatch("run.()V", new Object[]{this});
              return;
            }
            // A missing initArtisan value defaults to "true", so initialization runs unless the
            // config turns it off.
            if ("true".equalsIgnoreCase(BootImageConfig.getInstance().getString("initArtisan", "true"))) {
              try {
                ArtisanManager.getInstance().initialize(Globals.getApplication());
                ArtisanManager.getInstance().stop();
                // The flag is set only once a login service is found, so when none is found a
                // later run can try again.
                if (!loginCallbackAdded) {
                  final AliTaobaoLoginAdaptService loginService = AliAdaptServiceManager.getInstance().findAliAdaptService(AliTaobaoLoginAdaptService.class);
                  if (loginService != null) {
                    loginCallbackAdded = true;
                    loginService.addLoginCallback(new AliTaobaoLoginCallback() {
                      public static transient volatile IpChange $ipChange;

                      @Override
                      public void onLoginResult(int resultCode) {
                        IpChange loginChange = $ipChange;
                        if (loginChange != null) {
                          loginChange.ipc$dispatch("onLoginResult.(I)V", new Object[]{this, new Integer(resultCode)});
                          return;
                        }
                        // Result codes 1 and 2 stop the artisan manager again; other codes are
                        // ignored.
                        if (resultCode == 1 || resultCode == 2) {
                          ArtisanManager.getInstance().stop();
                        }
                      }
                    });
                  }
                }
              } catch (Throwable throwable) {
                // A failure in init, stop or callback registration is logged and reported as an
                // initFailed event; loginCallbackAdded stays as already set.
                TLog.loge("bootimage.default", "artisan init error");
                TBS.Ext.commitEvent("artisan", 19999, "initFailed", throwable.toString());
              }
            }
          }
        }, 100);
      }
    } catch (Throwable e) {
      // An error during resume hides an image that may be partly shown; a failure while hiding is
      // logged on its own.
      try {
        TLog.loge("bootimage.default", "onActivityResume error!\n" + e.getMessage());
        if (bootImageView != null)
          bootImageView.hide();
      } catch (Throwable throwable) {
        TLog.loge("bootimage.default", "onActivityResume error again!\n" + throwable.getMessage());
      }

      return;
    } finally {
      // Runs on every exit from the try, including early returns, so the stopped state applies to
      // one resume only.
      stoppedInBackground = false;
      stoppedActivityName = null;
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }
    try {
      // The background flag comes from the APM config and defaults to false, so a stop counts only
      // when that config reports the app in background.
      boolean inBackground = ApmFacade.getConfig().getBoolean("isInBackground", false);
      TLog.logd("bootimage.default", "on activity stop. background stat: " + inBackground);

      if (TextUtils.equals(activity.getLocalClassName(), Welcome.class.getName())) {
        return;
      } else if (inBackground) {
        if ((bootImageView!= null) && (bootImageView.isShowing()))
          bootImageView.hide();
        stoppedInBackground = true;
        stoppedActivityName = activity.getLocalClassName();
        // Skipped until the cold-start path has run; after that, each background stop records the
        // time and starts a boot image data update.
        if (!firstLaunch) {
          backgroundTimestamp = backgroundStartTime = TimeUtils.now();
          BootImageDataMgr.getInstance().startUpdate();
        }
      }
    } catch (Throwable e) {
      TLog.loge("bootimage.default", "onActivityStoped error!\n" + e.getMessage());
      return;
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState){
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V",
        new Object[]{this, activity, outState});
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity){
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
    }
  }

  /**
   * Compared with getLocalClassName, which is relative to the application package, to detect the
   * home page.
   */
  public static final String HOMEPAGE_NAME = "homepage.MainActivity";
  public static final String HOMEPAGE_NAME_NEW = "homepage.MainActivity";
}
