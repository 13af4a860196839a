package com.taobao.android.publisher.homemv.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * The home video editor's wait: a spinning mark with a message, which the user cannot close; the
 * editor dismisses it when the work is done. The message may change while it shows.
 */
public class LoadingDialogFragment extends DialogFragment {

    private String message;
    private TextView mMessageTv;

    public LoadingDialogFragment setMessage(String message) {
        this.message = message;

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
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.home_mv_loading_dialog, container);
        mMessageTv = (TextView) layout.findViewById(R.id.message);
        mMessageTv.setText(message);
        return layout;
    }
}
