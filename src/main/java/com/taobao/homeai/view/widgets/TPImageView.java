/*
 * TUrlImageView subclass that rewrites each image URL so its hideWatermark query parameter matches
 * this view's setting, then loads it through the parent. appendEnableWaterMarkToUrl picks the URL
 * and sets mNeedSkipMemoryCache when it replaced the parameter or the URL holds
 * skipMemoryCache=true. The three-argument setImageUrl, which the shorter overloads lead into,
 * then attaches a BitmapProcessor named after the URL and clears the flag after loading.
 * setHideWatermark acts only on URLs set after it, since the flag is read when a URL is set.
 */
package com.taobao.homeai.view.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.media.BitmapProcessor;

public class TPImageView extends TUrlImageView {
    public static transient volatile IpChange $ipChange;
    /**
     * Written into URLs as "true" or "false".
     */
    private boolean mHideWatermark = false;
    /**
     * Set by appendEnableWaterMarkToUrl, then read and reset by the three-argument setImageUrl; it
     * only carries meaning between those two calls.
     */
    private boolean mNeedSkipMemoryCache = false;

    public TPImageView(Context context) {
        super(context);
    }

    public TPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageUrl.(Ljava/lang/String;)V", new Object[]{this, imageUrl});
        } else {
            // The cast picks the two-String overload rather than the PhenixOptions one.
            setImageUrl(imageUrl, (String) null);
        }
    }

    @Override
    public void setImageUrl(String imageUrl, PhenixOptions options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageUrl.(Ljava/lang/String;Lcom/taobao/uikit/extend/feature/features/PhenixOptions;)V", new Object[]{this, imageUrl, options});
        } else {
            setImageUrl(imageUrl, null, options);
        }
    }

    @Override
    public void setImageUrl(String imageUrl, String defaultImageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageUrl.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, imageUrl, defaultImageUrl});
            return;
        }
        // The URL is rewritten here and again in the three-argument overload. The second pass
        // finds hideWatermark already matching, so it keeps the URL and does not clear a flag the
        // first pass set.
        setImageUrl(appendEnableWaterMarkToUrl(imageUrl), defaultImageUrl, null);
        this.mNeedSkipMemoryCache = false;
    }

    @Override
    public void setImageUrl(String url, String defaultUrl, PhenixOptions options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageUrl.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/uikit/extend/feature/features/PhenixOptions;)V", new Object[]{this, url, defaultUrl, options});
            return;
        }
        String realUrl = appendEnableWaterMarkToUrl(url);
        if (this.mNeedSkipMemoryCache) {
            final String finalRealUrl = realUrl;
            // Creates options when the caller passed none, so the processor can be attached.
            if (options == null) {
                options = new PhenixOptions();
            }
            // A processor keyed by the rewritten url keeps the stale cached bitmap from being reused.
            options.bitmapProcessors(new BitmapProcessor() {
                public static transient volatile IpChange $ipChange;

                @Override
                public Bitmap process(@NonNull String imageUrl, @NonNull BitmapProcessor.BitmapCreator params, @NonNull Bitmap bitmap) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (Bitmap) ipChange.ipc$dispatch("process.(Ljava/lang/String;Ltb/czd$a;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{this, imageUrl, params, bitmap});
                    }
                    // Returns the bitmap unchanged; the processor acts only through its name.
                    return bitmap;
                }

                @Override
                public String getName() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
                    }
                    // The name is the rewritten URL, so a URL with a changed hideWatermark value
                    // gets a processor name of its own.
                    return finalRealUrl;
                }
            });
        }
        super.setImageUrl(realUrl, defaultUrl, options);
        // Cleared after every load, so the next URL is judged afresh.
        this.mNeedSkipMemoryCache = false;
    }

    /**
     * Affects only URLs set after this call; an image already shown is not reloaded.
     */
    public void setHideWatermark(boolean hideWatermark) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHideWatermark.(Z)V", new Object[]{this, new Boolean(hideWatermark)});
        } else {
            this.mHideWatermark = hideWatermark;
        }
    }

    private String appendEnableWaterMarkToUrl(String comeUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("appendEnableWaterMarkToUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, comeUrl});
        } else {
            String url = comeUrl;
            try {
                // Null or empty URLs pass through unchanged.
                if (TextUtils.isEmpty(url)) {
                    return url;
                }
                Uri uri = Uri.parse(url);
                String hideParam = uri.getQueryParameter("hideWatermark");
                // With no hideWatermark present, one is appended only if the URL has a watermark
                // parameter. E.g. "a.jpg?watermark=1" with the flag false becomes
                // "a.jpg?watermark=1&hideWatermark=false"; other URLs are returned as they are.
                if (hideParam == null) {
                    if (uri.getQueryParameter("watermark") != null) {
                        url = Uri.parse(url).buildUpon().appendQueryParameter("hideWatermark", String.valueOf(this.mHideWatermark)).build().toString();
                    }
                    return url;
                } else if (!uri.getQueryParameter("hideWatermark").equalsIgnoreCase(String.valueOf(this.mHideWatermark))) {
                    url = replaceAccessToken(url, "hideWatermark", String.valueOf(this.mHideWatermark));
                    this.mNeedSkipMemoryCache = true;
                    return url;
                } else if (!url.contains("skipMemoryCache=true")) {
                    return url;
                } else {
                    this.mNeedSkipMemoryCache = true;
                    return url;
                }

            } catch (Throwable tr) {

                // On any parse failure the URL is returned as it stood when the failure happened.
                return url;

            }
        }
    }

    /**
     * Replaces the value after the first "paramStr=" match and keeps everything from the next '&'
     * on. E.g. ("x?a=1&hideWatermark=false&b=2", "hideWatermark", "true") gives
     * "x?a=1&hideWatermark=true&b=2". Without a match the URL comes back unchanged.
     */
    public static String replaceAccessToken(String url, String paramStr, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("replaceAccessToken.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, paramStr, value});
        }
        int index = url.indexOf(paramStr + "=");
        if (index == -1) {
            return url;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(url.substring(0, index)).append(paramStr + "=").append(value);

        // The search starts at the match, so it finds the '&' that ends this parameter; -1 means
        // the parameter was last.
        index = url.indexOf("&", index);

        if (index != -1) {
            sb.append(url.substring(index));
        }
        return sb.toString();
    }

    // Lets a hot patch reach the superclass implementation.
    public static Object ipc$super(TPImageView view, String methodName, Object... args) throws InstantReloadException {
        // The single case sends the call to the parent's three-argument setImageUrl. Any other
        // name throws InstantReloadException, naming the method and its hash.
        switch (methodName.hashCode()) {
            case 1298891382:
                view.super$setImageUrl((String) args[0], (String) args[1], (PhenixOptions) args[2]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/view/widgets/TPImageView"));
        }
    }

    /**
     * A static method cannot use super, so this instance bridge gives ipc$super a way to reach the
     * parent's method.
     */
    private void super$setImageUrl(String url, String defaultUrl, PhenixOptions options) {
        super.setImageUrl(url, defaultUrl, options);
    }
}
