package com.taobao.android.animationkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import org.json.JSONObject;

/**
 * The animation kit's Lottie view: plays an animation given as JSON, whose image layers are taken
 * from a bitmap fetcher by their file names, and starts it at once when auto play is on.
 */
public class AnimationView extends GuardedLottieAnimationView {

    /** Gives the bitmap for an image layer's file name. */
    public interface BitmapFetcher {
        Bitmap fetchBitmap(String imageUri);
    }

    private boolean autoPlay;
    private BitmapFetcher bitmapFetcher;

    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setAnimation(JSONObject json) {
        super.setAnimation(json);
        if (autoPlay) {
            playAnimation();
        }
    }

    public void setBitmapFetcher(BitmapFetcher bitmapFetcher) {
        this.bitmapFetcher = bitmapFetcher;
    }
}
