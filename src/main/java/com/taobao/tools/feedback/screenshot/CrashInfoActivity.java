/*
 * Shows the crash text held by ScreenshotManager under a title that names the app, and lets the
 * user open the crash bug-report dialog from there. onCreate turns off both feedback triggers
 * before it inflates the layout. ipc$super and super$onCreate give the dispatch hook a way to
 * reach Activity.onCreate.
 */
package com.taobao.tools.feedback.screenshot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.log.TLog;
import com.taobao.tools.feedback.screenshot.dialog.CommitBugDialogMgr;

import tb.FeedbackTriggerConfig;

/**
 * CrashInfoActivity
 * 展示crash信息的页面
 */

public class CrashInfoActivity extends Activity {
    public static transient volatile IpChange $ipChange;
    private TextView commitText;
    private TextView infoText;
    private TextView titleText;

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // finish() only requests that the activity close. The rest of onCreate still runs,
            // including the ScreenshotManager.getInstance() calls below.
            if (ScreenshotManager.instance == null) {
                finish();
            }
            ScreenshotManager.trackEvent("crashOpen");
            super.onCreate(bundle);
            // Both feedback triggers are switched off when this page is created, and nothing in
            // this class turns them back on.
            FeedbackTriggerConfig.getInstance().setTriggerEnabled(false);
            FeedbackTriggerConfig.getInstance().setAutoTriggerEnabled(false);
            setContentView(R.layout.screenshot_feedback_crash_info_activity);
            // The views must be looked up after setContentView, because before that findViewById
            // returns null and the setText calls would throw.
            this.infoText = (TextView) findViewById(R.id.crash_info_text);
            this.commitText = (TextView) findViewById(R.id.crash_info_commit_textview);
            this.titleText = (TextView) findViewById(R.id.crash_info_title_textview);
            this.infoText.setText(ScreenshotManager.getInstance().crashInfo);
            this.titleText.setText("亲，" + ScreenshotManager.getInstance().appName + "发生了crash！！");
            TLog.logd("screenshot_feedback crashinfo", ScreenshotManager.getInstance().crashInfo);
            this.commitText.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Each click asks CommitBugDialogMgr for an instance bound to this
                        // activity and the crash event, then shows it.
                        CommitBugDialogMgr.getInstance(CrashInfoActivity.this, CommitBugDialogMgr.CRASH_EVENT).show();
                        ScreenshotManager.trackEvent("crashSendToOpenDialog ");
                        return;
                    }
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    /**
     * Routes a dispatched super call by the hash of its name. The single handled case calls
     * Activity.onCreate, and any other name throws InstantReloadException naming this class.
     */
    public static Object ipc$super(CrashInfoActivity activity, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/tools/feedback/screenshot/CrashInfoActivity"));
        }
    }

    /**
     * Only this class's own code can call super.onCreate, so this private bridge exposes that call
     * to ipc$super.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
