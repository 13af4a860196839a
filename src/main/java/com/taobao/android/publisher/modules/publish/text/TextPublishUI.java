/*
 * View side of the text publish screen; it passes lifecycle events and activity results on to
 * TextPublishPresenter. Every onResume asks the presenter to rebuild and capture the cover. A
 * successful result from the preview request closes the screen through the presenter. Permission
 * results go to a PermissionRequester2, and finishActivity also closes every activity through the
 * host's r(). Methods are guarded by $ipChange and forward to ipc$dispatch when it is set.
 */
package com.taobao.android.publisher.modules.publish.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.modules.publish.PublishUI;

import app.media.PermissionRequester2;

public class TextPublishUI extends PublishUI {
    public static transient volatile IpChange $ipChange;

    /**
     * Created once per UI in the constructor; onRequestPermissionsResult gives it every result the
     * activity receives.
     */
    private PermissionRequester2 permissionHelper2;

    /**
     * Only a result carrying this request code together with RESULT_OK closes the publish screen.
     */
    public static final int TEXT_PREVIEW_REQUEST_CODE = 1005;

    public TextPublishUI(BaseActivity activity) {
        super(activity);
        permissionHelper2 = new PermissionRequester2();
    }

    @Override
    public void restoreState(Bundle state) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.restoreState(state);
        } else {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, state});
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.handleActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                if (TEXT_PREVIEW_REQUEST_CODE == requestCode) {
                    // For example, request code 1005 with RESULT_OK runs close(), which finishes
                    // the activity and deletes the cover file, while 1005 with RESULT_CANCELED
                    // leaves the screen open.
                    getPresenter().close();
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            // Runs after the base onResume, so every return to this screen, the first included,
            // schedules a new cover capture.
            initViews().buildTrackParams();

        } else {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        }
    }

    /**
     * Casts the generic presenter to TextPublishPresenter; a UI paired with another presenter type
     * would throw ClassCastException here.
     */
    private TextPublishPresenter initViews() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (TextPublishPresenter) getPresenter() : (TextPublishPresenter) ipChange.ipc$dispatch("o.()Lcom/taobao/android/publisher/modules/publish/text/TextPublishPresenter;", new Object[]{this});
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
        } else {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            permissionHelper2.onSinglePermissionResult(requestCode, permissions, grantResults);
        } else {
            ipChange.ipc$dispatch("a.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
        }
    }

    @Override
    public void finishActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The base finish runs first. The cast below requires this UI to be hosted by
            // IHomeTextPublishActivity, whose r() closes all activities.
            super.finishActivity();
            ((IHomeTextPublishActivity) activity).r();
        } else {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        }
    }

    @Override
    public void onAitDataSelected(AitData aitData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/comment/ait/model/AitData;)V", new Object[]{this, aitData});
        }
    }

    /**
     * Returns false unless the dispatcher supplies a value; publish() calls initPost only when
     * this is true.
     */
    public boolean updateCharCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("n.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Maps the signature hash to one of five super$ helpers (onResume, onDestroy, finishActivity,
     * restoreState, handleActivityResult) and unboxes numeric arguments through Number. Unknown
     * signatures throw InstantReloadException.
     */
    public static Object ipc$super(TextPublishUI ui, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 93762283:
                ui.super$onResume();
                return null;
            case 95609325:
                ui.super$onDestroy();
                return null;
            case 98379888:
                ui.super$finishActivity();
                return null;
            case 1265012588:
                ui.super$restoreState((Bundle) os[0]);
                return null;
            case 2045969029:
                ui.super$handleActivityResult(((Number) os[0]).intValue(), ((Number) os[1]).intValue(), (Intent) os[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/android/publisher/modules/publish/text/TextPublishUI"));
        }
    }

    /**
     * These helpers let the static ipc$super invoke superclass methods on a given instance.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$finishActivity() {
        super.finishActivity();
    }

    private void super$restoreState(Bundle state) {
        super.restoreState(state);
    }

    private void super$handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
    }
}
