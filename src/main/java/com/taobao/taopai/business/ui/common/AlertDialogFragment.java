/*
 * Shows an AppCompat alert dialog built entirely from fragment arguments and reports button clicks
 * back as results. The nested Builder's addExtras writes title, message, button labels, window
 * feature and the touch-outside flag into a bundle. onCreateDialog later reads each of those keys
 * and accepts either a literal String or an Integer string resource. onClick then forwards the
 * clicked button code through sendResult, but only while the fragment is resumed.
 */
package com.taobao.taopai.business.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taobao.homeai.R;

import app.media.Logger7;

public class AlertDialogFragment extends ResponseDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Argument keys are shared by Builder.addExtras and onCreateDialog, so both must use the same
     * names and value types.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_NEUTRAL = "neutral";
    public static final String KEY_NEGATIVE = "negative";
    public static final String KEY_POSITIVE = "positive";
    public static final String KEY_REQUEST_WINDOW_FEATURE = "request-window-feature";
    public static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "canceled-on-touch-outside";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments must return a bundle, since every setting below is read from it.
        Bundle bundle = getArguments();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext(),
                R.style.Theme_AppCompat_Light_Dialog_Alert);
        Object value;
        // Each text key may hold a String or an Integer resource id; any other type, or a missing
        // key, leaves that part unset, so a title resource of 0, which addExtras never writes,
        // shows no title.
        value = bundle.get(KEY_TITLE);
        if (value instanceof String) {
            builder.setTitle((String) value);
        } else if (value instanceof Integer) {
            builder.setTitle((Integer) value);
        }
        value = bundle.get(KEY_MESSAGE);
        if (value instanceof String) {
            builder.setMessage((String) value);
        } else if (value instanceof Integer) {
            builder.setMessage((Integer) value);
        }
        value = bundle.get(KEY_POSITIVE);
        if (value instanceof String) {
            // Every button uses this fragment as listener, so all clicks arrive in onClick.
            builder.setPositiveButton((String) value, this);
        } else if (value instanceof Integer) {
            builder.setPositiveButton((Integer) value, this);
        }
        value = bundle.get(KEY_NEUTRAL);
        if (value instanceof String) {
            builder.setNeutralButton((String) value, this);
        } else if (value instanceof Integer) {
            builder.setNeutralButton((Integer) value, this);
        }
        value = bundle.get(KEY_NEGATIVE);
        if (value instanceof String) {
            builder.setNegativeButton((String) value, this);
        } else if (value instanceof Integer) {
            builder.setNegativeButton((Integer) value, this);
        }
        android.support.v7.app.AlertDialog dialog = builder.create();
        // The window feature and the outside-touch flag are applied to the created dialog, not the
        // builder, and before it is shown, which requestWindowFeature needs.
        value = bundle.get(KEY_REQUEST_WINDOW_FEATURE);
        if (value instanceof Integer) {
            dialog.requestWindowFeature((Integer) value);
        }
        value = bundle.get(KEY_CANCELED_ON_TOUCH_OUTSIDE);
        if (value instanceof Boolean) {
            dialog.setCanceledOnTouchOutside((Boolean) value);
        }
        return dialog;
    }

    /**
     * commitAllowingStateLoss lets this run after the host's state is saved, at the cost that the
     * added dialog may be lost if that state is restored.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private static final String TAG = "AlertDialog";

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!isResumed()) {
            Logger7.logWarning(TAG, "fragment is not resumed, dropping the dialog event");
            return;
        }
        // which is the DialogInterface button constant, for example BUTTON_POSITIVE (-1), passed
        // as the result code with no data.
        sendResult(which, null);
    }

    /**
     * Collects dialog settings and writes them into the argument bundle; a resource id of 0 or a
     * null field means not set and is skipped.
     */
    public static class Builder extends FragmentBuilder {
        private int titleRes;
        private int messageRes;
        private String message;
        private int neutralRes;
        private String neutralText;
        private int negativeRes;
        private String negativeText;
        private int positiveRes;
        private String positiveText;
        /**
         * Boxed so null can mean not set, distinct from any real feature value or false.
         */
        private Integer windowFeature;
        private Boolean canceledOnTouchOutside;

        @Override
        public Fragment newFragment() {
            return build();
        }

        public AlertDialogFragment.Builder setTitle(@StringRes int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public AlertDialogFragment.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialogFragment.Builder setMessage(@StringRes int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public AlertDialogFragment.Builder setPositiveButton(@StringRes int positiveRes) {
            this.positiveRes = positiveRes;
            return this;
        }

        public AlertDialogFragment.Builder setNegativeButton(@StringRes int negativeRes) {
            this.negativeRes = negativeRes;
            return this;
        }

        public AlertDialogFragment.Builder setWindowFeature(int feature) {
            windowFeature = feature;
            return this;
        }

        public AlertDialogFragment.Builder setCanceledOnTouchOutside(boolean onTouchOutside) {
            canceledOnTouchOutside = onTouchOutside;
            return this;
        }

        @Override
        public void addExtras(Bundle bundle) {
            super.addExtras(bundle);

            // Literal text takes precedence over a resource: with both setMessage("Hi") and
            // setMessage(someRes) called, only the String "Hi" is written.
            if (titleRes != 0) {
                bundle.putInt(KEY_TITLE, titleRes);
            }
            if (message != null) {
                bundle.putString(KEY_MESSAGE, message);
            } else if (messageRes != 0) {
                bundle.putInt(KEY_MESSAGE, messageRes);
            }
            if (positiveText != null) {
                bundle.putString(KEY_POSITIVE, positiveText);
            } else if (positiveRes != 0) {
                bundle.putInt(KEY_POSITIVE, positiveRes);
            }
            if (neutralText != null) {
                bundle.putString(KEY_NEUTRAL, neutralText);
            } else if (neutralRes != 0) {
                bundle.putInt(KEY_NEUTRAL, neutralRes);
            }
            if (negativeText != null) {
                bundle.putString(KEY_NEGATIVE, negativeText);
            } else if (negativeRes != 0) {
                bundle.putInt(KEY_NEGATIVE, negativeRes);
            }
            if (windowFeature != null) {
                bundle.putInt(KEY_REQUEST_WINDOW_FEATURE, windowFeature);
            }
            if (canceledOnTouchOutside != null) {
                bundle.putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
            }
        }

        /**
         * Creates the fragment without arguments; its settings reach it only through the bundle
         * that addExtras fills.
         */
        public AlertDialogFragment build() {
            return new AlertDialogFragment();
        }
    }
}
