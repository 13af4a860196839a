// Stand-in for the UI kit's material dialog (com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog): a plain dialog with its text, its custom view and up to two buttons; a button calls its callback, then closes the dialog.
package com.taobao.uikit.extend.component.unify.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.component.unify.TBButtonType;

public class TBMaterialDialog extends Dialog {
    private final Builder builder;
    private final TextView contentView;

    TBMaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setOnDismissListener(builder.dismissListener);
        setOnCancelListener(builder.cancelListener);
        if (builder.title != null) {
            setTitle(builder.title);
        }
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!builder.cardDialog) {
            // a card dialog is its custom view alone, with no frame of its own
            root.setBackgroundColor(builder.backgroundColor);
            int padding = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);
        }
        contentView = new TextView(builder.context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setText(builder.content);
        contentView.setVisibility(builder.content != null ? View.VISIBLE : View.GONE);
        root.addView(contentView);
        if (builder.customView != 0) {
            LayoutInflater.from(builder.context).inflate(builder.customView, root, true);
        }
        if (builder.customViewObject != null) {
            root.addView(builder.customViewObject);
        }
        if (builder.items != null) {
            for (int i = 0; i < builder.items.length; i++) {
                root.addView(row(builder.items[i], i));
            }
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (builder.negativeText != null) {
            buttons.addView(button(builder.negativeText, builder.negativeType, DialogAction.NEGATIVE));
        }
        if (builder.positiveText != null) {
            buttons.addView(button(builder.positiveText, builder.positiveType, DialogAction.POSITIVE));
        }
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(CharSequence text, TBButtonType type, final DialogAction action) {
        Button button = new Button(builder.context);
        button.setText(text);
        // the main button is orange with white text, a secondary one light grey with dark text
        boolean secondary = type == TBButtonType.SECONDARY;
        button.setBackgroundColor(secondary ? Color.LTGRAY : Color.rgb(0xFF, 0x50, 0x00));
        button.setTextColor(secondary ? Color.DKGRAY : Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
                if (callback != null) {
                    callback.onClick(TBMaterialDialog.this, action);
                }
                dismiss();
            }
        });
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private TextView row(final TBSimpleListItem item, final int which) {
        TextView row = new TextView(builder.context);
        row.setTextColor(Color.DKGRAY);
        row.setText(item.getText());
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.itemsCallback != null) {
                    builder.itemsCallback.onSelection(TBMaterialDialog.this, v, which, item);
                }
                dismiss();
            }
        });
        return row;
    }

    /** The dialog's text, shown above its custom view. */
    public void setMessage(CharSequence message) {
        contentView.setText(message);
        contentView.setVisibility(View.VISIBLE);
    }

    public Builder getBuilder() {
        return builder;
    }

    public interface SingleButtonCallback {
        void onClick(TBMaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(TBMaterialDialog dialog, View itemView, int which, TBSimpleListItem item);
    }

    public static class Builder {
        final Context context;
        boolean cancelable = true;
        CharSequence content;
        CharSequence title;
        int customView;
        View customViewObject;
        boolean cardDialog;
        int backgroundColor = Color.WHITE;
        CharSequence positiveText;
        CharSequence negativeText;
        TBButtonType positiveType = TBButtonType.NORMAL;
        TBButtonType negativeType = TBButtonType.SECONDARY;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        TBSimpleListItem[] items;
        ListCallback itemsCallback;
        DialogInterface.OnDismissListener dismissListener;
        DialogInterface.OnCancelListener cancelListener;

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /** Rows of a list dialog; a tap on one calls itemsCallback, then closes the dialog. */
        public Builder items(TBSimpleListItem[] items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.itemsCallback = callback;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder theme(Theme theme) {
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int textRes) {
            this.content = context.getText(textRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customView = layoutRes;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customViewObject = view;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder cardDialog(boolean cardDialog) {
            this.cardDialog = cardDialog;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveType(TBButtonType type) {
            this.positiveType = type;
            return this;
        }

        public Builder negativeType(TBButtonType type) {
            this.negativeType = type;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public TBMaterialDialog build() {
            return new TBMaterialDialog(this);
        }

        public TBMaterialDialog show() {
            TBMaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
