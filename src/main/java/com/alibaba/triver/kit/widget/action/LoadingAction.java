/*
 * Builds a full-size loading view with a logo, an app name, a progress indicator and a tips line.
 * setAppName and setAppLogo may run before or after createView: each stores its value in a field,
 * and createView applies whatever is stored when it first builds the views. Logo URLs are fetched
 * through the IImageProxy that RVProxy returns. When the logo is a bitmap, whether loaded from a
 * URL or passed to setLogoDrawable, it also becomes the icon of the Activity's task description,
 * labelled with the app name. The visibility and progress methods act only once the views exist,
 * and each method defers to the static $ipChange hook when one is installed.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.NavBarAction;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.AttentionAction;
import com.alibaba.triver.kit.api.widget.action.ItemVisibilityAction;
import com.alibaba.triver.kit.api.widget.action.TitleAction;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

public class LoadingAction extends NavBarAction implements ItemVisibilityAction, TitleAction, AttentionAction {
    /**
     * When this hook is set, every method forwards its call to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private View rootView;
    private TUrlImageView logoView;
    private TextView nameView;
    private View progressView;
    private TextView tipsView;
    /**
     * The last name and logo URL given are kept so that createView can apply values that arrived
     * before the view existed.
     */
    private String appName;
    private String appLogoUrl;


    public LoadingAction() {
    }

    /**
     * Static accessors used by the image-load callback. They read the logo view and app name when
     * the image arrives, not when the load started.
     */
    public static TUrlImageView getLogoView(LoadingAction action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TUrlImageView) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/widget/action/s;)Lcom/taobao/uikit/extend/feature/view/TUrlImageView;", new Object[]{action});
        }
        return action.logoView;
    }

    public static String getAppName(LoadingAction action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/kit/widget/action/s;)Ljava/lang/String;", new Object[]{action});
        }
        return action.appName;
    }

    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        // Built once; later calls return the cached root.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_pub_loading_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);
            progressView = rootView.findViewById(R.id.progressView);
            tipsView = (TextView) rootView.findViewById(R.id.tips);
            logoView = (TUrlImageView) rootView.findViewById(R.id.appLogo);
            // A bundled default icon shows until a logo URL finishes loading, and a RoundFeature
            // is attached to the logo view.
            logoView.setImageResource(R.drawable.triver_tools_loading_default_icon);
            logoView.addFeature(new RoundFeature());
            nameView = (TextView) rootView.findViewById(R.id.appName);
            // The default name string is set first and is replaced only when a non-empty appName
            // was stored earlier. In that case the name and the tips both switch to #666666.
            nameView.setText(R.string.triver_shopping_mini_app);
            if (!TextUtils.isEmpty(appName)) {
                nameView.setText(appName);
                nameView.setTextColor(Color.parseColor("#666666"));
                tipsView.setTextColor(Color.parseColor("#666666"));
            }
            // A URL stored by an earlier setAppLogo is loaded now that logoView exists.
            if (!TextUtils.isEmpty(appLogoUrl)) {
                loadImage2(logoView, appLogoUrl);
            }
            // The listener body does nothing, but attaching a listener makes the root clickable,
            // so taps on the loading view are consumed rather than passed to views behind it.
            rootView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                }
            });
        }
        return rootView;
    }


    @Override
    public void setAppName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        // The name is always stored, even when empty. The views change only for a non-empty name
        // after createView has run, so an empty name leaves the text already shown.
        this.appName = name;
        if (nameView != null && !TextUtils.isEmpty(name)) {
            nameView.setText(name);
            nameView.setTextColor(Color.parseColor("#666666"));
            // tipsView is looked up in the same createView pass as nameView, so it is non-null
            // whenever nameView is.
            tipsView.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public void setNameVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }
        // Before createView this call has no effect, and the requested visibility is not stored
        // for later.
        if (nameView != null) {
            nameView.setVisibility(visibility);
        }
    }

    @Override
    public void showProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Progress state is not stored either. showProgress and hideProgress only toggle the view
        // once it exists.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAppLogo(String appLogoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a_.(Ljava/lang/String;)V", new Object[]{this, appLogoUrl});
            return;
        }
        // A URL equal to the current one is ignored, and TextUtils.equals treats two nulls as
        // equal. The URL is recorded even before createView, which loads it when the view is
        // built.
        if (!TextUtils.equals(appLogoUrl, this.appLogoUrl)) {
            this.appLogoUrl = appLogoUrl;
            if (logoView != null) {
                loadImage2(logoView, appLogoUrl);
            }
        }
    }

    @Override
    public void setLogoDrawable(Drawable logoDrawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, logoDrawable});
            return;
        }
        // A drawable given before createView is dropped, unlike a URL, which setAppLogo stores.
        if (logoView == null) {
            return;
        }
        logoView.setImageDrawable(logoDrawable);
        // A TaskDescription with a bitmap needs API 21 (LOLLIPOP), and setTaskDescription is an
        // Activity method, so all three checks must pass. For example, a BitmapDrawable on API 21
        // or later, with an Activity context, labels the task with appName and that bitmap.
        if (logoDrawable instanceof BitmapDrawable && logoView.getContext() instanceof Activity
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bitmap = ((BitmapDrawable)logoDrawable).getBitmap();
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(appName, bitmap);
            ((Activity)logoView.getContext()).setTaskDescription(description);
        }

    }

    private void loadImage2(final ImageView imageView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;)V", new Object[]{this, imageView, url});
            return;
        }
        // The URL goes to the registered IImageProxy with null as the second argument. The logo
        // changes only when the callback fires.
        RVProxy.get(IImageProxy.class).loadImage(url, null, new IImageProxy.ImageLoadCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onImageLoaded(Drawable drawable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
                    return;
                }
                // Only BitmapDrawable results are shown; any other drawable type is ignored, and
                // the current image stays.
                if (drawable instanceof BitmapDrawable) {
                    getLogoView(LoadingAction.this).setImageDrawable(drawable);
                    if (getLogoView(LoadingAction.this).getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                        // getAppName reads the name at callback time, so a setAppName made while
                        // the image was loading is the one used.
                        ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(getAppName(LoadingAction.this), bitmap);
                        ((Activity)imageView.getContext()).setTaskDescription(description);
                    }
                }
            }
        });
    }

    @Override
    public void setLogoVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }
        // Like the other visibility setters, this has no effect before createView.
        if (logoView != null) {
            logoView.setVisibility(visibility);
        }
    }

    // Hot-patch entry for super calls; this class has none to forward.
    public static Object ipc$super(LoadingAction action, String name, Object... args) throws InstantReloadException {
        // The hash is computed but unused; every name ends in InstantReloadException.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/triver/kit/widget/action/s"));
    }

}
