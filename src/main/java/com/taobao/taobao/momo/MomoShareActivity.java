/*
 * A title-less activity that reads share fields from its launching intent, builds a ShareData and
 * passes it to ShareApi for the Momo platform. Before sharing, ensureMomoRegistered registers Momo
 * if no usable executor is found. The listener shows a toast for success, cancel or failure,
 * reports to AppMonitor, logs, and finishes the activity. The one exception is a MomoAuthorized
 * response with null data, which returns early and leaves the activity open. A RuntimeException
 * during setup shows a failure toast and finishes at once. ipc$super and super$onCreate let the
 * static hook reach the base class's onCreate.
 */
package com.taobao.taobao.momo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.tao.log.TLog;
import com.ut.share.ShareApi;
import com.ut.share.ShareAppRegister;
import com.ut.share.SharePlatform;
import com.ut.share.ShareResponse;
import com.ut.share.business.ShareContent;
import com.ut.share.data.ShareData;
import com.ut.share.executor.ExecutorFactory;
import com.ut.share.executor.MomoExecutor;
import com.ut.share.inter.ShareListener;

import java.util.HashMap;
import java.util.Map;

public class MomoShareActivity extends Activity {

    static {
        b.a("com.taobao.clipboard_share").a("com.taobao.share.core.ContactsApplication",null);
    }

    /**
     * When set, each method here, and the listener's onResponse, hands its call to this hook
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Builds the screen first, then reads the intent extras and starts the share. On the normal
     * path the listener, not this method, finishes the activity.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, as the framework requires for window features.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout view = new LinearLayout(this);
            // An empty layout with a null background is the whole content view; nothing is added
            // to it later.
            view.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            view.setBackgroundDrawable(null);
            setContentView(view);
            // Only a RuntimeException from reading extras, registration or the share call is
            // caught. It ends in a failure toast and finish.
            try {
                String businessId = getIntent().getStringExtra("com.ut.share.businessid");
                String title = getIntent().getStringExtra("com.ut.share.title");
                String text = getIntent().getStringExtra("com.ut.share.text");
                String link = getIntent().getStringExtra("com.ut.share.link");
                String imagePath = getIntent().getStringExtra("com.ut.share.imagepath");
                // needShortURL is true when the extra is absent.
                boolean needShortURL = getIntent().getBooleanExtra("com.ut.share.needshortenurl", true);
                String sourceType = getIntent().getStringExtra("com.ut.share.sourcetype");
                ShareData shareData = new ShareData();
                shareData.setBusinessId(businessId);
                shareData.setTitle(title);
                shareData.setText(text);
                shareData.setLink(link);
                shareData.setImagePath(imagePath);
                // TEXT is set only when both imagePath and link are null or empty. For example, a
                // link with no image keeps ShareData's default type.
                if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(link)) {
                    shareData.setType(ShareData.MessageType.TEXT);
                }
                //判断注册器是否支持momo
                ensureMomoRegistered();

                ShareApi.getInstance().share(MomoShareActivity.this, SharePlatform.Momo,
                        shareData, needShortURL, new ShareListener() {
                            @Override
                            public void onResponse(ShareResponse response) {
                                // The listener declares no hook of its own, so this reads the
                                // activity's static field and passes the listener as the receiver.
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onResponse.(Lcom/ut/share/ShareResponse;)V", new Object[]{this, response});
                                } else {
                                    // 分享结果统计
                                    Map<String, Object> properties = new HashMap<String, Object>();
                                    properties.put("platform", "momo");
                                    // Success, Cancel and Fail each show a toast and set ret in
                                    // properties; only Success and Fail report to AppMonitor.
                                    switch (response.errorCode) {
                                        case Success: {
                                            Toast.makeText(MomoShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                                            // 分享监控统计
                                            properties.put("ret", "success");
                                            AppMonitor.Alarm.commitSuccess("share", "Share");
                                        }
                                        break;
                                        case Cancel: {
                                            Toast.makeText(MomoShareActivity.this, "取消分享", Toast.LENGTH_LONG).show();
                                            properties.put("ret", "cancel");
                                        }
                                        break;
                                        case Fail: {
                                            Toast.makeText(MomoShareActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                                            properties.put("ret", "fail");
                                            properties.put("errorMessage", response.errorMessage);
                                            AppMonitor.Alarm.commitFail("share", "Share", "SHARE_FAILED_SINAWEIBO", "分享失败");
                                        }
                                        break;

                                        // With null data this returns before the log and finish,
                                        // leaving the activity open. Otherwise the response data
                                        // is copied into a ShareContent tagged with the intent's
                                        // sourceType.
                                        case MomoAuthorized: {
                                            if (response.data == null) {
                                                return;
                                            }
                                            ShareContent shareContent = new ShareContent();
                                            shareContent.businessId = response.data.getBusinessId();
                                            shareContent.title = response.data.getTitle();
                                            shareContent.description = response.data.getText();
                                            shareContent.url = response.data.getLink();
                                            shareContent.imageUrl = response.data.getImageUrl();
                                            shareContent.shareScene = sourceType;
                                        }
                                        break;
                                        // Any other code goes straight to the log and finish
                                        // below.
                                        default:
                                            break;
                                    }
                                    TLog.logi("MomoShareActivity", "onCreate.onResponse call finish");
                                    // Reached on every path through the switch except
                                    // MomoAuthorized with null data.
                                    MomoShareActivity.this.finish();
                                }
                            }
                        });
            } catch (RuntimeException e) {
                // Same toast as the Fail case, then the activity closes without any share
                // response.
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                TLog.logi("MomoShareActivity", "onCreate.Exception call finish");
                finish();
            }
        }
    }



    /**
     * 确保已注册支持陌陌的执行器
     */
    private void ensureMomoRegistered() {
        // When the hook is set it takes the call, and nothing is registered here.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        MomoExecutor executor = (MomoExecutor) ExecutorFactory.getInstance().findExecutor(SharePlatform.Momo);
        // Registers Momo with the value from the share channel's e() when no executor is found or
        // the found one returns null from getMomo, then calls canShare for Momo. When both exist,
        // nothing is done.
        if (executor == null || executor.getMomo() == null) {
            ShareAppRegister.registerMomo(ShareBizAdapter.getInstance().getShareChannel().e());
            ShareApi.getInstance().canShare(this, SharePlatform.Momo);
        }
    }

    /**
     * Lets the hook call the base class's onCreate. The signature's hash is compared with a single
     * constant, and on a match args[0] is passed on as the Bundle. Any other signature throws
     * InstantReloadException naming it and its hash.
     */
    public static Object ipc$super(MomoShareActivity activity, String methodSignature, Object... args) throws InstantReloadException {
        if (methodSignature.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/taobao/momo/MomoShareActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * The overriding onCreate hides Activity.onCreate from outside callers, so ipc$super reaches
     * it through this method.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
