/*
 * Shows a modal loading dialog in the taopaiLoadingProgressDialog style, with an optional message
 * set through setMessage. Touching outside never cancels it, and with interceptBack the dialog
 * becomes its own key listener so that onKey swallows the back key.
 */
package com.taobao.taopai.business.view.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnKeyListener {

    public static volatile transient IpChange $ipChange;

    private final TextView messageView;

    /**
     * Leaves the back key working, because no key listener is registered.
     */
    public LoadingDialog(final Context context) {
        this(context, false);
    }

    public LoadingDialog(final Context context, final boolean interceptBack) {
        super(context, R.style.taopaiLoadingProgressDialog);
        this.setCanceledOnTouchOutside(false);
        final LayoutInflater inflater = this.getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.taopai_dialog_share_loading, null);
        this.messageView = (TextView) contentView.findViewById(R.id.tv_taopai_share_loading_progress);
        this.setContentView(contentView);
        // Only when this is set does onKey take part; otherwise default back handling can dismiss
        // the dialog.
        if (interceptBack) {
            this.setOnKeyListener(this);
        }
    }

    public void setMessage(final String message) {

        // When the static $ipChange hook is set, the call is forwarded through ipc$dispatch and
        // the local body is skipped; each method in these files follows this pattern.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
            return;
        }

        // Visibility is set on each call, before the text, so the message view is shown once any
        // message is given.
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(message);
    }

    @Override public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", new Object[]{this, dialog, new Integer(keyCode), event})).booleanValue();
        }

        // Returning true consumes every back key event, both down and up, so the dialog stays
        // open; other keys fall through to default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        else {
            return true;
        }
    }
}
