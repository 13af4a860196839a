package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.TriverUtils;

/**
 * The badge on a mini-app's title bar that leads back to its home page: the app's logo and name.
 * Shrunk (scaleShort) it shows the logo alone; scaleRevert shows the name again.
 */
public class PubIndexBadge extends LinearLayout {

    private final ImageView logoView;
    private final TextView nameView;

    public PubIndexBadge(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = TriverUtils.dip2px(context, 22);
        logoView = new ImageView(context);
        addView(logoView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setSingleLine(true);
        nameView.setPadding(TriverUtils.dip2px(context, 4), 0, 0, 0);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The logo (loaded through the host's image proxy, when one is set) and the name. */
    public void setData(String logo, String name) {
        IImageProxy imageProxy = RVProxy.get(IImageProxy.class);
        if (!TextUtils.isEmpty(logo) && imageProxy != null) {
            imageProxy.setImageUrl(logoView, logo, null);
        }
        nameView.setText(name);
    }

    public void scaleShort() {
        nameView.setVisibility(View.GONE);
    }

    public void scaleRevert() {
        nameView.setVisibility(View.VISIBLE);
    }
}
