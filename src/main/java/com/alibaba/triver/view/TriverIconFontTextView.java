/*
 * A TextView that draws its text with the font in the asset file triver_iconfont.ttf, which is
 * loaded once into a static field and shared by every instance. On attach it applies that font
 * through its own getTypeface override and turns off font padding. On detach it clears the
 * typeface before the superclass detach runs, and the next attach applies the font again.
 */
package com.alibaba.triver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

@SuppressLint("AppCompatCustomView")
public class TriverIconFontTextView extends TextView {
    /**
     * Static, so one loaded font serves all instances; it stays null when loading fails, so each
     * later call tries again.
     */
    private static Typeface mIconFontTypeFace;
    private static final String TAG = "TriverIconFontTextView";

    public TriverIconFontTextView(Context context) {
        super(context);
    }

    public TriverIconFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TriverIconFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TriverIconFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("NewApi")
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getTypeface is overridden, so this applies the asset font rather than the view's current
        // typeface.
        setTypeface(getTypeface());
        setIncludeFontPadding(false);
    }

    @Override
    public void onDetachedFromWindow() {
        setTypeface(null);
        super.onDetachedFromWindow();
    }

    @Override
    public Typeface getTypeface() {
        // Loaded on first use; a failed load is only logged, and null is returned to the caller.
        if (mIconFontTypeFace == null) {
            try {
                mIconFontTypeFace =
                        Typeface.createFromAsset(getContext().getAssets(), "triver_iconfont.ttf");
            } catch (Exception e) {
                RVLogger.w(TAG, e.getMessage());
            }
        }

        return mIconFontTypeFace;
    }
}
