package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.taobao.message.uibiz.mediaviewer.view.OnImageTouchListener;

import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;

/**
 * The uikit's URL image view; its callers here use it as a plain ImageView.
 */
public class TUrlImageView extends ImageView {
    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the image at url once the image loader has fetched it; an empty url clears the view.
     */
    public void setImageUrl(String url) {
        setImageUrl(url, null, null);
    }

    /** As setImageUrl, with options for this load (the view's own options when null). */
    public void setImageUrl(String url, com.taobao.uikit.extend.feature.features.PhenixOptions options) {
        setImageUrl(url, null, options);
    }

    /** As setImageUrl; defaultUrl's image is shown when url's fails to load. */
    public void setImageUrl(String url, String defaultUrl) {
        setImageUrl(url, defaultUrl, null);
    }

    public void setImageUrl(String url, final String defaultUrl, com.taobao.uikit.extend.feature.features.PhenixOptions options) {
        final com.taobao.uikit.extend.feature.features.PhenixOptions phenixOptions = options != null ? options : this.phenixOptions;
        this.imageUrl = url;
        this.loadingUrl = null;
        if (url == null || url.length() == 0) {
            if (whenNullClearImg) {
                setImageDrawable(placeHoldForeground);
            }
            return;
        }
        if (placeHoldForeground != null && whenNullClearImg) {
            setImageDrawable(placeHoldForeground);
        }
        loadingUrl = finalUrl(url);
        final String requestedUrl = loadingUrl;
        com.taobao.phenix.intf.b.g().a(getContext()).a(loadingUrl).succListener(new ImageEventListener() {
            @Override
            public boolean onHappen(ImageEvent event) {
                if (!android.text.TextUtils.equals(requestedUrl, loadingUrl)) {
                    return true;
                }
                android.graphics.drawable.Drawable drawable = ((ImageSuccessEvent) event).getDrawable();
                if (phenixOptions != null && drawable instanceof android.graphics.drawable.BitmapDrawable) {
                    android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
                    for (app.media.BitmapProcessor processor : phenixOptions.getBitmapProcessors()) {
                        bitmap = processor.process(url, android.graphics.Bitmap::createBitmap, bitmap);
                    }
                    drawable = new android.graphics.drawable.BitmapDrawable(getResources(), bitmap);
                }
                setImageDrawable(drawable);
                if (succListener != null) {
                    succListener.onHappen((ImageSuccessEvent) event);
                }
                return true;
            }
        }).failListener(new ImageEventListener() {
            @Override
            public boolean onHappen(ImageEvent event) {
                if (defaultUrl != null && defaultUrl.length() > 0 && !defaultUrl.equals(url)
                        && android.text.TextUtils.equals(requestedUrl, loadingUrl)) {
                    setImageUrl(defaultUrl, null, phenixOptions);
                }
                return failListener != null && failListener.onHappen((ImageLoadFailEvent) event);
            }
        }).fetch();
    }

    private String imageUrl;
    private String loadingUrl;

    /** The URL the image is fetched from: the last one given, as this view's size decides it. */
    public String getLoadingUrl() {
        return loadingUrl;
    }

    /** The URL last given to setImageUrl. */
    public String getImageUrl() {
        return imageUrl;
    }

    private boolean whenNullClearImg = true;

    /**
     * Whether the view drops its image while it has none for its URL (an empty URL, or a URL whose
     * image is still loading): true (the default) shows the placeholder then, false keeps the image
     * shown until the new one arrives.
     */
    public void setWhenNullClearImg(boolean whenNullClearImg) {
        this.whenNullClearImg = whenNullClearImg;
    }

    /**
     * Extra settings for the image loader's requests (null for none). The loader here takes no
     * extra settings, so the bundle is not used.
     */
    public void setExtraLoaderBundle(Bundle bundle) {
    }

    private OnImageTouchListener onImageTouchListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Hands this view's touches to listener as gestures: single tap, double tap, long press and
     * the start of a pinch. While a listener is set, the view's own click handling gets no touches.
     */
    public void setOnImageTouchListener(OnImageTouchListener listener) {
        this.onImageTouchListener = listener;
        if (listener == null || gestureDetector != null) {
            return;
        }
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onImageTouchListener != null) {
                    onImageTouchListener.onSingleTouch();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onImageTouchListener != null) {
                    onImageTouchListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onImageTouchListener != null) {
                    onImageTouchListener.onLongTouch(TUrlImageView.this);
                }
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (onImageTouchListener != null) {
                    onImageTouchListener.onScaleBegin();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onImageTouchListener == null) {
            return super.onTouchEvent(event);
        }
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** The same as setImageUrl: the loader fetches off the main thread. */
    public void asyncSetImageUrl(String url) {
        setImageUrl(url);
    }

