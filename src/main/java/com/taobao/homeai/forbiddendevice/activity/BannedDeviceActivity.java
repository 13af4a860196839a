/*
 * Full-screen page shown to a banned device, with a remotely configured title, an image and a
 * feedback button, and no way out through the back key. It closes itself only when a local
 * ACTION_DEVICE_UNBANNED broadcast arrives; the receiver is registered in onCreate and removed in
 * onDestroy. The feedback button needs a valid login session, opening the feedback page directly
 * or once login starts. Page tracking is paired, marking entry in onResume and exit in onPause.
 */
package com.taobao.homeai.forbiddendevice.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.tools.ir.runtime.b;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.forbiddendevice.BannedDeviceManager;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.media.ActionCallbacks;

public class BannedDeviceActivity extends Activity {

    static {
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    /****************************************
     * About auto finish
     ****************************************/
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fired when BannedDeviceManager gets the status "normal" for this device.
            finish();
        }
    };

    /****************************************
     * About onCreate
     ****************************************/
    private final String feedbackUrl =
                    "http://h5.feedback.example/feedback/detail.html?apptype=app_android&_f=default";

    private final String bannedMessage = "很遗憾，你的账号已被封禁";

    private final String tag = BannedDeviceActivity.class.getSimpleName();

    private final String pageName = "Page_iHomeApp_forbiddenDevice";

    private final String trackPageId = "14673597";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_content_forbiddendevice);

        TextView bannedTitle = (TextView) findViewById(R.id.ihome_banned_title);
        // bannedMessage is passed as the default for the "deviceBannedTitle" key in the
        // "ihome_banned" group.
        String configedTitle = OrangeConfig.getInstance().getConfig("ihome_banned", "deviceBannedTitle", bannedMessage);
        // Falls back to bannedMessage when the configured value is null or only whitespace; for
        // example "  " trims to "" and the default is shown.
        bannedTitle.setText(configedTitle != null && !TextUtils.isEmpty(configedTitle.trim()) ? configedTitle : bannedMessage);

        TUrlImageView forbiddenImg = (TUrlImageView)findViewById(R.id.ihome_forbidden_image);
        forbiddenImg.setImageUrl("https://img.cdn.example/tfs/TB1LyAbQXT7gK0jSZFpXXaTkpXa-134-200.png");

        findViewById(R.id.ihome_forbidden_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a valid session the user is sent to login first, and the feedback page
                // is opened from the callback instead of here.
                if(!IHomeLogin.getInstance().isSessionValid()){
                    IHomeLogin.getInstance().loginWithCallback(true, new ActionCallbacks() {
                        @Override
                        public void start() {
                            // stop() and reset() stay empty, so only start() leads on to the
                            // feedback page.
                            Nav.from(BannedDeviceActivity.this).toUri(feedbackUrl);
                        }

                        @Override
                        public void stop() {

                        }

                        @Override
                        public void reset() {

                        }
                    });
                }
                else{
                    Nav.from(BannedDeviceActivity.this).toUri(feedbackUrl);
                }
            }
        });

        /**
         * 解禁后被动关闭本界面
         */
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(
                        finishReceiver,
                        new IntentFilter(BannedDeviceManager.ACTION_DEVICE_UNBANNED));
    }

    /**
     * 禁止封禁页面被底层返回事件destroy
     */
    @Override
    public void onBackPressed() {
        // Consumes the back key without calling super, so the user cannot close the page; only
        // finishReceiver finishes it.
        return;
    }

    /**
     * 埋点控制
     */
    @Override
    public void onResume() {
        super.onResume();
        // true marks the page as shown; onPause sends the matching false with the same page name
        // and id.
        TrackingUtils.trackPageEvent(this,pageName,true,trackPageId);
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.trackPageEvent(this,pageName,false,trackPageId);
    }

    /**
     * 解除解禁监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the local broadcast manager no longer holds
        // this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }
}
