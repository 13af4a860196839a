/*
 * Shows a dialog with a message line and a vertical list of tappable option rows, each carrying an
 * integer code that is reported through sendResult when tapped. Builder collects the message,
 * options, window feature and cancel-on-touch flag and writes them into an argument Bundle under
 * the KEY_ constants, and onCreateView reads the same keys back. Each row stores its Option as the
 * view tag so onClick can recover the code. onResume then sizes the dialog window after the view
 * exists.
 */
package com.taobao.taopai.business.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.ui.common.FragmentBuilder;
import com.taobao.taopai.business.ui.common.ResponseDialogFragment;

import java.util.ArrayList;

import tb.Logger2;

public class OptionDialogFragment extends ResponseDialogFragment implements View.OnClickListener {
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_OPTION_LIST = "option-list";
    public static final String KEY_REQUEST_WINDOW_FEATURE = "request-window-feature";
    public static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "canceled-on-touch-outside";

    /**
     * Fields are parceled in the order message, code, iconResId, and createFromParcel must read
     * them back in that order; Java evaluates constructor arguments left to right, so the two
     * readInt calls fill code and then iconResId.
     */
    public static class Option implements Parcelable {

        public String message;
        public int code;
        public int iconResId;

        public Option(String message, int code, int iconResId) {
            this.message = message;
            this.code = code;
            this.iconResId = iconResId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(message);
            dest.writeInt(code);
            dest.writeInt(iconResId);
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {

            @Override
            public Option createFromParcel(Parcel source) {
                return new Option(
                        source.readString(), source.readInt(), source.readInt());
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.taopai_option_dialog_container,
                container, false);

        Bundle bundle = getArguments();
        String message = bundle.getString(KEY_MESSAGE);
        TextView tv = view.findViewById(R.id.tv_message);
        tv.setText(message);

        // This is null when the builder had no options, because addExtras skips an empty list, so
        // the loop is guarded.
        ArrayList<Option> options = bundle.getParcelableArrayList(KEY_OPTION_LIST);
        if(options != null) {
            for(int i = 0; i < options.size(); i++) {
                // Only the final row hides its divider line; with three options, i == 2 is the
                // last.
                boolean isLast = (i == options.size() - 1);
                addOption(inflater, view, options.get(i), isLast);
            }
        }

        // Read as Object and checked with instanceof because the key exists only when the builder
        // set it; a missing key yields null, fails the check and leaves the dialog's default.
        Object requestWindowFeature = bundle.get(KEY_REQUEST_WINDOW_FEATURE);
        if(requestWindowFeature instanceof Integer) {
            getDialog().requestWindowFeature((int) requestWindowFeature);
        }

        Object canceledOnTouchOutside = bundle.get(KEY_CANCELED_ON_TOUCH_OUTSIDE);
        if(canceledOnTouchOutside instanceof Boolean) {
            getDialog().setCanceledOnTouchOutside((boolean) canceledOnTouchOutside);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getDialog().getWindow() != null) {
            // The window takes 90% of the screen width, truncated to int; a 1080 px wide screen
            // gives 972 px, with height wrapping the content.
            getDialog().getWindow().setLayout((int) (DisplayUtils2.getScreenWidth(getContext()) * 0.9),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The window's default background is replaced with a transparent one, so only the
            // inflated layout draws a background.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void addOption(LayoutInflater inflater, LinearLayout container, Option option, boolean isLast) {
        View view = inflater.inflate(R.layout.taopai_option_dialog_item, container, false);
        // The tag is how onClick maps a tapped row back to its Option and code.
        view.setTag(option);

        TextView tv = view.findViewById(R.id.tv_option);
        tv.setText(option.message);
        // The icon goes on the left of the text; an iconResId of 0 shows no icon.
        tv.setCompoundDrawablesWithIntrinsicBounds(option.iconResId, 0, 0, 0);
        // Converts 20 dp to pixels for the gap between icon and text.
        tv.setCompoundDrawablePadding(DensityUtil2.dip2px(getContext(), 20.0F));

        View optionLine = view.findViewById(R.id.option_line);

        if (isLast) {
            optionLine.setVisibility(View.GONE);
        } else {
            optionLine.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(this);
        container.addView(view);
    }

    /**
     * Committing with state loss avoids an exception when the host has already saved its state, at
     * the cost that this add may not survive a state restore.
     */
    public void showAllowingStateLoss(final FragmentManager fragmentManager, final String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // ignore clicks that arrive while the fragment is not resumed
        if(!isResumed()) {
            Logger2.d("OptionDialogFragment", "fragment is not resumed, dropping the dialog event");
            return;
        }

        // Rows built by addOption always carry a tag, but a view without one skips the result and
        // still dismisses.
        Option option = (Option) v.getTag();
        if(option != null) {
            sendResult(option.code,null);
        }

        // Dismissal also allows state loss, matching showAllowingStateLoss.
        dismissAllowingStateLoss();
    }

    public static class Builder extends FragmentBuilder<OptionDialogFragment> {
        private String message;
        private ArrayList<Option> options;
        /**
         * Boxed types let null mean "not set", so addExtras can leave the key out and the dialog
         * keeps its default.
         */
        private Integer requestWindowFeature;
        private Boolean canceledOnTouchOutside;

        public Builder() {
            options = new ArrayList<>();
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder addOption2(Option option) {
            options.add(option);
            return this;
        }

        public Builder setRequestWindowFeature(int requestWindowFeature) {
            this.requestWindowFeature = requestWindowFeature;
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        @Override
        public void addExtras(Bundle bundle) {
            super.addExtras(bundle);
            if(message != null) {
                bundle.putString(KEY_MESSAGE, message);
            }
            // An empty list is left out rather than written, which onCreateView reads as null and
            // shows no rows.
            if(options != null && !options.isEmpty()) {
                bundle.putParcelableArrayList(KEY_OPTION_LIST, options);
            }
            if(requestWindowFeature != null) {
                bundle.putInt(KEY_REQUEST_WINDOW_FEATURE, requestWindowFeature);
            }
            if(canceledOnTouchOutside != null) {
                bundle.putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
            }
        }

        /**
         * Returns a fragment without arguments; addExtras supplies them.
         */
        public OptionDialogFragment build() {
            return new OptionDialogFragment();
        }

        @Override
        public OptionDialogFragment newFragment() {
            // Returns a new, argument-free instance on each call.
            return build();
        }
    }
}
