/*
 * Builds and drives the title area of a mini-app navigation bar: a round logo image, a title text
 * and an optional tag image, all inflated from one layout. createView must run first, because it
 * creates the views the setters update, and most setters do nothing while their view is still
 * null. The compact flag and the tag URL together fix the title's maximum width, so setCompact and
 * setTitleTag each recompute it from both fields. Clicking the title sends an event to the app
 * stored by setAction. Nearly every method first checks the static $ipChange and, when it is set,
 * hands the call to it instead of running its own body.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.AppContext;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.IconAction;
import com.alibaba.triver.kit.api.widget.action.LogoAction;
import com.alibaba.triver.kit.api.widget.action.TagTitleAction;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.lang.ref.WeakReference;

public class TitleAction2 extends BaseAction implements IconAction, LogoAction, TagTitleAction {
    public static transient volatile IpChange $ipChange;

    private Context context;
    private View rootView;

    private TUrlImageView logoView;

    private ImageView tagView;

    private TextView titleView;

    /**
     * Held weakly, so this action does not keep the app reachable. The click handler checks both
     * the reference and its target for null before sending.
     */
    private WeakReference<AppContext> pageRef;

    /**
     * Tag URL last given to setTitleTag. Null or empty means no tag, which lets a non-compact
     * title grow to its widest limit.
     */
    private String tagUrl;

    /**
     * URL last loaded into the logo, kept so that setLogoUrl can skip a repeat of the same URL.
     */
    private String logoUrl;
    /**
     * Starts true, so the title is capped at 160dp until setCompact(false) is called.
     */
    private boolean compact = true;

    /**
     * Set by resizeLogo so the logo is enlarged at most once, however many tags are set.
     */
    private boolean logoResized;

    /**
     * Inflates the views only on the first call and returns the same root afterwards; later calls
     * only replace the stored context used for dp conversions. The root gets a left margin of
     * 11.5dp and fills its parent's height.
     */
    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.context = context;
            if (this.rootView == null) {
                this.rootView = View.inflate(context, R.layout.triver_frame_home_view, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(AppUtils.dpToPx(context, 11.5f), 0, 0, 0);
                this.rootView.setLayoutParams(layoutParams);
                this.logoView = (TUrlImageView) this.rootView.findViewById(R.id.logo);
                this.logoView.addFeature(new RoundFeature());
                this.titleView = (TextView) this.rootView.findViewById(R.id.navigationBarTitleText);
                this.tagView = (ImageView) this.rootView.findViewById(R.id.navigationBarTag);
                this.tagView.setAdjustViewBounds(true);
                this.titleView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // The title click reaches the app only if setAction has stored one and
                            // it has not been collected; otherwise the click is dropped.
                            if (pageRef != null && pageRef.get() != null) {
                                pageRef.get().sendEvent("titleClick", null);
                                return;
                            }
                            return;
                        }
                        ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                });
            }
            return this.rootView;
        }
        return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
    }

    /**
     * Keeps the previous page reference when the given context or its app is null, so a null call
     * never clears it.
     */
    @Override
    public void setAction(AppContext2 appContext2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setAction(appContext2);
            if (appContext2 != null && appContext2.getApp() != null) {
                this.pageRef = new WeakReference<>(appContext2.getApp());
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/a;)V", new Object[]{this, appContext2});
    }

    @Override
    public void setTheme(String style) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, style});
        } else if (this.rootView == null) {
        } else {
            // Picks between two fixed text colors by isDarkStyle; before createView the call is
            // ignored and the style is not remembered.
            this.titleView.setTextColor(isDarkStyle(style) ? -16777216 : -1);
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null URL after a null URL is a no-op. The
     * stored URL changes only once a load has been started.
     */
    @Override
    public void setLogoUrl(String newLogoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a_.(Ljava/lang/String;)V", new Object[]{this, newLogoUrl});
        } else if (TextUtils.equals(newLogoUrl, this.logoUrl) || this.logoView == null) {
        } else {
            loadLogo(this.logoView, newLogoUrl);
            this.logoUrl = newLogoUrl;
        }
    }

    /**
     * Unlike the other setters, this one has no null check on logoView, so it needs createView to
     * have run.
     */
    @Override
    public void setLogoDrawable(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
        } else {
            this.logoView.setImageDrawable(drawable);
        }
    }

    /**
     * Loading goes through the logo view's own URL loading, which shows the image once it arrives.
     */
    private void loadLogo(ImageView imageView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;)V", new Object[]{this, imageView, url});
        } else {
            this.logoView.setImageUrl(url);
        }
    }

    @Override
    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, title});
        } else if (this.titleView == null) {
        } else {
            this.titleView.setText(title);
        }
    }

    /**
     * The flag is stored before the view check, so a call made before createView still affects the
     * next setTitleTag. For example, compact gives 160dp, while non-compact gives 210dp with a tag
     * or 230dp without one.
     */
    public void setCompact(boolean newCompact) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(newCompact)});
            return;
        }
        this.compact = newCompact;
        if (this.titleView == null) {
            return;
        }
        if (!newCompact) {
            if (!TextUtils.isEmpty(this.tagUrl)) {
                this.titleView.setMaxWidth(AppUtils.dpToPx(this.context, 210.0f));
            } else {
                this.titleView.setMaxWidth(AppUtils.dpToPx(this.context, 230.0f));
            }
        } else {
            this.titleView.setMaxWidth(AppUtils.dpToPx(this.context, 160.0f));
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(visibility)});
        } else if (this.titleView == null) {
        } else {
            this.titleView.setVisibility(visibility);
        }
    }

    @Override
    public void setLogoVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(visibility)});
        } else if (this.logoView == null) {
        } else {
            this.logoView.setVisibility(visibility);
        }
    }

    /**
     * The URL is stored even when the tag view is missing, so a later setCompact still sees
     * whether a tag is present.
     */
    @Override
    public void setTitleTag(String newTagUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, newTagUrl});
            return;
        }
        this.tagUrl = newTagUrl;
        if (this.tagView == null) {
            return;
        }
        // Repeats setCompact's width rule, because a tag appearing or disappearing changes the
        // non-compact limit between 210dp and 230dp.
        if (!this.compact) {
            if (!TextUtils.isEmpty(this.tagUrl)) {
                this.titleView.setMaxWidth(AppUtils.dpToPx(this.context, 210.0f));
            } else {
                this.titleView.setMaxWidth(AppUtils.dpToPx(this.context, 230.0f));
            }
        } else {
            this.titleView.setMaxWidth(AppUtils.dpToPx(this.context, 160.0f));
        }
        // A null or empty URL only changes the width limit. The tag view keeps whatever image it
        // had, and the logo keeps its size.
        if (!TextUtils.isEmpty(newTagUrl)) {
            IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
            // Asks the image proxy to size the tag by its height, which together with
            // adjustViewBounds keeps its aspect ratio.
            options.sizeLimit = "HEIGHT_LIMIT";
            RVProxy.get(IImageProxy.class).setImageUrl(this.tagView, newTagUrl, options);
            resizeLogo();
        }
    }

    /* Enlarges the logo once, when a title tag is shown. */
    private void resizeLogo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (!this.logoResized) {
            // The logo becomes a 38.4dp square. The cast requires the layout to place the logo
            // inside a RelativeLayout.
            int dpToPx = AppUtils.dpToPx(this.context, 38.4f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.logoView.getLayoutParams();
            layoutParams.width = dpToPx;
            layoutParams.height = dpToPx;
            this.logoResized = true;
        }
    }

    /* Lets a hot patch call the superclass implementation. */
    public static Object ipc$super(TitleAction2 titleAction2, String str, Object... objArr) throws InstantReloadException {
        // Matches the hash of the requested name. The only case forwards to setAction in the
        // superclass, and any other name throws InstantReloadException.
        switch (str.hashCode()) {
            case 1475652762:
                titleAction2.super$setAction((AppContext2) objArr[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/alibaba/triver/kit/widget/action/j"));
        }
    }

    /**
     * Gives the static ipc$super a way to reach BaseAction.setAction, which it could not call
     * through super itself.
     */
    private void super$setAction(AppContext2 appContext2) {
        super.setAction(appContext2);
    }
}
