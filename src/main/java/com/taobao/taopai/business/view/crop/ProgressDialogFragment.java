/*
 * Blocking progress dialog shown while the crop screen loads or saves an image. It inflates a
 * layout whose progress bar is tinted with the accent colour, and it configures the Dialog to have
 * no title and a transparent background. The dialog cannot be dismissed by touch, the back key or
 * the search key, so it closes only when code removes the fragment. The static $ipChange hook,
 * when set, takes over each method that checks it, and ipc$super gives the hook access to the
 * superclass onCreateDialog.
 */
package com.taobao.taopai.business.view.crop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ProgressDialogFragment extends DialogFragment {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "ProgressDialogFragment";

    /**
     * New instance with an empty arguments Bundle; the caller adds it under its own tag.
     */
    public static ProgressDialogFragment getInstance() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ProgressDialogFragment) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/taopai/business/view/crop/ProgressDialogFragment;", new Object[0]);
        }

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // SRC_IN replaces the indeterminate drawable's colours with the accent colour while
        // keeping its shape.
        View rootView = inflater.inflate(R.layout.taopai_fragment_progress_dialog, null, false);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.taopai_color_accent), PorterDuff.Mode.SRC_IN);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Dialog) $ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
        }
        // The base dialog is adjusted before it is shown. requestFeature must come before the
        // window's content is set, which happens later when the fragment's view is attached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // These two calls block cancelling by the back key and by outside taps; the key listener
        // below also swallows the back and search keys.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    return (Boolean) $ipChange.ipc$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", new Object[]{this, dialog, new Integer(keyCode), event});
                }
                // Returning true marks the key as handled, so the back key is consumed; any other
                // key returns false and gets its default handling.
                return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
        return dialog;
    }

    /**
     * Only one signature is known. When its hashCode matches, this returns the superclass
     * onCreateDialog result; any other signature throws InstantReloadException.
     */
    public static Object ipc$super(ProgressDialogFragment fragment, String methodSignature, Object... args)
            throws InstantReloadException {
        if (methodSignature.hashCode() != -864389723) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/taopai/business/view/crop/ProgressDialogFragment"));
        }
        return fragment.super$onCreateDialog((Bundle) args[0]);
    }

    private Dialog super$onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
