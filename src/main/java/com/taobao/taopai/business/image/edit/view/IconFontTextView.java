/*
 * Shows text in one icon font loaded from an asset. A single static Typeface is shared across all
 * instances and counted by attachments. The font is loaded on the first attach and dropped when
 * the last attached instance detaches.
 */
package com.taobao.taopai.business.image.edit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class IconFontTextView extends TextView {
    private static Typeface sIconfont;
    /**
     * Number of currently attached instances; attach and detach run on the UI thread.
     */
    private static int sReference;

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (sIconfont == null) {
            // If loading fails the font stays null, this view falls back to the default typeface,
            // and the next attach tries again.
            try {
                sIconfont = Typeface.createFromAsset(getContext().getAssets(), "pissarro_iconfont.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTypeface(sIconfont);
        sReference++;
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears this view's reference to the font before the count decides whether to release it.
        setTypeface(null);
        sReference--;
        if (sReference == 0) {
            sIconfont = null;
        }
        super.onDetachedFromWindow();
    }
}
