// Stand-in for com.taobao.android.detail.core.detail.kit.fragment.FloatFragment, a class that the first commit uses and holds in no file of its package, written from its callers: A panel laid over the detail page: a title, a close button that takes the panel away, and the content its subclass makes.
package com.taobao.android.detail.core.detail.kit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * A panel laid over the detail page: a title, a close button that takes the panel away, and the
 * content its subclass makes.
 */
public abstract class FloatFragment extends Fragment {
    /** Whether panels open with the page's gradient head; set from the page's feature node. */
    public static boolean needOpenGradient;
    public static final String KEY_TITLE = "title";

    private View closeView;

    protected static void show(FragmentActivity activity, FloatFragment fragment, String title) {
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.x_detail_float_fragment, container, false);
        TextView titleView = root.findViewById(R.id.detail_float_title);
        titleView.setText(getArguments() != null ? getArguments().getString(KEY_TITLE) : null);
        closeView = root.findViewById(R.id.detail_float_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        FrameLayout content = root.findViewById(R.id.detail_float_content);
        content.addView(createContentView(inflater, content));
        return root;
    }

    /** Makes the panel's content. */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup parent);

    /** Colours the close button with the colour resource given. */
    public void setCloseViewBgColor(int colorRes) {
        if (closeView != null) {
            closeView.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    public void dismiss() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
    }
}
