/*
 * A transparent, title-less activity that receives share callbacks through IRocketAPIEventHandler.
 * On creation and on each new intent it passes the current intent to ShareCallbackHandler; when a
 * response arrives, it maps the error code to a toast and a monitoring alarm, then closes itself.
 */
package com.taobao.taobao.rocketapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.soltanor.android.opensdk.IRocketAPIEventHandler;
import com.soltanor.android.opensdk.message.BaseReq;
import com.soltanor.android.opensdk.message.BaseResp;
import com.taobao.tao.TaobaoApplication;
import com.taobao.tao.log.TLog;
import com.ut.share.ShareCallbackHandler;

import app.core.PluginLoader;

public class RocketEntryActivity extends Activity implements
		IRocketAPIEventHandler {

static {
    // Runs once when the class loads, so the plugin application is set up before onCreate hands
    // any intent to the handler.
    PluginLoader.forPlugin("com.taobao.clipboard_share")
            .initApplication("com.taobao.share.core.ContactsApplication", TaobaoApplication.sApplication);
}
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the new one; otherwise the handler would
        // re-read the intent that first launched the activity.
        this.setIntent(intent);
        try {
            ShareCallbackHandler.handleFlyChatResponse(this.getIntent(), this);
        } catch (Throwable e) {
            TLog.logi("RocketEntryActivity",
                    "RocketEntryActivity onNewIntent exception:" + e);
        }
    }

	

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		layout.setBackgroundResource(android.R.color.transparent);
		setContentView(layout);
		
		try {
		    ShareCallbackHandler.handleFlyChatResponse(this.getIntent(), this);
		} catch (Throwable e) {
		    TLog.loge("RocketEntryActivity", "RocketEntryActivity onCreate exception:" + e);
		}
	}

	/**
	 * Incoming requests are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// A code other than 0, -1, -2 or -3 leaves this empty, so no toast or alarm is raised, but
		// the activity still finishes.
		String text = "";
		switch (resp.errorCode) {
		case 0: // 分享成功;
			text = "分享成功";
			AppMonitor.Alarm.commitSuccess(
					"share",
					"Share",
					"SHARE_SUC_FEILIAO");
			break;
		case -1: // 分享失败;
			text = "分享失败";
			AppMonitor.Alarm
					.commitFail(
							"share",
							"Share",
							"SHARE_FAILED_FEILIAO",
							text);
			break;
		case -2: // 分享取消;
			text = "分享取消";
			AppMonitor.Alarm.commitFail(
					"share",
					"Share",
					"SHARE_CANCEL_FEILIAO",
					text);
			break;
		case -3:
			text = "未知错误";
			AppMonitor.Alarm.commitFail(
					"share",
					"Share",
					"SHARE_ERR_FEILIAO",
					text);
			break;
		}
		if(!TextUtils.isEmpty(text)){
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		this.finish();
	}
}
