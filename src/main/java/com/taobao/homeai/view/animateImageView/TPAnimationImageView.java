/*
 * Shows a rounded card that holds one centre-cropped image and cycles it through a list of remote
 * images, zooming out and fading in on each change. setImageArray parses the list and hands it to
 * an ImageSlideshowHandler, which calls back showDrawable for each image. showDrawable sets the
 * image, records its url in ImageInfoCache under namespace and album id, and may start a
 * ValueAnimator whose frames set mScale and mAlpha for onDraw. The attach, size and visibility
 * callbacks call start or stop, so the handler runs only while the view is shown and has a width.
 * Apart from the constructors, each method checks $ipChange first and forwards to it when it is
 * set.
 */
package com.taobao.homeai.view.animateImageView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.animateImageView.data.ImageInfoCache;
import com.taobao.homeai.view.animateImageView.data.RemoteImageData;

import java.util.List;

/**
 * 支持圆角的图片，继承自CardView
 */
public class TPAnimationImageView extends CardView implements ValueAnimator.AnimatorUpdateListener, ImageSlideshowHandler.ShowListener {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "xzy";

    /**
     * Together with mAlbumId this forms the ImageInfoCache key. Both need to be set before
     * setImageArray, because it reads the cache with them straight away.
     */
    private String mNamespace = "default";
    private AppCompatImageView mImageView;
    /**
     * Scale and alpha used by onDraw. showDrawable and onAnimationUpdate move them between 1.2/0.9
     * and 1.0/1.0, and both are 0f until the first showDrawable.
     */
    private float mScale;
    private float mAlpha;
    private int mCornerRadius;
    private String mAlbumId;
    private ImageSlideshowHandler mHandler;

    /**
     * Holds the list from the latest setImageArray call; it is null before that call.
     */
    private List<RemoteImageData> mRemoteImageDataList;
    /**
     * Url last passed to showDrawable. start compares it with the cached url to decide whether to
     * load the list again.
     */
    private String mCurrentImageUrl;
    private static final long DEFAULT_ANIMATION_DURATION = 1000;
    /**
     * Length in ms of the zoom-and-fade animation; setAnimationInterval adds it to the gap it is
     * given.
     */
    private long mAnimationDuration = DEFAULT_ANIMATION_DURATION;
    /**
     * Time in ms between image changes, as handed to the handler; it already includes
     * mAnimationDuration.
     */
    private long mAnimationInterval;

    public TPAnimationImageView(@NonNull Context context) {
        this(context, null);
    }

