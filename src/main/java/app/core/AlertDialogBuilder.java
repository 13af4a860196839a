/*
 * Describes a confirm-style alert dialog with chainable setters and supplies a default
 * implementation. That implementation inflates one fixed layout in its constructor, keeps
 * references to the title, message and two button views, and installs the layout as the dialog's
 * content. Each setter writes to those views and returns the same builder, so calls can be chained
 * before show(). Clicks on either button go to a single listener that receives the dialog.
 * DismissOnClickListener is a ready-made listener that closes the dialog on either button.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * Alert Dialog 对象
 */
public interface AlertDialogBuilder extends DialogController<AlertDialogBuilder> {

    AlertDialogBuilder setTitleRes(int textResId);

    AlertDialogBuilder setTitle(String title);

    AlertDialogBuilder setMessage(CharSequence message);

    AlertDialogBuilder setCancelButtonText(int cancelResId);

    AlertDialogBuilder setConfirmButtonText(int confirmResId);

    AlertDialogBuilder setButtonListener(DialogButtonListener listener);

    AlertDialogBuilder setCancelable(boolean cancelable);

    class AlertDialogBuilderImpl implements AlertDialogBuilder {

        /**
         * The context is kept so that the resource-id setters can resolve strings after
         * construction.
         */
        private Context context;
        private Dialog dialog;
        private DialogButtonListener buttonListener;

        private View contentView;
        private View confirmContainer;
        private View titleContainer;
        private ImageView titleIcon;
        private TextView titleText;
        private View titleSplitLine;
        private TextView messageText;
        private Button cancelButton;
        private Button confirmButton;

        public AlertDialogBuilderImpl(Context context) {
            this.context = context;
            this.dialog = new Dialog(context, R.style.ACK_Dialog);
            // The layout is inflated with the application context and no parent, so its attributes
            // resolve against the application's context rather than the one passed in; the dialog
            // itself still uses the passed context.
            this.contentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.ack_dialog_comfirm, null);
            this.confirmContainer = contentView.findViewById(R.id.ack_dialog_confirm_container);
            this.titleContainer = contentView.findViewById(R.id.ack_dialog_confirm_title_container);
            this.titleIcon = (ImageView) contentView.findViewById(R.id.ack_dialog_confirm_title_icon);
            this.titleText = (TextView) contentView.findViewById(R.id.ack_dialog_confirm_title);
            this.titleSplitLine = contentView.findViewById(R.id.ack_dialog_confirm_title_split_line);
            this.messageText = (TextView) contentView.findViewById(R.id.ack_dialog_confirm_message);
            this.cancelButton = (Button) contentView.findViewById(R.id.ack_dialog_confirm_bnt_cancel);
            this.confirmButton = (Button) contentView.findViewById(R.id.ack_dialog_confirm_bnt_sure);

            // Each of the eight views is passed with a fixed key to CartConfigLookup.exposeView.
            // This happens before the layout is installed in the dialog.
            setViewTags();

            this.dialog.setContentView(contentView);
        }

        private void setViewTags() {
            CartConfigLookup.exposeView(confirmContainer, "cart_confirm_dialog_container");
            CartConfigLookup.exposeView(titleContainer, "cart_confirm_dialog_title_container");
            CartConfigLookup.exposeView(titleIcon, "cart_confirm_dialog_title_icon");
            CartConfigLookup.exposeView(titleText, "cart_confirm_dialog_title");
            CartConfigLookup.exposeView(titleSplitLine, "cart_confirm_dialog_title_split_line");
            CartConfigLookup.exposeView(messageText, "cart_confirm_dialog_message");
            CartConfigLookup.exposeView(cancelButton, "cart_confirm_dialog_cancel_btn");
            CartConfigLookup.exposeView(confirmButton, "cart_confirm_dialog_confirm_btn");
        }

        @Override
        public Dialog getDialog() {
            return dialog;
        }

        @Override
        public AlertDialogBuilder setTitle(String title) {
            // dialog is always assigned in the constructor, so in practice these guards only skip
            // the call when a findViewById lookup returned null. In that case the setter does
            // nothing and still returns the builder.
            if (dialog != null && titleText != null) {
                titleText.setText(title);
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setTitleRes(int textResId) {
            if (dialog != null && titleText != null) {
                titleText.setText(context.getString(textResId));
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setMessage(CharSequence message) {
            if (dialog != null && messageText != null) {
                messageText.setText(message);
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setCancelButtonText(int cancelResId) {
            if (dialog != null && cancelButton != null) {
                cancelButton.setText(context.getString(cancelResId));
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setConfirmButtonText(int confirmResId) {
            if (dialog != null && confirmButton != null) {
                confirmButton.setText(context.getString(confirmResId));
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setButtonListener(DialogButtonListener listener) {
            // Both buttons get fresh click handlers that read the stored listener only when
            // clicked, so calling this again redirects both buttons. The dialog is not closed
            // automatically; the listener must dismiss it, as DismissOnClickListener does.
            if (dialog != null) {
                this.buttonListener = listener;
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonListener.onCancel(dialog);
                    }
                });
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonListener.onConfirm(dialog);
                    }
                });
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setCancelable(boolean cancelable) {
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return this;
        }

        @Override
        public void show() {
            if (dialog != null) {
                // Exceptions from show(), for example when the window cannot be attached to a
                // finished activity, are swallowed. The caller then sees no failure and the dialog
                // simply stays hidden.
                try {
                    dialog.show();
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        @Override
        public void dismiss() {
            // Only a dialog that is showing is dismissed, so calling this before show() or twice
            // in a row does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 弹框中按钮的监听器
     */
    interface DialogButtonListener {
        /**
         * Both callbacks receive the dialog as a DialogInterface, so a listener can close it
         * without holding a reference to the builder.
         */
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    /**
     * 点击按钮时，dismiss按钮所在弹框的监听器实现
     */
    class DismissOnClickListener implements DialogButtonListener {

        @Override
        public void onConfirm(DialogInterface dialog) {
            // Both buttons close the dialog, so whichever is tapped the result looks the same to
            // the user.
            dialog.dismiss();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
        }
    }
}
