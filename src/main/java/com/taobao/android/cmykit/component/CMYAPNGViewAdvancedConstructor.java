/*
 * Builds an APNGImageView for dinamic templates and binds a static cover image and an animated
 * image to it, both fetched through Phenix. setAttributes first clears the drawable and the
 * animation tags, then applies aspect ratio, pre-measuring, cover, animation, corner radius and
 * scale type in that order. View tags carry the shared state: TAG_COVER_URL and TAG_ANIMATED_URL
 * record which URLs the view still wants, and TAG_ANIMATED_SUCCESS marks that an animation is
 * showing. Each asynchronous callback checks these tags under a lock on the view, so a late result
 * for an old URL is dropped and a cover never replaces a shown animation; load failures are sent
 * as tracking events.
 */
package com.taobao.android.cmykit.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.CmyKitConfig;
import com.taobao.android.cmykit.utils.LtNetWorkUtils;
import com.taobao.android.cmykit.view.APNGImageView;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackUtils;
import com.taobao.phenix.animate.b;
import com.taobao.phenix.intf.Phenix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageFailEvent;
import tb.ImageSuccessEvent;
import tb.ViewData;

public class CMYAPNGViewAdvancedConstructor extends BaseViewConstructor {

    public static transient volatile IpChange $ipChange;

    /**
     * Attribute keys for this view; ASPECT_RATIO, IMAGE_URL and SCALE_TYPE hide the parent's
     * constants and use different key strings.
     */
    private static final String WIDTH = "dWidth";
    private static final String HEIGHT = "dHeight";
    private static final String ASPECT_RATIO = "cAspectRatio";
    private static final String IMAGE_URL = "cImageUrl";
    private static final String CORNER_RADIUS = "dCornerRadius";
    private static final String SCALE_TYPE = "dScaleType";
    private static final String COVER_URL = "cCoverUrl";

    /**
     * View tag ids that hold the state shared between binding and the image callbacks.
     */
    private static final int TAG_ANIMATED_SUCCESS = R.id.TAG_ANIMATED_SUCCESS;
    private static final int TAG_ANIMATED_URL = R.id.TAG_ANIMATED_URL;
    private static final int TAG_COVER_URL = R.id.TAG_COVER_URL;

