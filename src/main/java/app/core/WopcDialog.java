/*
 * Shows a non-cancelable dialog with cancel and grant buttons and a description text, and reports
 * the choice to a DialogCallback. getInstance hands out one shared object, and show does nothing
 * while its dialog is on screen. A button click or a first back press calls the callback and then
 * dismiss. dismiss clears the dialog field, so the next show inflates a new layout and builds a
 * new AlertDialog with that call's context.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

@SuppressLint({"NewApi"})
public class WopcDialog {

    public static transient volatile IpChange $ipChange;

    // Set by getInstance on first use and reused after.
    public static WopcDialog instance;

    // Null before the first show and after every dismiss; set while a dialog built by show exists.
    private AlertDialog dialog;

    public interface DialogCallback {
        void onCancel();

        void onGrant();
    }

    public static WopcDialog getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WopcDialog) ipChange.ipc$dispatch("a.()Ltb/enx;", new Object[0]);
        }
        if (instance == null) {
            instance = new WopcDialog();
        }
        return instance;
    }

    public void show(Context context, String desc, String extra, final DialogCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ltb/enx$b;)V", new Object[]{this, context, desc, extra, callback});
        } else if (this.dialog == null || !this.dialog.isShowing()) {
            // When a dialog exists but is not showing, its window's decor view is reused and
            // rebound instead of inflating the layout again.
            View layout = this.dialog == null ? View.inflate(context, R.layout.wopc_dialog, null) : this.dialog.getWindow().getDecorView();
            // Binds the texts and click listener on the view before the dialog is created or
            // shown, so this call's callback takes effect.
            bindButtons(layout, context, desc, extra, callback);
            if (this.dialog == null) {
                this.dialog = new AlertDialog.Builder(context, R.style.WOPC_Dialog).create();
            }
            // Not cancelable and not closed by outside touches, so the dialog leaves the screen
            // through the buttons, the key listener or dismiss.
            this.dialog.setCancelable(false);
            this.dialog.show();
            // AlertDialog builds its own content during its first show, so the layout is placed on
            // the window after show to take its place.
            this.dialog.getWindow().setContentView(layout);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                public static transient volatile IpChange $ipChange;

                @Override // android.content.DialogInterface.OnKeyListener
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ((Boolean) ipChange.ipc$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", new Object[]{this, dialog, Integer.valueOf(keyCode), event})).booleanValue();
                    } else if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
                        // Returning false on both paths leaves every key to the dialog's normal
                        // handling, which does not cancel it because it is not cancelable.
                        return false;
                    } else {
                        // Reports a back press to the callback as a cancel, then dismisses. Only
                        // the first press acts, because repeats are filtered out.
                        callback.onCancel();
                        WopcDialog.this.dismiss();
                        return false;
                    }
                }
            });
        }
    }

    private void bindButtons(View view, Context context, String desc, String extra, DialogCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ltb/enx$b;)V", new Object[]{this, view, context, desc, extra, callback});
            return;
        }
        TextView cancel = (TextView) view.findViewById(R.id.wopc_dialog_btn_cancel);
        TextView grant = (TextView) view.findViewById(R.id.wopc_dialog_btn_grant);
        ((TextView) view.findViewById(R.id.wopc_dialog_description)).setText(extra);
        // One listener serves both buttons and tells them apart by view id.
        ButtonClickListener listener = new ButtonClickListener(callback, context);
        cancel.setOnClickListener(listener);
        grant.setOnClickListener(listener);
    }

    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Cleared even when the dialog was not showing, so the next show starts from a fresh
        // layout and dialog.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }

    // Inner listener bound to its WopcDialog, so a click can dismiss the dialog that owns the
    // buttons.
    public class ButtonClickListener implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;

        public DialogCallback callback;
        public Context context;

        public ButtonClickListener(DialogCallback callback, Context context) {
            this.callback = callback;
            this.context = context;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            int id = v.getId();
            // Each button click sends its own event, cancel to onCancel and grant to onGrant.
            if (id == R.id.wopc_dialog_btn_cancel) {
                this.callback.onCancel();
            } else if (id == R.id.wopc_dialog_btn_grant) {
                this.callback.onGrant();
            }
            // Runs after either button and for any other view id, so every click closes the
            // dialog.
            WopcDialog.this.dismiss();
        }
    }
}
