/*
 * Draws icon glyphs as text by giving the view a font loaded from the app's assets. The font is
 * picked from a type string read from layout attributes or set through setType: "custom" selects
 * one font file, and any other value, including null, selects the other. Each loaded Typeface is
 * cached in a static field and reused. Attaching to a window loads and applies the font and
 * increments a counter; detaching decrements it and drops the cached font once the counter reaches
 * zero.
 */
package com.taobao.homeai.trade.detail.dinamicx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class TIconFontView extends AppCompatTextView {
    /**
     * When this is set, each public method hands its call and arguments to it and returns without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TYPE_CUSTOM = "custom";
    private static Typeface sIHomeIconFont;
    private static Typeface sTaoIconFont;
    /**
     * Counts attaches minus detaches for the default font on this instance; reaching zero on
     * detach clears the cached default font.
     */
    private int sTaoReference = 0;
    private int sIHomeReference = 0;
    /**
     * Read only in onAttachedToWindow and onDetachedFromWindow, so calling setType after attaching
     * changes which counter the next detach decrements.
     */
    private String mType;

    public TIconFontView(Context context) {
        this(context, null);
    }

    public TIconFontView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TIconFontView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the icon type from XML attributes; with no attribute set, mType stays null and the
        // default font is used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomIconFontView);
        mType = a.getString(R.styleable.CustomIconFontView_type_icon_font);
        a.recycle();
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }
        mType = type;
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Constant-first equals means a null type falls through to the default font instead of
        // throwing.
        if (TYPE_CUSTOM.equals(mType)) {
            if (sIHomeIconFont == null) {
                try {
                    // If loading fails, the exception is swallowed and the field stays null, so
                    // setTypeface below receives null.
                    sIHomeIconFont = Typeface.createFromAsset(getContext().getAssets(), "ihome_iconfont.ttf");
                } catch (Exception e) {

                }
            }
            setTypeface(sIHomeIconFont);
            sIHomeReference++;
        } else {
            if (sTaoIconFont == null) {
                try {
                    sTaoIconFont = Typeface.createFromAsset(getContext().getAssets(), "uik_iconfont.ttf");
                } catch (Exception e) {

                }
            }
            setTypeface(sTaoIconFont);
            sTaoReference++;
        }
        // Turns off the extra top and bottom padding so the glyph's box matches its drawn height.
        setIncludeFontPadding(false);
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        // Must test the same type as attach did, or the other counter is decremented.
        if (TYPE_CUSTOM.equals(mType)) {
            sIHomeReference--;
            if (sIHomeReference == 0) {
                sIHomeIconFont = null;
            }
        } else {
            sTaoReference--;
            if (sTaoReference == 0) {
                sTaoIconFont = null;
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public Typeface getTypeface() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Typeface) ipChange.ipc$dispatch("getTypeface.()Landroid/graphics/Typeface;", new Object[]{this});
        }
        // Always returns the default font, loading it lazily if needed, whatever the view's type.
        if (sTaoIconFont == null) {
            try {
                sTaoIconFont = Typeface.createFromAsset(getContext().getAssets(), "uik_iconfont.ttf");
            } catch (Exception e) {

            }
        }
        return sTaoIconFont;
    }

    // Lets a hot patch invoke the superclass implementations, selected by the method signature's hash code.
    public static Object ipc$super(TIconFontView view, String signature, Object... args) throws InstantReloadException {
        int hashCode = signature.hashCode();
        // Hashing the signature string selects which superclass method to run; any other signature
        // throws InstantReloadException.
        if (hashCode != 949399698) {
            if (hashCode != 1626033557) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()),
                        "com/taobao/homeai/trade/detail/dinamicx/widget/TIconFontView"));
            }
            view.super$onAttachedToWindow();
            return null;
        }
        view.super$onDetachedFromWindow();
        return null;
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