    private boolean autoRelease = true;
    private boolean fadeIn;
    private boolean keepImageIfShownInLastScreen;

    private boolean useXL;
    private int imageWidth;
    private int imageHeight;
    private int viewWidth;
    private int viewHeight;

    /** Whether the URL strategy may ask for an extra large image; kept for the loader. */
    public void setUseXL(boolean useXL) {
        this.useXL = useXL;
    }

    /** The image's own size, and the size it is to be fetched at; kept for the loader. */
    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public void setImageViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /** Whether a loaded image fades in; kept for the loader. */
    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /** Whether the image shown before a reload stays until the new one arrives; kept for the loader. */
    public void keepImageIfShownInLastScreen(boolean keep) {
        this.keepImageIfShownInLastScreen = keep;
    }

    /** Whether the image is let go when the view leaves the window; kept for the loader. */
    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

    /** The image shown until the URL's image arrives. */
    public void setPlaceHoldImageResId(int resId) {
        setImageResource(resId);
    }

    private int errorImageResId;

    /** The image meant for a URL that fails to load. */
    public void setErrorImageResId(int resId) {
        this.errorImageResId = resId;
    }

    private com.taobao.uikit.extend.feature.features.PhenixOptions phenixOptions;

    /** The processors (rounded corners, blur...) that each image loaded from then on goes through. */
    public void setPhenixOptions(com.taobao.uikit.extend.feature.features.PhenixOptions options) {
        this.phenixOptions = options;
    }

    private android.graphics.drawable.Drawable placeHoldForeground;

    /** The drawable shown while the URL's image loads, and instead of an empty URL. */
    public void setPlaceHoldForeground(android.graphics.drawable.Drawable drawable) {
        this.placeHoldForeground = drawable;
    }

    private app.core.EventHandler<? super ImageSuccessEvent> succListener;

    /** Told of each image shown from a URL. */
    public void succListener(app.core.EventHandler<? super ImageSuccessEvent> listener) {
        this.succListener = listener;
    }

    private app.core.EventHandler<? super ImageLoadFailEvent> failListener;

    /** Told of each image from a URL that failed to load. */
    public void failListener(app.core.EventHandler<? super ImageLoadFailEvent> listener) {
        this.failListener = listener;
    }

    private com.taobao.tao.image.ImageStrategyConfig strategyConfig;

    /** The business and size the image URLs are decided for. */
    public void setStrategyConfig(com.taobao.tao.image.ImageStrategyConfig config) {
        this.strategyConfig = config;
    }

    private boolean sizeInLayoutParams;
    private boolean layoutOptimize;
    private boolean skipAutoSize;

    /** Sizing hints for the URL strategy: the layout params' size, a skipped relayout, no size suffix. */
    public void enableSizeInLayoutParams(boolean enable) {
        this.sizeInLayoutParams = enable;
    }

    public void setEnableLayoutOptimize(boolean enable) {
        this.layoutOptimize = enable;
    }

    public void setSkipAutoSize(boolean skip) {
        this.skipAutoSize = skip;
    }

    /** Turns an image's URL into the one fetched for this view's size. */
    public interface FinalUrlInspector {
        String inspectFinalUrl(String originalUrl, int width, int height);
    }

    private FinalUrlInspector finalUrlInspector;

    public void setFinalUrlInspector(FinalUrlInspector inspector) {
        this.finalUrlInspector = inspector;
    }

    private String finalUrl(String url) {
        return finalUrlInspector == null ? url : finalUrlInspector.inspectFinalUrl(url, getWidth(), getHeight());
    }

    private final java.util.List<com.taobao.uikit.feature.features.AbsFeature<? super ImageView>> features = new java.util.ArrayList<>();

    /** Adds a feature (a shape, rounded corners...) to the view: it works on the view from then on. */
    public void addFeature(com.taobao.uikit.feature.features.AbsFeature<? super ImageView> feature) {
        features.add(feature);
        feature.setHost(this);
    }

    /** The view's feature of that class, or null. */
    public com.taobao.uikit.feature.features.AbsFeature<? super ImageView> findFeature(Class<?> featureClass) {
        for (com.taobao.uikit.feature.features.AbsFeature<? super ImageView> feature : features) {
            if (featureClass.isInstance(feature)) {
                return feature;
            }
        }
        return null;
    }

    /** Takes every feature off the view. */
    public void clearFeatures() {
        for (com.taobao.uikit.feature.features.AbsFeature<? super ImageView> feature : features) {
            feature.setHost(null);
        }
        features.clear();
    }

    /** Takes the view's feature of that class off it. */
    public void removeFeature(Class<?> featureClass) {
        com.taobao.uikit.feature.features.AbsFeature<? super ImageView> feature = findFeature(featureClass);
        if (feature != null) {
            features.remove(feature);
            feature.setHost(null);
        }
    }
}
