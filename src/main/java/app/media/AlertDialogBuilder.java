/*
 * Builds a confirm/cancel dialog through chained setters, each returning the same instance. The
 * implementation does all view work in its constructor: it inflates one fixed layout, finds the
 * title, message and button views, passes each to ViewIdBinder with a string key, and installs the
 * layout in a Dialog styled ACK_Dialog. Later setters only write text onto those views.
 * setButtonListener stores a listener that both buttons call on click. show and dismiss then act
 * on that same Dialog.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;

public interface AlertDialogBuilder extends BaseDialog<AlertDialogBuilder>{

    AlertDialogBuilder setTitleResId(int titleResId);

    AlertDialogBuilder setTitle(String title);

    AlertDialogBuilder setMessage(CharSequence text);

    AlertDialogBuilder setCancelButtonText(int text);

    AlertDialogBuilder setConfirmButtonText(int text);

    AlertDialogBuilder setButtonListener(ButtonListener listener);

    AlertDialogBuilder setCancelable(boolean cancel);


    /**
     * Callbacks for the two buttons. Each receives the dialog so the handler can dismiss it or act
     * on it.
     */
    interface ButtonListener{
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    /**
     * Ready-made listener for callers that only need either button to close the dialog.
     */
    class DismissButtonListener implements ButtonListener{

        @Override
        public void onConfirm(DialogInterface dialog) {
            dialog.dismiss();
        }

        @Override
        public void onCancel(DialogInterface dialog){
            dialog.dismiss();
        }
    }

    class AlertDialogBuilderImpl implements AlertDialogBuilder{

        private Context context;

        private Dialog dialog;
        private ButtonListener listener;

        private View contentView;

        private View confirmContainer;
        private View titleContainer;
        private ImageView titleIcon;
        private TextView titleView;
        private View titleSplitLine;
        private TextView messageView;
        private Button cancelButton;
        private Button confirmButton;

        /**
         * Everything is built here, so every setter works on views that already exist. The context
         * is kept so the setters can turn string resource ids into text.
         */
        public AlertDialogBuilderImpl(Context context){
            this.context = context;

            dialog = new Dialog(context, R.style.ACK_Dialog);
            // Inflated with no parent; the Dialog becomes the parent through setContentView below.
            contentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.ack_dialog_comfirm, null);

            confirmContainer = contentView.findViewById(R.id.ack_dialog_confirm_container);
            titleContainer = contentView.findViewById(R.id.ack_dialog_confirm_title_container);
            titleIcon = (ImageView)contentView.findViewById(R.id.ack_dialog_confirm_title_icon);
            titleView = (TextView) contentView.findViewById(R.id.ack_dialog_confirm_title);
            titleSplitLine = contentView.findViewById(R.id.ack_dialog_confirm_title_split_line);
            messageView = (TextView)contentView.findViewById(R.id.ack_dialog_confirm_message);
            cancelButton = (Button) contentView.findViewById(R.id.ack_dialog_confirm_bnt_cancel);
            confirmButton = (Button) contentView.findViewById(R.id.ack_dialog_confirm_bnt_sure);

            // Runs after every findViewById lookup, so each field passed to ViewIdBinder already
            // holds its view.
            bindViews();

            dialog.setContentView(contentView);
        }

        private void bindViews(){
            ViewIdBinder.bind(confirmContainer, "cart_confirm_dialog_container");
            ViewIdBinder.bind(titleContainer, "cart_confirm_dialog_title_container");
            ViewIdBinder.bind(titleIcon, "cart_confirm_dialog_title_icon");
            ViewIdBinder.bind(titleView, "cart_confirm_dialog_title");
            ViewIdBinder.bind(titleSplitLine, "cart_confirm_dialog_title_split_line");
            ViewIdBinder.bind(messageView, "cart_confirm_dialog_message");
            ViewIdBinder.bind(cancelButton, "cart_confirm_dialog_cancel_btn");
            ViewIdBinder.bind(confirmButton, "cart_confirm_dialog_confirm_btn");
        }

        @Override
        public Dialog getDialog() {
            return dialog;
        }

        @Override
        public AlertDialogBuilder setTitle(String title) {
            // The constructor always assigns dialog, so in practice this guard only skips when the
            // layout has no title view and findViewById returned null.
            if (null != dialog && null != titleView) {
                titleView.setText(title);
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setTitleResId(int titleResId) {
            if (null != dialog && null != titleView) {
                // getString throws if titleResId does not name a string resource.
                titleView.setText(context.getString(titleResId));
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setMessage(CharSequence text) {
            if (null != dialog && null != messageView) {
                messageView.setText(text);
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setCancelButtonText(int text) {
            if (null != dialog && null != cancelButton) {
                cancelButton.setText(context.getString(text));
            }
            return this;
        }

        @Override
        public AlertDialogBuilder setConfirmButtonText(int text) {
            if (null != dialog && null != confirmButton) {
                confirmButton.setText(context.getString(text));
            }
            return this;
        }

        /**
         * Until this is called, neither button has a click handler, so tapping them does nothing.
         */
        @Override
        public AlertDialogBuilder setButtonListener(ButtonListener l) {

            if (dialog != null) {
                this.listener = l;

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read from the field at click time rather than captured
                        // from l. A later setButtonListener call therefore changes what both
                        // buttons do.
                        listenerOf(AlertDialogBuilderImpl.this).onCancel(dialogOf(AlertDialogBuilderImpl.this));
                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listenerOf(AlertDialogBuilderImpl.this).onConfirm(dialogOf(AlertDialogBuilderImpl.this));
                    }
                });
            }

            return this;
        }

        @Override
        public AlertDialogBuilder setCancelable(boolean flag) {
            if (dialog != null) {
                dialog.setCancelable(flag);
            }
            return this;
        }

        @Override
        public void show() {
            // Any exception from Dialog.show is swallowed. show never throws; the dialog just
            // stays hidden.
            if (dialog != null) {
                try {
                    dialog.show();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void dismiss() {
            // When the dialog is not showing, this is a no-op, so calling dismiss repeatedly is
            // harmless.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Static accessors that the anonymous click handlers use to reach the enclosing instance's
         * fields.
         */
        public static android.app.Dialog dialogOf(AlertDialogBuilderImpl dialog){
            return dialog.dialog;
        }
        public static  ButtonListener listenerOf(AlertDialogBuilderImpl dialog){
            return dialog.listener;
        }

    }
}
