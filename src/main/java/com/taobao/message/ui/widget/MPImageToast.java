/*
 * Builds centred, short-duration toasts whose view comes from an inflated layout, showing an image
 * or an icon-font view beside a message. The layout-taking constructor inflates into a fresh
 * FrameLayout and installs it as the toast view. Both factory methods rely on that view to find
 * their child views by id, reveal one graphic and set the text. The returned toast is not shown;
 * callers call show().
 */
package com.taobao.message.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

public class MPImageToast extends Toast{
    public MPImageToast(Context context) {
        super(context);
    }

    public MPImageToast(Context context, int layoutId) {
        super(context);
        FrameLayout container = new FrameLayout(context);
        // Attaching to the container makes the inflated views its children, so the
        // getView().findViewById lookups in the factories can reach them.
        LayoutInflater.from(context).inflate(layoutId, container, true);
        super.setView(container);
        super.setGravity(Gravity.CENTER, 0, 0);
        super.setDuration(Toast.LENGTH_SHORT);
    }

    public static MPImageToast makeImageAndText(Context context, int imageResId, CharSequence text) {
        MPImageToast toast = new MPImageToast(context, R.layout.mp_image_toast_layout);
        ImageView imageView = (ImageView) toast.getView().findViewById(R.id.mp_toast_image);
        // Only the image is made visible here; the icon view keeps whatever visibility the layout
        // gives it.
        imageView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) toast.getView().findViewById(R.id.mp_toast_text);
        imageView.setImageResource(imageResId);
        textView.setText(text);
        return toast;
    }


    public static MPImageToast makeIconAndText(Context context, int iconResId, CharSequence text) {
        MPImageToast toast = new MPImageToast(context, R.layout.mp_image_toast_layout);
        TIconFontTextView iconFontTextView = (TIconFontTextView) toast.getView().findViewById(R.id.mp_toast_icon);
        // Only the icon view is made visible; the image view keeps the layout's visibility.
        iconFontTextView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) toast.getView().findViewById(R.id.mp_toast_text);
        iconFontTextView.setText(iconResId);
        textView.setText(text);
        return toast;
    }
}
