/*
 * Hosts the video pick screen on top of BaseMVPActivity, giving it the shared pick layout, the
 * dark theme status bar colour and page tracking values on creation. Back presses and permission
 * results are passed to the UI object. Every override first checks the static $ipChange field and,
 * when it is set, forwards the call through ipc$dispatch and skips its own body. ipc$super and the
 * private super$ helpers let that forwarded code still reach the superclass onCreate and
 * onRequestPermissionsResult.
 */
package com.taobao.android.publisher.modules.pick.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class IHomeVideoPickActivity extends BaseMVPActivity<VideoPickModel, VideoPickUI, VideoPickPresenter> {

    /**
     * Null by default, so instanceof fails and each method runs its local body; once assigned,
     * every override hands its call to this object instead.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        // Read into a local once so the check and the dispatch use the same instance even if the
        // volatile field changes between them.
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
        }
        return R.layout.activity_pick_common;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, saveInstanceState});
            return;
        }
        super.onCreate(saveInstanceState);
        // Runs only after super.onCreate, so the base activity is set up before registering and
        // styling the status bar.
        registerActivity();
        applyStatusBarStyle();
        //设置UT
        setValues("Page_iHomeAPP_NewPostVideo_Select","a212qk.14007257");
    }

    @Override
    public int getDarkStatusColor() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("i.()I", new Object[]{this})).intValue();
        }
        return ContextCompat.getColor(this, R.color.theme_color_dark);
    }

    @Override
    public void onBackPressed() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // The superclass back handling is not called here, so whether the screen closes is left
        // entirely to the UI object.
        getUi().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // requestCode is boxed because the dispatch arguments travel in an Object array.
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        // The UI sees the permission result before the superclass does.
        getUi().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Dispatches super calls for hot-patched code, keyed by the hash of the method signature
    public static Object ipc$super(IHomeVideoPickActivity activity, String methodSignature, Object... args)
            throws InstantReloadException {
        int hashCode = methodSignature.hashCode();
        // The signature hash picks the target: 602429250 goes to the permission-result super call,
        // -641568046 to the onCreate super call, and any other value throws.
        if (hashCode != -641568046) {
            if (hashCode != 602429250) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/taobao/android/publisher/modules/pick/video/IHomeVideoPickActivity"));
            }
            activity.super$onRequestPermissionsResult(((Number) args[0]).intValue(), (String[]) args[1], (int[]) args[2]);
            return null;
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    @Override
    public boolean isLightStatusBar() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * A static method cannot call super on another instance, so these private wrappers expose the
     * superclass bodies to ipc$super.
     */
    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void super$onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }
}