    @Override
    public View initializeView(String eventType, Context context, AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("initializeView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;",
                    new Object[]{this, eventType, context, attributeSet});
        } else {
            APNGImageView apngImageView = new APNGImageView(context, attributeSet);
            apngImageView.setId(R.id.TAG_TARGET_VIEW);
            return apngImageView;
        }
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changeKeys,
                              ViewData requestJSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAttributes.(Landroid/view/View;Ljava/util/Map;Ljava/util/ArrayList;Ltb/cfh;)V",
                    new Object[]{this, view, attributes, changeKeys, requestJSONObject});
            return;
        }
        super.setAttributes(view, attributes, changeKeys, requestJSONObject);
        String width = (String) attributes.get(WIDTH);
        String height = (String) attributes.get(HEIGHT);
        APNGImageView apngImageView = (APNGImageView) view;
        // Clearing the drawable and both animation tags before anything loads means callbacks from
        // an earlier binding of this view no longer match and are ignored.
        apngImageView.setImageDrawable(null);
        apngImageView.setTag(TAG_ANIMATED_SUCCESS, false);
        apngImageView.setTag(TAG_ANIMATED_URL, null);

        // aspectRatio stays "1" unless the key changed; if it changed to an empty value,
        // setAspectRatio still gets "1" but setLimitSizeIfNeeded gets the empty string and skips
        // pre-measuring.
        String aspectRatio = "1";
        if (changeKeys.contains(ASPECT_RATIO)) {
            aspectRatio = (String) attributes.get(ASPECT_RATIO);
            setAspectRatio(apngImageView, width, height, !TextUtils.isEmpty(aspectRatio) ? aspectRatio : "1");
        }
        // 按宽度和宽高比预先测量view
        setLimitSizeIfNeeded(apngImageView, width, height, aspectRatio);

        // Cover and animation load independently; whichever arrives first may be shown, but once
        // the animation is showing, the cover callback leaves it alone.
        loadCoverImage(attributes, changeKeys, apngImageView);
        loadApngImage(attributes, changeKeys, apngImageView);

        // Corner radius is reapplied only when its key changed, so an unchanged radius stays from
        // the previous binding.
        if (changeKeys.contains(CORNER_RADIUS)) {
            String radiusTemp = (String) attributes.get(CORNER_RADIUS);
            apngImageView.setRadius(radiusTemp);
        }

        // Scale type is read on every binding whether or not it changed, and an empty value
        // defaults to centerCrop rather than the parent's FIT_CENTER.
        String scaleType = (String) attributes.get(SCALE_TYPE);
        setImageScaleType(apngImageView, TextUtils.isEmpty(scaleType) ? "centerCrop" : scaleType);
    }

    private void loadCoverImage(Map<String, Object> attributes, ArrayList<String> changeKeys,
                                APNGImageView apngImageView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadCoverImage.(Ljava/util/Map;Ljava/util/ArrayList;Lcom/taobao/android/cmykit/view/APNGImageView;)V",
                    new Object[]{this, attributes, changeKeys, apngImageView});
            return;
        }

        // An unchanged cover key clears TAG_COVER_URL, so a cover fetched for an earlier binding
        // is rejected when it arrives; an empty cover URL is stored but nothing is fetched.
        if (changeKeys.contains(COVER_URL)) {
            final String coverImageUrl = (String) attributes.get(COVER_URL);
            apngImageView.setTag(TAG_COVER_URL, coverImageUrl);
            if (!TextUtils.isEmpty(coverImageUrl)) {
                // Each listener captures coverImageUrl so it can compare it with the view's tag
                // when the result arrives.
                Phenix.instance().load(coverImageUrl).limitSize(apngImageView)
                        .succListener(new ImageEventListener() {

                            public static transient volatile IpChange $ipChange;

                            @Override public boolean onHappen(ImageEvent succActiveEvent) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    return (Boolean) ipChange
                                            .ipc$dispatch("onHappen.(Ltb/elm;)Z", new Object[] {this, succActiveEvent});
                                } else {
                                    return handleCoverLoaded((ImageSuccessEvent) succActiveEvent);
                                }
                            }

                            public boolean handleCoverLoaded(ImageSuccessEvent event) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    return (Boolean) ipChange
                                            .ipc$dispatch("a.(Ltb/elp;)Z", new Object[] {this, event});
                                } else {
                                    // Missing drawables and intermediate results are ignored; only
                                    // a final drawable can become the cover.
                                    if (event.getDrawable() != null && !event.isIntermediate()) {
                                        // Locking on the view makes the tag checks and
                                        // setImageDrawable one step relative to the animation
                                        // callbacks, which lock the same object.
                                        synchronized (apngImageView) {
                                            Object animatedSuccessObj = apngImageView.getTag(TAG_ANIMATED_SUCCESS);
                                            boolean animatedSuccess = (animatedSuccessObj != null &&
                                                    animatedSuccessObj instanceof Boolean) && (boolean) animatedSuccessObj;
                                            Object animatedSuccessUrlObj = apngImageView.getTag(TAG_COVER_URL);
                                            String animatedSuccessUrl = (animatedSuccessUrlObj != null && animatedSuccessUrlObj instanceof String)
                                                    ? (String) animatedSuccessUrlObj : null;
                                            // The cover is dropped when an animation already
                                            // succeeded or when the view's cover tag no longer
                                            // equals this request, e.g. after the view was rebound
                                            // with another cover or none.
                                            if (animatedSuccess || TextUtils.isEmpty(coverImageUrl) || !TextUtils
                                                    .equals(coverImageUrl, animatedSuccessUrl)) {
                                                return false;
                                            }
                                            BitmapDrawable drawable = event.getDrawable();
                                            apngImageView.setImageDrawable(drawable);
                                        }
                                    }
                                    return false;
                                }
                            }
                        }).failListener(new ImageEventListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override public boolean onHappen(ImageEvent failActiveEvent) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Boolean) ipChange
                                    .ipc$dispatch("onHappen.(Ltb/elm;)Z", new Object[] {this, failActiveEvent});
                        } else {
                            return handleCoverFailed((ImageFailEvent) failActiveEvent);
                        }
                    }

                    public boolean handleCoverFailed(ImageFailEvent failEvent) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Boolean) ipChange
                                    .ipc$dispatch("a.(Ltb/eli;)Z", new Object[] {this, failEvent});
                        } else {
                            // A null event is reported with the reason isNull; otherwise its
                            // result code is sent along with the URL.
                            String errCode = failEvent == null ? "isNull" : String.valueOf(failEvent.getResultCode());
                            uploadUTLogAndToastWhenDebug(errCode, coverImageUrl);
                            return false;
                        }
                    }
                }).fetch();
            }
        } else {
            apngImageView.setTag(TAG_COVER_URL, null);
        }
    }

    private void loadApngImage(Map<String, Object> attributes, ArrayList<String> changeKeys,
                                     APNGImageView apngImageView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadApngImage.(Ljava/util/Map;Ljava/util/ArrayList;Lcom/taobao/android/cmykit/view/APNGImageView;)V",
                    new Object[]{this, attributes, changeKeys, apngImageView});
            return;
        }
        // The animation is skipped when the key is unchanged or canPlay refuses, and in both cases
        // TAG_ANIMATED_URL stays null.
        if (changeKeys.contains(IMAGE_URL)) {
            if (!canPlay(apngImageView.getContext())) {
                return;
            }

            final String imageUrl = (String) attributes.get(IMAGE_URL);
            if (!TextUtils.isEmpty(imageUrl)) {
                // The wanted URL is recorded before fetching so both callbacks can tell whether
                // the view still wants this URL.
                apngImageView.setTag(TAG_ANIMATED_URL, imageUrl);
                Phenix.instance().load(imageUrl).limitSize(apngImageView)
                        .succListener(new ImageEventListener() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public boolean onHappen(ImageEvent succActiveEvent) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    return (Boolean) ipChange
                                            .ipc$dispatch("onHappen.(Ltb/elm;)Z", new Object[]{this, succActiveEvent});
                                } else {
                                    return handleCoverLoaded((ImageSuccessEvent) succActiveEvent);
                                }
                            }

                            public boolean handleCoverLoaded(ImageSuccessEvent event) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    return (Boolean) ipChange
                                            .ipc$dispatch("a.(Ltb/elp;)Z", new Object[]{this, event});
                                } else {
                                    synchronized (apngImageView) {
                                        Object animatedSuccessUrlObj = apngImageView.getTag(TAG_ANIMATED_URL);
                                        String animatedSuccessUrl = (animatedSuccessUrlObj != null
                                                && animatedSuccessUrlObj instanceof String)
                                                ? (String) animatedSuccessUrlObj : null;
                                        // A missing, intermediate or stale result, where the
                                        // view's TAG_ANIMATED_URL differs from this request, is
                                        // ignored; only the current final drawable is shown.
                                        if (event.getDrawable() == null || event.isIntermediate() || TextUtils.isEmpty(imageUrl) || !TextUtils
                                                .equals(animatedSuccessUrl, imageUrl)) {
                                            return false;
                                        }
                                        BitmapDrawable drawable = event.getDrawable();
                                        apngImageView.setImageDrawable(drawable);
                                        if(drawable instanceof b) {
                                            ((b) drawable).b();
                                        }
                                        // Setting the flag inside the same lock keeps a later
                                        // cover callback from replacing the animation.
                                        apngImageView.setTag(TAG_ANIMATED_SUCCESS, true);
                                        return false;
                                    }
                                }
                            }
                        }).failListener(new ImageEventListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override public boolean onHappen(ImageEvent failActiveEvent) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Boolean) ipChange
                                    .ipc$dispatch("onHappen.(Ltb/elm;)Z", new Object[] {this, failActiveEvent});
                        } else {
                            return handleCoverFailed((ImageFailEvent) failActiveEvent);
                        }
                    }

                    public boolean handleCoverFailed(ImageFailEvent failEvent) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Boolean) ipChange
                                    .ipc$dispatch("a.(Ltb/eli;)Z", new Object[] {this, failEvent});
                        } else {
                            // A failure of the URL the view still wants clears the success flag, so
                            // a cover that arrives later can still be shown.
                            synchronized (apngImageView) {
                                // imageUrl is non-empty here because the fetch only starts for a
                                // non-empty URL.
                                if (imageUrl.equals(apngImageView.getTag(TAG_ANIMATED_URL))) {
                                    apngImageView.setTag(TAG_ANIMATED_SUCCESS, false);
                                }
                            }
                            // The failure is reported whether or not the view still wants this
                            // URL.
                            String errCode = failEvent == null ? "isNull" : String.valueOf(failEvent.getResultCode());
                            uploadUTLogAndToastWhenDebug(errCode, imageUrl);
                            return false;
                        }
                    }
                }).fetch();
            }
        } else {
            apngImageView.setTag(TAG_ANIMATED_URL, null);
        }
    }

    /**
     * Returns false when APNG playback is disabled; when enabled, it returns true if playing
     * without Wi-Fi is allowed, and otherwise only while the connection type is Wi-Fi.
     */
    private boolean canPlay(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange
                    .ipc$dispatch("canPlay.(Landroid/content/Context;)Z", new Object[] {this, context});
        } else {
            boolean canPlay = CmyKitConfig.isApngEnabled();
            boolean mWifiEnable = CmyKitConfig.isPlayWithoutWifiEnabled();
            if (canPlay) {
                if (mWifiEnable) {
                    // 不限网络
                    return true;
                }
                LtNetWorkUtils.ConnectType connectType = LtNetWorkUtils
                        .getConnectType(context.getApplicationContext());
                // 仅限WIFI
                if (connectType != LtNetWorkUtils.ConnectType.CONNECT_TYPE_WIFI) {
                    return false;
                }
            }
            return canPlay;
        }
    }

    private void uploadUTLogAndToastWhenDebug(String desp, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("uploadUTLogAndToastWhenDebug.(Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{this, desp, url});
        } else {
            // Each failure becomes one tracking event under the fixed home page name, carrying the
            // URL and the reason (a result code or isNull).
            HashMap<String, String> map = new HashMap<>();
            map.put("url", url);
            map.put("failedReason", desp);
            TrackUtils.commitEvent("Page_iHomeAPP_Home", "CMYAPNGViewAdvancedConstructor#onFail", map);
        }
    }
}
