/*
 * Hosts the cut editing tab. It inflates the cut layout and, once the activity exists, builds a
 * CutPreviewManager over the fragment's view and edit model. Player time, state and completion
 * callbacks are then forwarded to that manager. Deleting first asks for confirmation through an
 * AlertDialogFragment aimed back at this fragment with request code 1, whose result
 * onActivityResult consumes. Every overridden method first checks the static $ipChange; when one
 * is installed, the call goes to it as a signature string plus argument array and the local body
 * is skipped, while ipc$super lets that handler reach the superclass versions.
 */
package com.taobao.taopai.business.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.media.MediaPlayer2;

import app.media.CutPreviewManager;

public class CutFeatureFragment extends TPEditFeatureBaseFragment {
    /**
     * When non-null, each method below hands its call to this object instead of running its own
     * body; being static, one handler serves every instance of the class.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;
    private static final int REQUEST_CODE_CONFIRM_DELETE = 1;
    /**
     * Null until onActivityCreated runs, so the player callbacks below check it and drop any event
     * that arrives earlier.
     */
    private CutPreviewManager cutManager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        // A null handler fails both tests, so the local path runs; the layout is inflated with
        // attach set to false and the container attaches it later.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return layoutInflater.inflate(R.layout.tp_edit_cut_fragment, viewGroup, false);
        }
        return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                new Object[]{this, layoutInflater, viewGroup, savedInstanceState});
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Built only after super.onActivityCreated, when getView() already returns the inflated
        // layout; the model comes from the base class.
        this.cutManager = new CutPreviewManager(this, getView(), getModel());
    }

    @Override
    public void utTabVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("utTabVisible.()V", new Object[]{this});
        } else {
            // Fires the tracking event through TPUTUtil each time the tab becomes visible.
            TPUTUtil.trackCutClick();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onTimeChanged(MediaPlayer2 mp, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The primitive time is boxed into a Long because the dispatch takes an Object array.
            ipChange.ipc$dispatch("onTimeChanged.(Lcom/taobao/taopai/media/MediaPlayer2;J)V", new Object[]{this, mp, new Long(time)});
            return;
        }
        CutPreviewManager cutPreviewManager = this.cutManager;
        if (cutPreviewManager != null) {
            // Hands the playback position on so the preview can follow playback.
            cutPreviewManager.onProgressChanged(time);
        }
    }

    @Override
    public void onPlayerStateChange(MediaPlayer2 mp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onPlayerStateChange.(Lcom/taobao/taopai/media/MediaPlayer2;)V", new Object[]{this, mp});
            return;
        }
        CutPreviewManager cutPreviewManager = this.cutManager;
        if (cutPreviewManager != null) {
            cutPreviewManager.onPlaybackChanged(mp);
        }
    }

    @Override
    public void onPrimaryCompletion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onPrimaryCompletion.()V", new Object[]{this});
            return;
        }
        super.onPrimaryCompletion();
        CutPreviewManager cutPreviewManager = this.cutManager;
        if (cutPreviewManager != null) {
            // The superclass handles completion first, then the seek line is repositioned.
            cutPreviewManager.positionSeekLine();
        }
    }

    public void onBeforeDelete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onBeforeDelete.()V", new Object[]{this});
            return;
        }
        // The dialog reports back to this fragment through onActivityResult with request code 1,
        // the same value as REQUEST_CODE_CONFIRM_DELETE. Touching outside does not cancel it, and
        // showAllowingStateLoss lets it appear even after state has been saved.
        FragmentManager fragmentManager = getFragmentManager();
        ((AlertDialogFragment) new AlertDialogFragment.Builder()
                .setPositiveButton(R.string.tp_common_confirm)
                .setNegativeButton(R.string.tp_common_cancel)
                .setMessage(R.string.taopai_cut_delete_confirm)
                .setCanceledOnTouchOutside(false)
                .setWindowFeature(Window.FEATURE_NO_TITLE)
                .createForTargetFragment(this, 1))
                .showAllowingStateLoss(fragmentManager, (String) null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else if (requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /* Routes hot-patch calls to the superclass implementations by method signature hash. */
    public static Object ipc$super(CutFeatureFragment fragment, String s, Object... os) throws InstantReloadException {
        // Each case matches the hash of the signature string to one private super$ bridge and
        // unboxes the arguments from os in order. An unmatched string throws
        // InstantReloadException naming the string, its hash and this class.
        switch (s.hashCode()) {
            case -1603715994:
                fragment.super$onPrimaryCompletion();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case 1002290867:
                fragment.super$onActivityCreated((Bundle) os[0]);
                return null;
            case 1257714799:
                fragment.super$onActivityResult(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                        (Intent) os[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/edit/CutFeatureFragment"));
        }
    }

    /**
     * A static method cannot call super on an instance, so each of these bridges just invokes the
     * superclass version for ipc$super.
     */
    private void super$onPrimaryCompletion() {
        super.onPrimaryCompletion();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onActivityCreated(Bundle p0) {
        super.onActivityCreated(p0);
    }

    private void super$onActivityResult(int p0, int p1, Intent p2) {
        super.onActivityResult(p0, p1, p2);
    }
}
