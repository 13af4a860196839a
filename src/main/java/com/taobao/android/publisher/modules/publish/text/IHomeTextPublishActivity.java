/*
 * Hosts the text-post publishing screen, pairing this activity with TextPublishModel,
 * TextPublishUI and TextPublishPresenter through BaseMVPActivity and supplying the layout and a
 * white light status-bar colour. Events are handed on to those collaborators: permission results
 * go to the UI, back presses go to the presenter's close(), and r() lets the UI close every
 * activity after a post is queued. The overridden methods and r() first read the static $ipChange.
 * When it is set, they forward the call to ipc$dispatch with a signature string and skip their own
 * body, and ipc$super lets that dispatcher reach the superclass implementations.
 */
package com.taobao.android.publisher.modules.publish.text;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class IHomeTextPublishActivity extends BaseMVPActivity<TextPublishModel, TextPublishUI, TextPublishPresenter> {

    public static final String PAGE_NAME = "Page_iHomeAPP_Textpublic";
    /**
     * When non-null, each guarded method in this class hands its arguments to this object instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? R.layout.activity_publish_text : ((Number) ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
    }

    @Override
    public int getLightStatusColor() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Color.WHITE : ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            applyStatusBarStyle();
            // Runs only after the base onCreate and applyStatusBarStyle have returned, and records
            // PAGE_NAME with a fixed identifier through the base class.
            setValues(PAGE_NAME, "21761140");
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The UI receives the permission result before the superclass does.
            getUi().onRequestPermissionsResult(requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
        }
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.finish();
        } else {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
        }
    }

    /**
     * Closes every activity through finishAllActivities, not just this one.
     * TextPublishUI.finishActivity calls it once a post has been queued, so the whole publishing
     * flow is dismissed.
     */
    public void r() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            finishAllActivities();
        } else {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
        }
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Back is routed through the presenter's close() instead of the default finish, so the
            // default back handling never runs here.
            getPresenter().close();
        } else {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        }
    }

    /**
     * Gives the dispatcher access to superclass behaviour from a static context. The signature
     * string is matched by its hash to one of three super$ helpers (finish,
     * onRequestPermissionsResult, onCreate), the Object arguments are cast back to their real
     * types, and null is returned. An unmatched signature throws InstantReloadException carrying
     * the string, its hash and this class path.
     */
    public static Object ipc$super(IHomeTextPublishActivity activity, String s, Object... os)
            throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 602429250) {
                if (hashCode != 1150324634) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/taobao/android/publisher/modules/publish/text/IHomeTextPublishActivity"));
                }
                activity.super$finish();
                return null;
            }
            activity.super$onRequestPermissionsResult(((Number) os[0]).intValue(), (String[]) os[1], (int[]) os[2]);
            return null;
        }
        activity.super$onCreate((Bundle) os[0]);
        return null;
    }

    /**
     * Exposes super.finish() so ipc$super can invoke it on a given instance; the two helpers below
     * do the same for their methods.
     */
    private void super$finish() {
        super.finish();
    }

    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
