package com.taobao.tools.feedback.screenshot;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.taobao.statistic.TBS;
import com.taobao.tools.feedback.screenshot.dialog.CommitBugDialogMgr;

import java.util.ArrayList;
import java.util.HashMap;

import mtopsdk.mtop.intf.Mtop;

/**
 * The screenshot feedback's state, set up once (init) by the feedback receiver: the device and
 * app it reports, the page the user was on, and the flow from a screenshot of the top screen to
 * the editing screen (ScreenShotActivity) and the bug dialog.
 */
public class ScreenshotManager {

    public static volatile ScreenshotManager instance;
    public static Mtop mtop;

    private final Application application;
    private TopActivityProvider topActivityProvider;
    private String appVersion = "";
    private String brand = "";
    private String model = "";
    private String osVersion = "";
    private String path = "";
    private String uri = "";
    private boolean debug;
    private boolean professionalMode;
    private String bugKind = "";

    public String appName = "";
    public String clientVersionId = "";
    public String currentPage = "";
    public String pageUrl = "";
    public String crashInfo = "";
    public String utdid = "";
    public String title = "截屏反馈";
    public String screenshotFileName = ScreenshotCache.FILE_NAME;
    public int backgroundColor = Color.WHITE;
    public int iconColor = Color.DKGRAY;
    public boolean bugKindEnabled = false;
    public ArrayList<String> bugKindList = new ArrayList<String>();

    private ScreenshotManager(Application application) {
        this.application = application;
        CharSequence label = application.getApplicationInfo().loadLabel(application.getPackageManager());
        this.appName = label == null ? application.getPackageName() : label.toString();
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new ScreenshotManager(application);
            mtop = Mtop.instance(application);
        }
    }

    public static ScreenshotManager getInstance() {
        return instance;
    }

    /** Each step of the feedback flow is a "screenshot_feedback" tracking event. */
    public static void trackEvent(String name) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("step", name);
        TBS.Ext.commitEvent("screenshot_feedback", args);
    }

    public interface TopActivityProvider {
        Activity getTopActivity();
    }

    public ScreenshotManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        this.clientVersionId = appVersion;
        return this;
    }

    public ScreenshotManager setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public ScreenshotManager setModel(String model) {
        this.model = model;
        return this;
    }

    public ScreenshotManager setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public ScreenshotManager setTopActivityProvider(TopActivityProvider provider) {
        this.topActivityProvider = provider;
        return this;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public void setPageName(String pageName) {
        this.currentPage = pageName;
    }

    /** A shake-shot image file to report instead of a new screenshot. */
    public void setPath(String path) {
        this.path = path;
    }

    /** A screen recording to report instead of a new screenshot. */
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getShotFilePath() {
        return path;
    }

    public String getRecordUri() {
        return uri;
    }

    public String getDeviceInfo() {
        return brand + " " + model + " " + osVersion + " " + appName + " " + appVersion;
    }

    public String getClientInfo() {
        return appName + " " + appVersion + "，" + osVersion + "，" + brand + " " + model;
    }

    public String getFeedbackTitlePrefix() {
        return appName + "反馈";
    }

    public String getCrashTitlePrefix() {
        return appName + "Crash";
    }

    /** The employee flow (project, module and developer pickers) is there in debug builds only. */
    public boolean isProfessional() {
        return debug;
    }

    public boolean isKeludeDisabled() {
        return !debug;
    }

    public boolean isTitleSpinnerEnabled() {
        return isProfessional();
    }

    public boolean isProfessionalMode() {
        return professionalMode;
    }

    public void setProfessionalMode(boolean professionalMode) {
        this.professionalMode = professionalMode;
    }

    public boolean isProfessionalConfigured() {
        return false;
    }

    public void setBugKind(String bugKind) {
        this.bugKind = bugKind;
    }

    /** Takes a picture of the screen and opens the editing screen on it. */
    public void startScreenshot(Activity activity) {
        path = "";
        uri = "";
        startFeedback(activity);
    }

    /** Opens the editing screen: on the shake-shot or recording if one was given, else on a picture of the screen. */
    public void startFeedback(Activity activity) {
        if (path.isEmpty() && uri.isEmpty()) {
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            ScreenshotCache.save(activity, bitmap);
        }
        trackEvent("startFeedback");
        activity.startActivity(new Intent(activity, ScreenShotActivity.class));
    }

    /** Opens the bug dialog over the given screen, with no picture. */
    public void showDialog(Activity activity) {
        ScreenshotCache.clear();
        CommitBugDialogMgr.getInstance(activity, CommitBugDialogMgr.SCREENSHOT_FEEDBACK).show();
    }
}
