/*
 * Turns broadcasts into screenshot-feedback UI on whichever activity is on top. onReceive stores
 * the intent's action, uri and path on the receiver. It then either shows a confirmation dialog
 * whose confirm callback starts feedback, or opens the screenshot dialog directly. Both paths call
 * initScreenshot before setting the page name, so the shared ScreenshotManager is configured with
 * device data before it is used. The static initialized flag is shared by every receiver instance
 * in the process.
 */
package com.taobao.tools.feedback.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.tao.Globals;
import com.taobao.tools.feedback.screenshot.ScreenshotManager;
import com.taobao.tools.feedback.view.FeedbackDialog;
import com.ut.device.UTDevice;

import tb.StringUtils;

public class FeedbackReceiver extends BroadcastReceiver {
    public static transient volatile IpChange $ipChange;
    /**
     * Set on the first initScreenshot call and not cleared anywhere in this class, so later calls
     * skip setup.
     */
    private static boolean initialized = false;
    /**
     * Overwritten by each broadcast. The confirm callback reads uri and path at the moment the
     * user confirms, so a later broadcast to the same receiver changes what is sent.
     */
    private String action = "";
    /**
     * Created on the first feedback broadcast and reused on later ones, with its callback replaced
     * each time.
     */
    private FeedbackDialog dialog;
    private String path = "";
    private String uri = "";

    /**
     * These static accessors let the anonymous confirm callback read the receiver's current
     * fields.
     */
    public static String getUri(FeedbackReceiver feedbackReceiver) {
        return feedbackReceiver.uri;
    }

    public static String getPath(FeedbackReceiver feedbackReceiver) {
        return feedbackReceiver.path;
    }

    public static void refreshPageName() {
        reportCurrentPage();
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.action = StringUtils.nonNull(intent.getStringExtra("action"));
            this.uri = StringUtils.nonNull(intent.getStringExtra("uri"));
            this.path = StringUtils.nonNull(intent.getStringExtra("path"));
            // Actions other than these two are ignored, and when there is no top activity neither
            // branch shows anything.
            if (this.action.equals("do_screenshot_feedback")) {
                if (this.dialog == null) {
                    this.dialog = FeedbackDialog.newInstance();
                }
                // Captured by the confirm callback, which uses this activity even if a different
                // one is on top when the user confirms.
                final Activity topActivity = IHomeAppEnv.getInstance().getTopActivity();
                if (topActivity != null) {
                    this.dialog.setCallback(new FeedbackDialog.ScreenshotCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.taobao.tools.feedback.view.FeedbackDialog.ScreenshotCallback
                        public void onConfirm() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                Activity activity = topActivity;
                                if (activity != null) {
                                    FeedbackReceiver.initScreenshot();
                                    FeedbackReceiver.refreshPageName();
                                    ScreenshotManager.getInstance().setPath(FeedbackReceiver.getPath(FeedbackReceiver.this));
                                    ScreenshotManager.getInstance().setUri(FeedbackReceiver.getUri(FeedbackReceiver.this));
                                    ScreenshotManager.getInstance().startFeedback(activity);
                                    return;
                                }
                                return;
                            }
                            ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                        }
                    });
                    // The second argument is true only when the broadcast carried a non-empty uri.
                    this.dialog.show(topActivity, TextUtils.isEmpty(this.uri) ^ true);
                }
            } else if (this.action.equals("show_screenshot_dialog")) {
                Activity topActivity2 = IHomeAppEnv.getInstance().getTopActivity();
                if (topActivity2 != null) {
                    initScreenshot();
                    reportCurrentPage();
                    ScreenshotManager.getInstance().showDialog(topActivity2);
                }
            }
        } else {
            ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        }
    }

    public static void initScreenshot() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The flag is set before Globals.getApplication() is checked. If no application is
            // available on the first call, the manager is left unconfigured and later calls do not
            // retry.
            if (!initialized) {
                initialized = true;
                Application application = Globals.getApplication();
                if (application != null) {
                    ScreenshotManager.init(application);
                    // The provider looks up the top activity on each call instead of capturing one
                    // now, so the manager gets the screen that is current when it asks.
                    ScreenshotManager.getInstance().setAppVersion(AppPackageInfo.getAppVersion()).setBrand(Build.BRAND).setModel(Build.MODEL).setOsVersion("android " + Build.VERSION.RELEASE).setTopActivityProvider(new ScreenshotManager.TopActivityProvider() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.taobao.tools.feedback.screenshot.ScreenshotManager.TopActivityProvider
                        public Activity getTopActivity() {
                            IpChange ipChange = $ipChange;
                            return (ipChange == null || !(ipChange instanceof IpChange)) ? IHomeAppEnv.getInstance().getTopActivity() : (Activity) ipChange.ipc$dispatch("a.()Landroid/app/Activity;", new Object[]{this});
                        }
                    });
                    ScreenshotManager.getInstance().setDebug(false);
                    ScreenshotManager.getInstance().setUtdid(UTDevice.getUtdid(application));
                }
            }
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        }
    }

    /**
     * Copies the environment's current page name into the manager. refreshPageName is the public
     * entry to this step.
     */
    private static void reportCurrentPage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ScreenshotManager.getInstance().setPageName(IHomeAppEnv.getInstance().getCurPageName());
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[0]);
        }
    }
}
