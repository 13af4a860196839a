/*
 * Builds a two-button confirmation dialog whose message, button labels and click listeners are
 * held in public fields and copied onto the inflated views. Setters may be called before or after
 * the view exists: each one stores its value and, once onCreateView has looked up the views, also
 * pushes it straight to the matching view. onCreate fixes a title-less style, and onResume sizes
 * the window and blocks back-press and outside-touch cancellation. Every method first checks the
 * static $ipChange field and, when it holds an instance, hands the call to it and skips its own
 * body; ipc$super lets that instance reach the superclass onCreate and onResume.
 */
package com.taobao.homeai.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class AlertDialogFragment extends DialogFragment {
    /**
     * Null by default, so each instanceof check fails and the method bodies run; when set, every
     * method forwards to it with a descriptor string naming itself.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These view references stay null until onCreateView runs; the setters use that null to decide
     * whether to only store a value or also update the screen.
     */
    private Button mCancelBtn;
    private Button mConfirmBtn;
    private TextView mMessageTv;
    /**
     * Values kept here last until the view is built, where onCreateView copies all five onto the
     * views.
     */
    public CharSequence message;
    public String confirmText;
    public String cancelText;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    /**
     * Returns this so calls can be chained, e.g. new
     * AlertDialogFragment().setMessage(m).setConfirmText(t); the other four setters follow the
     * same pattern.
     */
    public AlertDialogFragment setMessage(CharSequence message) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (AlertDialogFragment) ipChange.ipc$dispatch("setMessage.(Ljava/lang/CharSequence;)Lcom/taobao/homeai/dialog/AlertDialogFragment;", new Object[]{this, message});
        }
        this.message = message;
        if (this.mMessageTv != null) {
            this.mMessageTv.setText(message);
        }
        return this;
    }

    public AlertDialogFragment setConfirmText(String confirmText) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (AlertDialogFragment) ipChange.ipc$dispatch("setConfirmText.(Ljava/lang/String;)Lcom/taobao/homeai/dialog/AlertDialogFragment;", new Object[]{this, confirmText});
        }
        this.confirmText = confirmText;
        if (this.mConfirmBtn != null) {
            this.mConfirmBtn.setText(confirmText);
        }
        return this;
    }

    public AlertDialogFragment setCancelText(String cancelText) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (AlertDialogFragment) ipChange.ipc$dispatch("setCancelText.(Ljava/lang/String;)Lcom/taobao/homeai/dialog/AlertDialogFragment;", new Object[]{this, cancelText});
        }
        this.cancelText = cancelText;
        if (this.mCancelBtn != null) {
            this.mCancelBtn.setText(cancelText);
        }
        return this;
    }

    public AlertDialogFragment setConfirmListener(View.OnClickListener confirmListener) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (AlertDialogFragment) ipChange.ipc$dispatch("setConfirmListener.(Landroid/view/View$OnClickListener;)Lcom/taobao/homeai/dialog/AlertDialogFragment;", new Object[]{this, confirmListener});
        }
        this.confirmListener = confirmListener;
        if (this.mConfirmBtn != null) {
            this.mConfirmBtn.setOnClickListener(confirmListener);
        }
        return this;
    }

    public AlertDialogFragment setCancelListener(View.OnClickListener cancelListener) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (AlertDialogFragment) ipChange.ipc$dispatch("setCancelListener.(Landroid/view/View$OnClickListener;)Lcom/taobao/homeai/dialog/AlertDialogFragment;", new Object[]{this, cancelListener});
        }
        this.cancelListener = cancelListener;
        if (this.mCancelBtn != null) {
            this.mCancelBtn.setOnClickListener(cancelListener);
        }
        return this;
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The theme is applied here because setStyle
        // only takes effect before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UIKAlertDialog);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        if (getDialog() != null) {
            Resources resources = getResources();
            // Width and height come from dimension resources converted to pixels, and are
            // reapplied on every resume because the window layout is set here and nowhere else in
            // this class.
            int dialogWidth = resources.getDimensionPixelSize(R.dimen.uik_alert_dialog_width);
            Resources resources2 = getResources();
            int dialogHeight = resources2.getDimensionPixelSize(R.dimen.uik_alert_dialog_height);
            // The window can be absent, in which case only the cancel flags below are set.
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
            }
            // With both flags false neither the back key nor a touch outside closes the dialog,
            // and this class never dismisses it itself, so closing has to happen inside the
            // listeners the caller supplies.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The layout must contain views with ids message, cancel_btn and confirm_btn; the casts
        // and the calls below assume all three are found.
        View dialogLayout = inflater.inflate(R.layout.uik_alert_dialog, container);
        this.mMessageTv = (TextView) dialogLayout.findViewById(R.id.message);
        this.mCancelBtn = (Button) dialogLayout.findViewById(R.id.cancel_btn);
        this.mConfirmBtn = (Button) dialogLayout.findViewById(R.id.confirm_btn);
        // Applies whatever the setters stored earlier; a setter called after this point updates
        // these views directly instead.
        this.mMessageTv.setText(this.message);
        this.mConfirmBtn.setText(this.confirmText);
        this.mCancelBtn.setText(this.cancelText);
        this.mConfirmBtn.setOnClickListener(this.confirmListener);
        this.mCancelBtn.setOnClickListener(this.cancelListener);
        return dialogLayout;
    }

    // Routes a patched method's super call, selected by the method's hash code
    public static Object ipc$super(AlertDialogFragment fragment, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        // Any name other than the two recognised hash codes throws InstantReloadException; the
        // second hash code leads to onCreate and the first to onResume.
        if (hashCode != -1512649357) {
            if (hashCode != -641568046) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/dialog/AlertDialogFragment"));
            }
            fragment.super$onCreate((Bundle) args[0]);
            return null;
        }
        fragment.super$onResume();
        return null;
    }

    /**
     * Private bridges to the superclass implementations, which ipc$super cannot call directly from
     * a static method.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