    public TPAnimationImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once per instance.
     */
    public TPAnimationImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Sets a fixed id, a transparent card with no shadow, and a default corner radius of 30
        // that setCornerRadius can replace.
        setId(R.id.tp_animation_image_view);
        setCardBackgroundColor(Color.TRANSPARENT);
        setCardElevation(0);
        setRadius(30);
        mImageView = new AppCompatImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Created on the main Looper. This view registers as the handler's ShowListener so that it
        // receives showDrawable calls.
        mHandler = new ImageSlideshowHandler(Looper.getMainLooper());
        mHandler.setListener(this);
    }

    public void setImageArray(JSONArray array) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImageArray.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, array});
            return;
        }
        // Converts the fastjson array to a RemoteImageData list by serialising it back to a string
        // and parsing that string; a null array throws here.
        mRemoteImageDataList = JSONArray.parseArray(array.toJSONString(), RemoteImageData.class);
        // Gets the url last stored for this namespace and album by showDrawable and passes it to
        // load along with the list.
        String url = ImageInfoCache.getInstance().get(mNamespace, mAlbumId);
        mHandler.load(mRemoteImageDataList, mAlbumId, url);
        // start does nothing until the view has a non-zero width; onSizeChanged calls it again
        // after layout.
        start();
        String message = "setImageArray: " + mRemoteImageDataList.size();
    }

    public void setCornerRadius(int cornerRadius) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCornerRadius.(I)V", new Object[]{this, new Integer(cornerRadius)});
            return;
        }
        mCornerRadius = cornerRadius;
        // Zero or negative values leave the current radius in place, which is 30 from init unless
        // it was changed.
        if (mCornerRadius > 0) {
            setRadius(mCornerRadius);
        }
    }


    public void setBackgroundColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBackgroundColor.(Ljava/lang/String;)V", new Object[]{this, color});
            return;
        }
        // Any exception from Color.parseColor, for example on an unrecognised string, is
        // swallowed, and the background stays as it was.
        try {
            int pColor = Color.parseColor(color);
            setCardBackgroundColor(pColor);
        } catch (Exception e) {
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBackgroundColor.(I)V", new Object[]{this, new Integer(color)});
            return;
        }
        // Sends an int colour to the card background colour, the same way the String overload
        // does.
        setCardBackgroundColor(color);
    }

    public void setAlbumId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAlbumId.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        mAlbumId = id;
    }

    public void setNamespace(String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNamespace.(Ljava/lang/String;)V", new Object[]{this, namespace});
            return;
        }
        mNamespace = namespace;
    }

    public void setAnimationDuration(double duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAnimationDuration.(D)V", new Object[]{this, new Double(duration)});
            return;
        }
        // Converts seconds to milliseconds and truncates: 1.5 gives 1500 and 0.0005 gives 0. Call
        // this before setAnimationInterval, which reads the value.
        mAnimationDuration = (long)(duration * 1000);
    }

    public void setAnimationInterval(double duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAnimationInterval.(D)V", new Object[]{this, new Double(duration)});
            return;
        }
        // Adds the gap in seconds to the animation length. A gap of 2.0 with the default 1000 ms
        // duration gives 3000 ms.
        mAnimationInterval = (long) (duration * 1000) + mAnimationDuration;
        mHandler.setInterval(mAnimationInterval);
    }

    private void start() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        String message = "start: hashCode " + hashCode() + " , width is : " + getWidth();
        // A width of zero means the view has not been laid out yet. The handler's start takes the
        // current width.
        if (getWidth() > 0) {
            String url = ImageInfoCache.getInstance().get(mNamespace, mAlbumId);
            // Loads again only when both urls are non-empty and differ, meaning the cache entry
            // for this key was rewritten after this view last showed an image. If nothing has been
            // shown yet, the current load stands.
            if (!TextUtils.isEmpty(mCurrentImageUrl) && !TextUtils.isEmpty(url) && !mCurrentImageUrl.equals(url)) {
                mCurrentImageUrl = url;
                mHandler.load(mRemoteImageDataList, mAlbumId, url);
            }
            mHandler.start(getWidth());
        }
    }

    private void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }
        String message = "stop: " + hashCode();
        // Runs on detach and whenever visibility becomes anything but VISIBLE, so the handler
        // stops while the view cannot be seen.
        mHandler.stop();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onWindowVisibilityChanged.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }
        String message = "onWindowVisibilityChanged: " + (visibility == View.VISIBLE);
        // GONE and INVISIBLE both stop the handler; only VISIBLE starts it again.
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // If the view has no width yet at attach time, this call has no effect.
        start();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onVisibilityChanged.(Landroid/view/View;I)V", new Object[]{this, changedView, new Integer(visibility)});
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
        String message = "onVisibilityChanged: " + (visibility == View.VISIBLE);
    }

    @Override
    public void showDrawable(Drawable drawable, String url, boolean isAnim) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showDrawable.(Landroid/graphics/drawable/Drawable;Ljava/lang/String;Z)V", new Object[]{this, drawable, url, new Boolean(isAnim)});
            return;
        }
        // The handler calls this for each image. The url is stored in the cache under namespace
        // and album, so a later start or setImageArray can pass it back to the handler.
        mImageView.setImageDrawable(drawable);
        mCurrentImageUrl = url;
        ImageInfoCache.getInstance().put(mNamespace, mAlbumId, mCurrentImageUrl);
        // The starting values 1.2 and 0.9 are exactly what onAnimationUpdate computes at ratio 0.
        // Without animation, the image appears at full size and full opacity.
        if (isAnim) {
            doAnim();
            mScale = 1.2f;
            mAlpha = 0.9f;
        } else {
            mScale = 1.0f;
            mAlpha = 1.0f;
        }
    }

    private void doAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("doAnim.()V", new Object[]{this});
            return;
        }
        // Runs from 0 to 1 over mAnimationDuration on a cubic-bezier curve with the control points
        // of CSS ease, and reports each frame to onAnimationUpdate.
        ValueAnimator va = new ValueAnimator();
        va.setFloatValues(0.0f, 1.0f);
        va.setDuration(mAnimationDuration);
        va.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
        va.addUpdateListener(this);
        va.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
            return;
        }
        // At ratio 0.5, scale is 1.2 - 0.1 = 1.1 and alpha is 0.95; at ratio 1 both end at 1.0.
        float ratio = (float) animation.getAnimatedValue();
        mScale = 1.2f - ratio * 0.2f;
        mAlpha = 0.9f + ratio * 0.1f;
        // Requests a redraw so that onDraw picks up the new values.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Scales about the centre. Integer halving means a 301-pixel width pivots at 150.
        canvas.scale(mScale, mScale, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        // View alpha covers the whole card, so the card and its image fade together.
        setAlpha(mAlpha);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }
        String message = "onSizeChanged: " + w;
        super.onSizeChanged(w, h, oldw, oldh);
        // A change to a non-zero width lets start go ahead, and the handler starts with the new
        // width.
        start();
    }

    public String getCurrentImageUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCurrentImageUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            // Null until the first showDrawable call.
            return mCurrentImageUrl;
        }
    }

    // Routes a patched method's super call, selected by name hash, to the parent implementation.
    public static Object ipc$super(TPAnimationImageView view, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) args[0]);
                break;
            case -461309207:
                view.super$onWindowVisibilityChanged(((Number) args[0]).intValue());
                break;
            case 348684699:
                view.super$onVisibilityChanged((View) args[0], ((Number) args[1]).intValue());
                break;
            case 949399698:
                view.super$onDetachedFromWindow();
                break;
            case 1389530587:
                view.super$onSizeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                break;
            case 1626033557:
                view.super$onAttachedToWindow();
                break;
            // Any other name throws InstantReloadException with the method name, its hash and this
            // class path.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/homeai/view/animateImageView/TPAnimationImageView"));
        }
        // Every method handled here returns void, so the result is always null.
        return null;
    }

    /**
     * Each of these helpers gives the static ipc$super access to the superclass method that an
     * override above replaces.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    private void super$onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
