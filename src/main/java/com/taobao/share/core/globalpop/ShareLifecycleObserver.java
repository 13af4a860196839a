/*
 * Drives the share chat popup from activity lifecycle events, but acts only while
 * ShareUrlProcessor reports its state as true and only for activities that ShareActivityFilter
 * accepts. On create it reads a token from the activity intent and looks up a saved millisecond
 * timestamp for that token in SharePrefs. If that timestamp is no older than
 * ShareConfig.popValidSeconds, it queues a chat popup through ShareUrlProcessor. Pause hides the
 * PopupManager popup, and resume shows it again, refreshed from the processor's chatPop, under the
 * same freshness check. When the application-wide destroy callback fires, any visible popup is
 * dismissed and the processor is destroyed.
 */
package com.taobao.share.core.globalpop;

import android.app.Activity;
import android.os.Bundle;
import android.taobao.windvane.util.m;
import android.text.TextUtils;

import com.taobao.android.compat.ApplicationCompat;
import com.taobao.android.lifecycle.PanguApplication;
import com.taobao.share.taopassword.busniess.model.MediaNode2;

import app.core.ShareActivityFilter;
import app.core.ShareConfig;
import app.core.PopupManager;
import app.core.SharePrefs;

public class ShareLifecycleObserver extends ApplicationCompat.AbstractActivityLifecycleCallbacks implements PanguApplication.CrossActivityLifecycleCallback {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        m.e("SFAppLifecycleObserve", "inited： " + ShareUrlProcessor.instance().getState());
        if (activity != null && ShareUrlProcessor.instance().getState()) {
            // Skipped while a popup is already visible, so creating a second activity does not
            // queue another popup.
            if (!PopupManager.getInstance().popupVisible && ShareActivityFilter.isTargetActivity(activity.getClass().getName())) {
                String strId = ShareActivityFilter.extractToken(activity.getIntent());
                if (!TextUtils.isEmpty(strId)){
                    String lastTimeStr = SharePrefs.getValue(strId);
                    if (!TextUtils.isEmpty(lastTimeStr)){
                        try {
                            // A stored value that is not a number throws here; the catch below
                            // prints it and no popup is queued.
                            long lastTime = Long.parseLong(lastTimeStr);
                            // Integer division truncates to whole seconds: a saved 1,000,000 ms
                            // with now at 1,059,900 ms gives 59 seconds, which passes when the
                            // limit is 59 or more.
                            long alive = (System.currentTimeMillis()-lastTime)/1000;
                            if (alive<=ShareConfig.popValidSeconds){
                                ShareUrlProcessor.instance().addChatPop(activity.getIntent());
                            }
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        }
        super.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null && ShareUrlProcessor.instance().getState()) {
            if (ShareActivityFilter.isTargetActivity(activity.getClass().getName())) {
                // Only an existing popup is brought back; if none is visible, resume does nothing.
                if (PopupManager.getInstance().popupVisible) {
                    String strId = ShareActivityFilter.extractToken(activity.getIntent());
                    if (!TextUtils.isEmpty(strId)){
                        String lastTimeStr = SharePrefs.getValue(strId);
                        if (!TextUtils.isEmpty(lastTimeStr)){
                            try {
                                long lastTime = Long.parseLong(lastTimeStr);
                                long alive = (System.currentTimeMillis()-lastTime)/1000;
                                if (alive<=ShareConfig.popValidSeconds){
                                    // chatPop may still be null, in which case the popup keeps its
                                    // old text but is still unhidden.
                                    if (ShareUrlProcessor.instance().chatPop!=null) {
                                        MediaNode2 node = ShareUrlProcessor.instance().chatPop;
                                        PopupManager.getInstance().updateContent(node.title, node.subtitle);
                                    }
                                    // If the token is missing or expired, this is not reached and
                                    // the popup stays hidden from the earlier pause.
                                    PopupManager.getInstance().setHidden(false);
                                }
                            }catch (Throwable throwable){
                                throwable.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        super.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != null && ShareUrlProcessor.instance().getState()) {
            if (ShareActivityFilter.isTargetActivity(activity.getClass().getName())) {
                // Hides rather than dismisses, so the popup survives for onActivityResumed to
                // unhide it.
                PopupManager.getInstance().setHidden(true);
            }
        }
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null && ShareUrlProcessor.instance().getState()) {
            ShareActivityFilter.isTargetActivity(activity.getClass().getName());
        }
        super.onActivityDestroyed(activity);
    }

    /**
     * The cross-activity create, start and stop events need no handling here.
     */
    @Override
    public void onCreated(Activity activity) {

    }

    @Override
    public void onStarted(Activity activity) {

    }

    @Override
    public void onStopped(Activity activity) {

    }

    @Override
    public void onDestroyed(Activity activity) {
        if (ShareUrlProcessor.instance().getState()){
            // 应用销毁时清除当前窗口
            if (PopupManager.getInstance().popupVisible) {
                PopupManager.getInstance().dismiss();
            }
            // Runs whenever the state is true, even when no popup was visible.
            ShareUrlProcessor.instance().destroy();
        }
    }
}
