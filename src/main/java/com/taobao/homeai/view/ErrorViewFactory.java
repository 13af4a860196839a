/*
 * Builds ready-made TBErrorView instances for network-error, empty and error states, each shaped
 * for one screen case. Every factory returns null when the context is null; otherwise it creates a
 * fresh view, sets its status or Error, then hides the buttons and child views that case does not
 * use. The single-argument emptyView and emptyViewWithButton pass the default ihome_normal_empty
 * drawable to fuller overloads. No state is kept between calls, so the caller owns each returned
 * view and must add it to a layout.
 */
package com.taobao.homeai.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.component.error.Error;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 错误处理view工厂
 */
public class ErrorViewFactory {


    /**
     * Network-error state with one left "refresh" button whose label comes from
     * R.string.click_refresh; the right button and the mapping-code line are hidden.
     */
    public static TBErrorView networkErrorView(Context context, final OnClickListener listener, String errorCode) {
        if (context == null) {
            return null;
        }
        TBErrorView errorView = new TBErrorView(context);
        Error error = Error.Factory.newError("ANDROID_SYS_NETWORK_ERROR", "网络错误,请稍后再试");
        // The caller's errorCode is stored in the Error's url field, not in its code.
        error.url = errorCode;
        errorView.setError(error);
        errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT,
                context.getString(R.string.click_refresh), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards the click, with the clicked view, to the caller's listener.
                        listener.onClick(v);
                    }
                });
        TextView textView = (TextView) errorView.findViewById(R.id.uik_error_subTitle);
        if (textView != null) {
            // INVISIBLE keeps the subtitle's layout space, unlike the GONE used in the other
            // factories.
            textView.setVisibility(View.INVISIBLE);
        }
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.GONE);
        // The mapping-code view may be absent from the layout, so it is looked up before hiding
        // it.
        if (errorView.findViewById(R.id.uik_mapping_code) != null) {
            errorView.findViewById(R.id.uik_mapping_code).setVisibility(View.GONE);
        }
        return errorView;
    }

    /**
     * Same as the overload below, with ihome_normal_empty as the background.
     */
    public static TBErrorView emptyView(Context context) {
        return emptyView(context, R.drawable.ihome_normal_empty);
    }

    /**
     * The same empty state with the caller's picture as its full-size background.
     */
    public static TBErrorView emptyView(Context context, @DrawableRes int backgroundId) {
        if (context == null) {
            return null;
        }
        TBErrorView errorView = new TBErrorView(context);
        errorView.setStatus(TBErrorView.Status.STATUS_EMPTY);
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.GONE);
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
        // Icon and subtitle are hidden so that only the background picture carries the empty
        // state.
        TUrlImageView icon = (TUrlImageView)errorView.findViewById(R.id.uik_error_icon);
        View subTitle = errorView.findViewById(R.id.uik_error_subTitle);
        TUrlImageView bg = (TUrlImageView)errorView.findViewById(R.id.uik_bg);
        subTitle.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
        // If the layout has no uik_bg view, the result is a bare empty status with no picture.
        if(bg != null){
            // The existing layout params are changed in place so the image fills its parent before
            // the drawable is set.
            ViewGroup.LayoutParams imgParams =  bg.getLayoutParams();
            imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bg.setImageResource(backgroundId);
            // FIT_END scales the picture to fit while keeping its aspect ratio and pins it to the
            // bottom/end edge.
            bg.setScaleType(ImageView.ScaleType.FIT_END);
            bg.setVisibility(View.VISIBLE);
        }

        return errorView;
    }


    /**
     * Empty state with the caller's subtitle and resource icon; both buttons hidden.
     */
    public static TBErrorView emptyViewWithIcon(Context context, String subTitle, @DrawableRes int iconId) {
        if (context == null) {
            return null;
        }
        TBErrorView errorView = new TBErrorView(context);
        errorView.setStatus(TBErrorView.Status.STATUS_EMPTY);
        errorView.setSubTitle(subTitle);
        errorView.setIcon(iconId);
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.GONE);
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
        return errorView;
    }

    public static TBErrorView emptyViewWithIconAndButton(Context context, String subTitle, @DrawableRes int iconId, final OnClickListener listener, String text) {
        if (context == null) {
            return null;
        }
        TBErrorView errorView = new TBErrorView(context);
        errorView.setStatus(TBErrorView.Status.STATUS_EMPTY);
        View stext = errorView.findViewById(R.id.uik_error_subTitle);
        // TextUtils.isEmpty is true for null and "", so a missing subtitle hides the view instead
        // of leaving a blank line.
        if (TextUtils.isEmpty(subTitle)) {
            stext.setVisibility(View.GONE);
        } else {
            errorView.setSubTitle(subTitle);
            stext.setVisibility(View.VISIBLE);
        }

        errorView.setIcon(iconId);
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.GONE);
        // The left button gets the caller's label text; its click goes to the caller's listener.
        errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT,
                text, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT,
                View.VISIBLE);
        return errorView;
    }


    /**
     * Delegates with the default ihome_normal_empty icon, so a button-only empty view looks like
     * the icon variant.
     */
    public static TBErrorView emptyViewWithButton(Context context, String subTitle, final OnClickListener listener, String text) {
        if (context == null) {
            return null;
        }
        return emptyViewWithIconAndButton(context, subTitle, R.drawable.ihome_normal_empty, listener, text);
    }

    /**
     * Error state whose icon is loaded from a URL rather than a resource; no buttons.
     */
    public static TBErrorView errorViewWithIconUrl(Context context, String subTitle, String iconUrl) {
        if (context == null) {
            return null;
        }
        TBErrorView errorView = new TBErrorView(context);
        errorView.setStatus(TBErrorView.Status.STATUS_ERROR);
        errorView.setSubTitle(subTitle);
        errorView.setIconUrl(iconUrl);
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.GONE);
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
        return errorView;
    }


}
