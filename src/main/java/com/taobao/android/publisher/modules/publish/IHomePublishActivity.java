/*
 * Runs the publish screen on an MVP base activity, with a layout resource, a light status-bar
 * colour, back handling passed to the presenter, and end-of-workflow tracking. Every override
 * first checks the static $ipChange field and forwards the call to it when set; otherwise it runs
 * its own body. The static ipc$super method and the private super$ helpers let that forwarded code
 * reach the parent implementations.
 */
package com.taobao.android.publisher.modules.publish;

import android.graphics.Color;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.android.publisher.util.PublishSession;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

public class IHomePublishActivity extends BaseMVPActivity<PublishModel, PublishUI, PublishPresenter> {
    /**
     * While this holds an IpChange, each override here sends its receiver and arguments to
     * ipc$dispatch instead of running locally. Being static, one value covers every instance of
     * the class; null means local bodies run.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("l.()I", new Object[]{this})).intValue() : R.layout.tm_fun_activity_post;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            super.onCreate(bundle);
            // Base setup from super.onCreate finishes before other activities are closed, this one
            // is registered, and the status-bar style is applied.
            finishAllActivities();
            registerActivity();
            applyStatusBarStyle();
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    @Override
    public int getLightStatusColor() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue() : Color.parseColor("#FAFAFA");
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Back is handed to the presenter's close handling and super.onBackPressed is never
            // called, so the activity is not finished here.
            getPresenter().onCloseClick();
        } else {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        }
    }

    @Override
    public void resetPickConfig() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            super.resetPickConfig();
            // timeCost is the time since the session was created, e.g. created at 1000 ms and now
            // 4500 ms gives "3500"; it is left out when there is no session, while reason is
            // always sent.
            Map<String, String> hashMap = new HashMap<>();
            PublishSession session = PublishSession.getInstance();
            if (session != null) {
                hashMap.put("timeCost", String.valueOf(System.currentTimeMillis() - session.getCreateTime()));
            }
            hashMap.put("reason", "publish");
            UtTracker.trackCustomEvent("Page_iHomeAPP_PostImage_Remark", "FLP_EndWorkFlow", hashMap);
            // The session is destroyed only after its create time has been read for the event.
            PublishSession.destroy();
            return;
        }
        ipChange.ipc$dispatch("k.()V", new Object[]{this});
    }

    // Lets a patch call the super implementations, selected by the hash of the method signature.
    public static Object ipc$super(IHomePublishActivity activity, String methodKey, Object... args) throws InstantReloadException {
        // Any key other than the two matched hashes throws; both helpers return nothing, so the
        // result is null.
        switch (methodKey.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 100226930:
                activity.super$resetPickConfig();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()),
                        "com/taobao/android/publisher/modules/publish/IHomePublishActivity"));
        }
        return null;
    }

    /**
     * A static method cannot call super on an instance, so these private wrappers make that call
     * for ipc$super.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$resetPickConfig() {
        super.resetPickConfig();
    }
}
