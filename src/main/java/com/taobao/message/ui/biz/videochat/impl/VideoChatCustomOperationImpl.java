/*
 * Supplies the video chat module's customization hooks with mostly fixed answers: constant feature
 * flags, no-op nickname and notification hooks, and environment values read from Env. Item links
 * open through Nav on the application context. Window mode depends on the device model and API
 * level. Permission requests are passed to a task whose grant or denial is reported to a
 * CallBack2. The class holds no fields, so its methods share no state and can be called in any
 * order.
 */
package com.taobao.message.ui.biz.videochat.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.taobao.android.nav.Nav;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomOperation;
import com.taobao.runtimepermission.CropWindow;

public class VideoChatCustomOperationImpl implements VideoChatCustomOperation{

    /**
     * The nickname is ignored, so calling this has no effect.
     */
    @Override
    public void setChatNick(String nick) {

    }

    @Override
    public boolean disableDefaultVideo() {
        return false;
    }

    @Override
    public boolean supportAccs() {
        return true;
    }

    @Override
    public boolean enableCustomRecevicing() {
        return true;
    }

    @Override
    public boolean enableCustomNotification() {
        return false;
    }

    @Override
    public int getAppIconResId() {
        return 0;
    }

    @Override
    public int getEnvironment() {
        return 0;
    }

    @Override
    public boolean supportBeauty() {
        return false;
    }

    @Override
    public int getVideoResolution() {
        return -1;
    }

    @Override
    public boolean useQuickReplyView() {
        return true;
    }

    @Override
    public boolean clickTaobaoItemUrl(String url) {
        // Nav gets the application context rather than an Activity, and the method returns true
        // whether or not navigation succeeds.
        Nav.from(Env.getApplication()).toUri(url);
        return true;
    }

    /**
     * Nothing is shown here, which matches enableCustomNotification returning false.
     */
    @Override
    public void showCustomNotification(int id, Intent intent, String title, String content) {

    }

    /**
     * Build.MODEL is compared exactly and case-sensitively, so a model string such as "oppo r9s"
     * still gets window mode on API 17 and above.
     */
    @Override
    public boolean enableVideoWindowModel() {
        // Window mode is off on the OPPO R9s and on API 16 and below
        return !Build.MODEL.equals("OPPO R9s") && Build.VERSION.SDK_INT > 16;
    }

    @Override
    public boolean isForeground() {
        // Reports foreground as the inverse of Env's background flag.
        return !Env.isAppBackground();

    }

    @Override
    public void requestCustomPermission(Context context, String[] strings, String rationale, final CallBack2 callback) {
        // Ask for the permissions; report grant as success and denial as error
        CropWindow.buildPermissionTask(context, strings).setRationale(rationale).setGrantedAction(new Runnable() {
            @Override
            public void run() {
                // The callback may be null, in which case the grant result is dropped.
                if(callback != null) {
                    callback.onSuccess();
                }
            }
        }).setDeniedAction(new Runnable() {
            @Override
            public void run() {
                if(callback != null) {
                    // Denial always reports code 0 with a null message, so callers cannot tell
                    // which permission was refused.
                    callback.onError(0,null);
                }
            }
        }).execute();
    }

    @Override
    public String getAppKey() {
        return Env.getAppKey();
    }
}
