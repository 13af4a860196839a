/*
 * Shows a mini app's loading screen inflated from a layout, with a logo, the app name and a
 * progress view. The logo URL and the name are stored in fields, so values given before createView
 * are applied when the view is built, and later calls update the views directly. A bitmap logo,
 * whether loaded from the URL or handed to setTitleBgDrawable, also becomes the Activity's task
 * description together with the current name on Lollipop and later. Progress and visibility calls
 * only act once createView has created their views.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.AppNameAction;
import com.alibaba.triver.kit.api.widget.action.ItemVisibilityAction;
import com.alibaba.triver.kit.api.widget.action.TitleAction;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import app.core.NavBarAction;

/**
 * Loading screen for a mini app: app logo, app name and a progress indicator. Setters called
 * before createView are no-ops, except setTitle and setAppLogo, whose values are kept.
 */
public class LoadingViewAction extends NavBarAction implements ItemVisibilityAction, TitleAction, AppNameAction {
    /**
     * Root of the inflated layout; once it is non-null, createView has run and the child view
     * fields are set.
     */
    private View rootView;

    private TUrlImageView logoView;
    private View progressView;
    private TextView nameView;

    /**
     * Kept so createView can apply a URL set earlier and so setAppLogo can tell whether the URL
     * changed.
     */
    private String logoUrl;
    /**
     * Kept for the name view and as the label of the task description built from a logo bitmap.
     */
    private String appName;

    @Override
    public View createView(Context context) {
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_pub_loading_view, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);
            progressView = rootView.findViewById(R.id.progressView);
            logoView = (TUrlImageView) rootView.findViewById(R.id.appLogo);
            logoView.addFeature(new RoundFeature());
            nameView = (TextView) rootView.findViewById(R.id.appName);
            if (!TextUtils.isEmpty(logoUrl)) {
                loadLogo(logoView, logoUrl);
            }
            if (!TextUtils.isEmpty(appName)) {
                nameView.setText(appName);
            }

            // swallows clicks on the loading view
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return rootView;
    }

    /**
     * The URL is recorded even before createView, which loads it when the view is built.
     */
    @Override
    public void setAppLogo(String logoUrl) {
        // Skips work when the URL is unchanged; a second call with the same URL starts no new
        // image request, and null to null is skipped too.
        if (!TextUtils.equals(logoUrl, this.logoUrl)) {
            this.logoUrl = logoUrl;
            if (logoView != null) {
                loadLogo(logoView, logoUrl);
            }
        }
    }

    @Override
    public void setTitleBgDrawable(Drawable drawable) {
        if (logoView == null) {
            return;
        }
        // Unlike setAppLogo, a drawable given before createView is not stored and is dropped by
        // the early return above.
        logoView.setImageDrawable(drawable);
        //put task description
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof BitmapDrawable
                && logoView.getContext() instanceof Activity) {
            // The task description uses appName as it is at this moment, so a setTitle call made
            // earlier decides the label shown with the bitmap.
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(appName, ((BitmapDrawable) drawable).getBitmap());
            ((Activity) logoView.getContext()).setTaskDescription(description);
        }
    }

    @Override
    public void setLogoVisibility(int visible) {
        if (logoView != null) {
            logoView.setVisibility(visible);
        }
    }

    /**
     * Asks the image proxy for the URL and, in the callback, shows the result only if it is a
     * BitmapDrawable, leaving the logo unchanged for other drawable types. The callback writes to
     * logoView, which is non-null because loadLogo is only reached after createView has set it.
     */
    private void loadLogo(final ImageView imageView, String logoUrl) {
        RVProxy.get(IImageProxy.class).loadImage(logoUrl, null, new IImageProxy.ImageLoadCallback() {
            @Override
            public void onImageLoaded(Drawable drawable) {
                if (drawable instanceof BitmapDrawable) {
                    logoView.setImageDrawable(drawable);
                    if (logoView.getContext() instanceof Activity) {
                        //put task description
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(appName, ((BitmapDrawable) drawable).getBitmap());
                            ((Activity) imageView.getContext()).setTaskDescription(description);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setTitle(String appName) {
        // Stored even before createView so the name view and the task description can use it
        // later.
        this.appName = appName;
        if (nameView != null) {
            nameView.setText(appName);
        }
    }

    @Override
    public void setTitleVisibility(int visible) {
        if (nameView != null) {
            nameView.setVisibility(visible);
        }
    }

    @Override
    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
