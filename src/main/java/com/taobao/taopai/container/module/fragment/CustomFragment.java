/*
 * Base DialogFragment for a CustomModule panel: it keeps the module, takes its enter and exit
 * animations from it, and shows or hides a loading dialog that is created on first use. The final
 * entry points complete and stateUpdated forward to the overridable onComplete and onStateUpdated.
 * Those two, along with commit, rollback, saveDraft and restoreDraft, do nothing unless a subclass
 * overrides them. setModule must run before the framework asks for animations, because
 * onCreateAnimation dereferences the module without a check. Every method first defers to the
 * static $ipChange patch hook when it is set.
 */
package com.taobao.taopai.container.module.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.draft.DraftHolder;
import com.taobao.taopai.business.view.share.LoadingDialog;

import app.media.CustomModule;
import app.media.JoinBuilder;

public class CustomFragment<T extends CustomModule> extends DialogFragment {

    public static transient volatile IpChange $ipChange;

    /**
     * Set by setModule and read without a null check by onCreateAnimation, so it must be assigned
     * before the fragment animates.
     */
    private T mModule;
    /**
     * Created on the first showProgress and reused afterward, so dismissProgress before any
     * showProgress does nothing.
     */
    private LoadingDialog mLoadingView;

    public final void setModule(T t) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setModule.(Ltb/fnu;)V", new Object[]{this, t});
            return;
        }
        this.mModule = t;
    }

    public final T getModule() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("getModule.()Ltb/fnu;", new Object[]{this});
        }
        return this.mModule;
    }

    public boolean useAsDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("useAsDialog.()Z", new Object[]{this})).booleanValue();
        }
        // Default false, so the fragment is embedded; subclasses return true to appear in a dialog
        // window, and onCreate passes this value to setShowsDialog.
        return false;
    }

    public final void showProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showProgress.()V", new Object[]{this});
        } else {
            // Delegates to the overload with a default loading string resource.
            showProgress(R.string.taopai_recorder_loading);
        }
    }

    public final void showProgress(@StringRes int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showProgress.(I)V", new Object[]{this, new Integer(i)});
            return;
        }
        // Lazy creation needs getContext(), so the fragment must be attached when progress is
        // first shown.
        if (this.mLoadingView == null) {
            this.mLoadingView = new LoadingDialog(getContext());
        }
        // The dialog is shown before the message is set; an empty resolved string leaves whatever
        // message the dialog already had.
        this.mLoadingView.show();
        String string = getString(i);
        if (!TextUtils.isEmpty(string)) {
            this.mLoadingView.setMessage(string);
        }
    }

    public final void dismissProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismissProgress.()V", new Object[]{this});
        } else if (this.mLoadingView != null) {
            // Any Throwable from dismiss is swallowed, so dismissProgress never throws to its
            // caller.
            try {
                this.mLoadingView.dismiss();
            } catch (Throwable th) {
            }
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // Runs after super.onCreate so that DialogFragment's window-or-embed choice follows
        // useAsDialog() before the view is created.
        setShowsDialog(useAsDialog());
    }

    @Override // android.support.v4.app.Fragment
    public final Animation onCreateAnimation(int i, boolean z, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Animation) ipChange.ipc$dispatch("onCreateAnimation.(IZI)Landroid/view/animation/Animation;", new Object[]{this, new Integer(i), new Boolean(z), new Integer(i2)});
        }
        // When z is true the module's exit animation is returned, otherwise its enter animation;
        // either way a null module throws here.
        if (z) {
            return this.mModule.getExitAnimation();
        }
        return this.mModule.getEnterAnimation();
    }

    public final void complete(JoinBuilder joinBuilder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("complete.(Ltb/fsg;)V", new Object[]{this, joinBuilder});
            return;
        }
        // complete is final so that subclasses change behaviour only through onComplete.
        onComplete(joinBuilder);
    }

    /**
     * Default does nothing apart from the patch hook; subclasses override it to consume the
     * JoinBuilder.
     */
    public void onComplete(JoinBuilder joinBuilder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onComplete.(Ltb/fsg;)V", new Object[]{this, joinBuilder});
        }
    }

    public void commit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("commit.()V", new Object[]{this});
        }
    }

    public void rollback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("rollback.()V", new Object[]{this});
        }
    }

    /**
     * Final entry point; subclasses react through onStateUpdated, which receives the same key and
     * value unchanged.
     */
    public final void stateUpdated(String str, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("stateUpdated.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, str, obj});
            return;
        }
        onStateUpdated(str, obj);
    }

    public void onStateUpdated(String str, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStateUpdated.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, str, obj});
        }
    }

    public void saveDraft(DraftHolder draftHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("saveDraft.(Lcom/taobao/taopai/business/draft/b;)V", new Object[]{this, draftHolder});
        }
    }

    /**
     * Default does nothing; subclasses interpret the int and object to rebuild their state.
     */
    public void restoreDraft(int i, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("restoreDraft.(ILjava/lang/Object;)V", new Object[]{this, new Integer(i), obj});
        }
    }

    // Instant-patch entry point for super calls; only onCreate(Bundle) is supported.
    public static Object ipc$super(CustomFragment fragment, String name, Object... args) throws InstantReloadException {
        // Only the hash is compared, not the string itself; any other hash throws
        // InstantReloadException.
        if (name.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/container/module/fragment/CustomFragment"));
        }
        fragment.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Lets the static ipc$super reach Fragment.onCreate, which a static method cannot call through
     * super.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
