package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The purchase pages' confirm dialog (written from its caller, PartSuccessHandler): a title, a
 * message, and a positive and a negative button whose listeners are handed the dialog.
 */
public class ConfirmDialog {

    public interface OkListener {
        void onClick(ConfirmDialog dialog);
    }

    public interface CancelListener {
        void onClick(ConfirmDialog dialog);
    }

    private final Context context;
    private String titleText;
    private String messageText;
    private String positiveText;
    private String negativeText;
    private OkListener okListener;
    private CancelListener cancelListener;
    private AlertDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void showDialog() {
        dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(messageText)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (okListener != null) {
                            okListener.onClick(ConfirmDialog.this);
                        }
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (cancelListener != null) {
                            cancelListener.onClick(ConfirmDialog.this);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
