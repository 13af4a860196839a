/*
 * Builds the title bar's logo, title text and tag image, and adjusts them as the host pushes
 * theme, URLs and collapse state. createView inflates the layout once and forwards title clicks to
 * the current page as a titleClick event; setPage supplies that page. The title's maximum width
 * depends on both the collapsed flag and whether a tag URL is set, so setCollapsed and setTagUrl
 * recompute it by the same rule. The first non-empty tag also enlarges the logo, once.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.ItemVisibilityAction;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.lang.ref.WeakReference;

import app.media.AppContext2;
import app.media.AppInfo2;

/**
 * 标题栏中的 logo、标题和标签
 */
public class TitleAction extends PageTypeAction
        implements ItemVisibilityAction, com.alibaba.triver.kit.api.widget.action.TitleAction, com.alibaba.triver.kit.api.widget.action.LogoAction {
    private View rootView;
    private TUrlImageView logoView;
    private TextView titleView;
    private ImageView tagView;
    private String tagUrl;
    private Context context;
    private boolean logoSized;
    private String logoUrl;
    /**
     * Starts true, so the narrower 160dp title width applies until setCollapsed(false) is called.
     */
    private boolean collapsed = true;
    /**
     * Held weakly so this action does not keep the page's AppInfo2 alive; click events are dropped
     * before setPage sets it or once it has been collected.
     */
    private WeakReference<AppInfo2> pageRef;

    @Override
    public View createView(Context context) {
        this.context = context;
        if(rootView == null) {
            rootView = View.inflate(context, R.layout.triver_frame_home_view, null);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Adds an 11.5dp left margin to the whole inflated block.
            linearLayoutParams.setMargins(TriverUtils.dip2px(context, 11.5f), 0, 0, 0);
            rootView.setLayoutParams(linearLayoutParams);
            logoView = (TUrlImageView) rootView.findViewById(R.id.logo);
            logoView.addFeature(new RoundFeature());
            titleView = (TextView) rootView.findViewById(R.id.navigationBarTitleText);
            tagView = (ImageView) rootView.findViewById(R.id.navigationBarTag);
            tagView.setAdjustViewBounds(true);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageRef != null && pageRef.get() != null){
                        pageRef.get().sendEventJson("titleClick", (JSONObject) null);
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void setPage(AppContext2 host) {
        super.setPage(host);
        if (host != null && host.getAppInfo() != null){
            // A null host or app info leaves the previous reference in place.
            pageRef = new WeakReference<>(host.getAppInfo());
        }
    }

    @Override
    public void setTheme(String themeColor) {
        if (rootView != null){
            titleView.setTextColor(isDarkStyle(themeColor) ? Color.BLACK:Color.WHITE);
        }
    }

    @Override
    public void setLogoUrl(String logoUrl) {
        // Skips reloading when the URL equals the last one loaded. The URL is recorded only once a
        // logo view exists, so a call made before createView is retried on the next call.
        if (!TextUtils.equals(logoUrl, this.logoUrl)
                && logoView != null) {
            loadLogo(logoView, logoUrl);
            this.logoUrl = logoUrl;
        }
    }

    @Override
    public void setLogoDrawable(Drawable drawable) {
        logoView.setImageDrawable(drawable);
    }

    /**
     * Loads into the field rather than the logoView argument; at the only call site both refer to
     * the same view.
     */
    private void loadLogo(ImageView logoView, String logoUrl) {
        this.logoView.setImageUrl(logoUrl);
    }

    @Override
    public void setTitle(String title) {
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Width rule: collapsed gives 160dp; expanded gives 230dp without a tag URL, and a tag URL
     * takes 20dp off that, giving 210dp.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        if(titleView!=null){
            if (!collapsed) {
                if(!TextUtils.isEmpty(tagUrl)) {
                    titleView.setMaxWidth(TriverUtils.dip2px(context, 210f));
                } else {
                    titleView.setMaxWidth(TriverUtils.dip2px(context, 230f));
                }
            } else {
                titleView.setMaxWidth(TriverUtils.dip2px(context, 160f));
            }
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        if(titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    @Override
    public void setLogoVisibility(int visibility) {
        if(logoView != null) {
            logoView.setVisibility(visibility);
        }
    }

    @Override
    public void setTagUrl(String url) {
        tagUrl = url;
        if(tagView != null) {
            if (!collapsed) {
                if(!TextUtils.isEmpty(tagUrl)) {
                    titleView.setMaxWidth(TriverUtils.dip2px(context, 210f));
                } else {
                    titleView.setMaxWidth(TriverUtils.dip2px(context, 230f));
                }
            } else {
                titleView.setMaxWidth(TriverUtils.dip2px(context, 160f));
            }
            // Only a non-empty URL loads an image; an empty one changes only the title width and
            // does not touch the tag view.
            if(!TextUtils.isEmpty(url)) {
                IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
                // The image is sized by a height limit, and the adjustViewBounds set in createView
                // keeps its aspect ratio.
                options.sizeLimit = "HEIGHT_LIMIT";
                RVProxy.get(IImageProxy.class).setImageUrl(tagView, url, options);
                fitLogoSize();
            }
        }
    }

    /**
     * Enlarges the logo to a 38.4dp square the first time a tag is shown, and logoSized makes
     * later calls no-ops. It edits the existing RelativeLayout params in place.
     */
    private void fitLogoSize() {
        if (logoSized) {
            return;
        }
        int logoSize = TriverUtils.dip2px(context, 38.4f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        layoutParams.width = logoSize;
        layoutParams.height = logoSize;
        logoSized = true;
    }
}
