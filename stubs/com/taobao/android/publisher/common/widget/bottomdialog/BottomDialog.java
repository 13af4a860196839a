// Stand-in for com.taobao.android.publisher.common.widget.bottomdialog.BottomDialog, a class that the first commit uses and holds in no file of its package, written from its callers: A dialog along the bottom of the screen showing the layout it is given; the view listener fills the layout's views once they are inflated.
package com.taobao.android.publisher.common.widget.bottomdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.homeai.R;

/**
 * A dialog along the bottom of the screen showing the layout it is given; the view listener fills
 * the layout's views once they are inflated. Built by create(fragmentManager), set up by the
 * chained setters, then shown under its tag.
 */
public class BottomDialog extends DialogFragment {

    private FragmentManager fragmentManager;
    @LayoutRes
    private int layoutRes;
    private float dimAmount = 0.2f;
    private String tag = "BottomDialog";
    private ViewListener viewListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) {
            viewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public BottomDialog setViewListener(ViewListener listener) {
        this.viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public BottomDialog show() {
        show(fragmentManager, tag);
        return this;
    }

    /** Fills the dialog's views once its layout is inflated. */
    public interface ViewListener {
        void bindView(View view);
    }
}
