/*
 * A non-cancelable dialog that shows one message. setMessage stores the text and updates the view
 * only if it already exists, and onCreateView applies the stored text after inflating, so the
 * message can be set before or after showing. onResume sizes the window from the loading dialog
 * dimensions and disables dismissal by back press and outside touch.
 */
package com.taobao.android.publisher.homemv.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;

public class TipDialogFragment extends DialogFragment {

    /**
     * 提示信息
     */
    private String mMessage;
    private TextView mMessageTv;

    public TipDialogFragment setMessage(String message) {
        mMessage = message;
        if (mMessageTv != null) {
            mMessageTv.setText(message);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HomeMVAlertDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            int dialogWidth = getResources().getDimensionPixelSize(R.dimen.loading_dialog_width);
            int dialogHeight = getResources().getDimensionPixelSize(R.dimen.loading_dialog_height);
            if (getDialog().getWindow() != null)
                getDialog().getWindow().setLayout(dialogWidth, dialogHeight);

            // The user cannot close this dialog; it stays until code dismisses it.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.home_mv_tip_dialog, container);
        mMessageTv = (TextView)layout.findViewById(R.id.message);
        // Applies text set before the view existed; nothing is shown if setMessage was never
        // called.
        mMessageTv.setText(mMessage);
        return layout;
    }
}
