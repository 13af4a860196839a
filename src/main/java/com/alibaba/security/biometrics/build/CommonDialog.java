/*
 * Popup dialog built through a Builder that gathers text, button labels, listeners, colors and
 * cancel flags. create() hands the builder to the constructor, which inflates the layout,
 * stretches the window to full width with wrapped height in the center, sets up the views and
 * shows the dialog right away, so making a CommonDialog also shows it. Empty or null text hides
 * its view: content starts null and both button labels start as "", so only the parts that were
 * set are shown.
 */
package com.alibaba.security.biometrics.build;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * General Popup Dialog.
 */
public class CommonDialog {
    
    public Dialog dialog;

    public CommonDialog(Builder builder) {
        this.dialog = new Dialog(builder.context);
        // Android requires this before setContentView; calling it later throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(builder.context);
        View contentView = inflater.inflate(R.layout.rp_face_dialog, null);
        dialog.setContentView(contentView);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the window's current attributes first, so only width, height and gravity change.
        params.copyFrom(dialog.getWindow()
                              .getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow()
              .setAttributes(params);

        TextView contentText = (TextView) contentView.findViewById(R.id.abfl_dialog_content_text);
        Button positiveBtn = (Button) contentView.findViewById(R.id.abfl_dialog_positive_btn);
        Button negativeBtn = (Button) contentView.findViewById(R.id.abfl_dialog_negative_btn);
        
        // These colors come from resources in the Builder constructor unless setTextColors
        // replaced them.
        contentText.setTextColor(builder.contentColor);
        positiveBtn.setTextColor(builder.positiveColor);
        negativeBtn.setTextColor(builder.negativeColor);

        // TextUtils.isEmpty is true for both null and "", so a builder with no content hides the
        // text view.
        if (TextUtils.isEmpty(builder.content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(builder.content);
        }
        if (TextUtils.isEmpty(builder.positiveText)) {
            positiveBtn.setVisibility(View.GONE);
        } else {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setText(builder.positiveText);
            // A click listener is attached only to a visible button; a hidden button has none.
            positiveBtn.setOnClickListener(new PositiveButtonClickListener(this, builder));
        }
        if (TextUtils.isEmpty(builder.negativeText)) {
            negativeBtn.setVisibility(View.GONE);
        } else {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(builder.negativeText);
            negativeBtn.setOnClickListener(new NegativeButtonClickListener(this, builder));
        }

        // Default is cancelable by back press but not by touching outside, from the Builder field
        // values.
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // Shown as the last step, after every view and flag is set.
        dialog.show();
    }

    /**
     * Closes the dialog shown by the constructor; the null check only guards the field, which the
     * constructor always assigns.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    
    /**
     * Builder
     */
    public static class Builder {

        public Context context;
        public String content;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = false;
        public int contentColor;
        public int positiveColor;
        public int negativeColor;
        public String positiveText = "";
        public String negativeText = "";
        /**
         * Default listeners are built with this builder, so a button that was given text but no
         * custom listener still has one.
         */
        public PositiveClickListener positiveListener = new DefaultPositiveListener(this);
        public NegativeClickListener negativeListener = new DefaultNegativeListener(this);

        /**
         * Colors are resolved here, so the context must be able to read resources as soon as the
         * Builder is created.
         */
        public Builder(Context context) {
            this.context = context;
            this.contentColor = ContextCompat.getColor(context, R.color.rpsdk_color_333333);
            this.positiveColor = ContextCompat.getColor(context, R.color.rpsdk_ab_face_dialog_positive);
            this.negativeColor = ContextCompat.getColor(context, R.color.rpsdk_ab_face_dialog_negative);
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable, boolean canceledOnTouchOutside) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTextColors(int contentColor, int positiveColor, int negativeColor) {
            this.contentColor = contentColor;
            this.positiveColor = positiveColor;
            this.negativeColor = negativeColor;
            return this;
        }
        
        /**
         * A null or "" text keeps the button hidden even when a listener is passed.
         */
        public Builder setPositiveButton(String text, PositiveClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, NegativeClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Returns a dialog that is already showing.
         */
        public CommonDialog create() {
            return new CommonDialog(this);
        }
    }

    /**
     * Positive Click Listener.
     */
    public interface PositiveClickListener {
        /**
         * Receives the underlying android Dialog, not the CommonDialog wrapper.
         */
        void onClick(Dialog dialog);
    }

    /**
     * Negative Click Listener.
     */
    public interface NegativeClickListener {
        void onClick(Dialog dialog);
    }

}
