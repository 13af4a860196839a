/*
 * Supplies a TextView that picks one of three font types from its android:fontFamily XML
 * attribute, applies the matching Typeface each time it is attached to a window, and clears it on
 * detach. setFontType maps the attribute, either a literal name or an "@" resource id, to type 0,
 * 1 or 2, and setType can overwrite that choice. onAttachedToWindow passes the stored type to the
 * static setTypeFace, which loads each Typeface once into the shared sIconfonts array. Every
 * method first hands its call to $ipChange when that field is non-null and then skips its own
 * body.
 */
package com.taobao.homeai.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.feature.view.TTextView;
import com.taobao.weex.utils.FontDO;
import com.taobao.weex.utils.TypefaceUtil;

public class IHomeTextView extends TTextView {
    /**
     * When non-null, each method here passes its call to this object, as a signature string plus
     * arguments, and returns without running its own code.
     */
    public static transient volatile IpChange $ipChange;

    private static String AlibabaPuHuiTiB = "AlibabaPuHuiTiB";
    private static String AlibabaPuHuiTiH = "AlibabaPuHuiTiH";
    private static String IconFont = "iconfont";
    /**
     * -1 means no font type matched; setTypeFace and onDetachedFromWindow ignore any value outside
     * 0..2.
     */
    private int type = -1;

    public static final int ALIBABA_PUHUI_B = 0;
    public static final int ALIBABA_PUHUI_H = 1;
    public static final int ALIBABA_PUHUI_ICON = 2;

    /**
     * Asset paths read by Typeface.createFromAsset for the icon type and the H type.
     */
    private static String IconFontFileName = "uik_iconfont.ttf";
    private static String AlibabaPuHuiTiHFileName = "fonts/puhuiti_h.ttf";

    /**
     * Shared by all instances and indexed by type. Slot 0 always stays null, because the B branch
     * sets fake bold instead of loading a font.
     */
    public static Typeface[] sIconfonts = new Typeface[3];

    /**
     * This constructor never reads fontFamily, so type stays -1 unless setType is called.
     */
    public IHomeTextView(Context context) {
        super(context);
    }

    public IHomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontType(attrs);
    }

    public IHomeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFontType(attrs);
    }

    private void setFontType(AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFontType.(Landroid/util/AttributeSet;)V", new Object[]{this, attrs});
            return;
        }
        // If there are no attributes or no android:fontFamily, type keeps its current value.
        if (attrs != null && attrs.getAttributeCount() > 0) {
            String fontFamily = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "fontFamily");
            if (fontFamily != null) {
                if (fontFamily.startsWith("@")) {// resource reference, e.g. android:fontFamily="@string/..."
                    try {
                        // "@2131820544" becomes resource id 2131820544. A value that is not a
                        // number throws, is logged, and leaves fontFamily as the raw "@..."
                        // string, which then matches no type.
                        int rid = Integer.parseInt(fontFamily.substring(1, fontFamily.length()));
                        String fontFamilyTemp = getResources().getString(rid);
                        fontFamily = fontFamilyTemp;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Matching is exact and case-sensitive. Any other family name leaves type
                // unchanged.
                if (!TextUtils.isEmpty(fontFamily)) {
                    if (TextUtils.equals(fontFamily, AlibabaPuHuiTiB)) {
                        this.type = ALIBABA_PUHUI_B;
                    } else if (TextUtils.equals(fontFamily, AlibabaPuHuiTiH)) {
                        this.type = ALIBABA_PUHUI_H;
                    } else if (TextUtils.equals(fontFamily, IconFont)) {
                        this.type = ALIBABA_PUHUI_ICON;
                    }
                }
            }
        }
    }

    /**
     * type is read only here, so a setType call made after attaching has no effect until the next
     * attach.
     */
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        setTypeFace(this, type);
    }

    /**
     * Only stores the value; it is applied at the next onAttachedToWindow.
     */
    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setType.(I)V", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        // Cleared before detach only for the types that onAttachedToWindow applies again.
        if (type >= ALIBABA_PUHUI_B && type <= ALIBABA_PUHUI_ICON) {
            setTypeface(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Static, so any TextView can use it. A null view or a type outside 0..2, such as -1, leaves
     * the view unchanged.
     */
    public static void setTypeFace(TextView textView, int type) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTypeFace.(Landroid/widget/TextView;I)V", new Object[]{textView, type});
            return;
        }
        if (textView == null) {
            return;
        }
        if (type >= ALIBABA_PUHUI_B && type < ALIBABA_PUHUI_ICON + 1) {
            Typeface tf = sIconfonts[type];
            // Cache miss. This path runs on every call for type 0, and again after a failed load,
            // because those slots stay null.
            if (tf == null) {
                try {
                    if (type == ALIBABA_PUHUI_B) {
                        // No font file is loaded for type 0. tf stays null, so the view gets the
                        // default typeface with a bold paint.
                        textView.getPaint().setFakeBoldText(true);
                    } else if (type == ALIBABA_PUHUI_H) {
                        // Prefers a Typeface that TypefaceUtil holds under the H name, and falls
                        // back to the bundled asset.
                        FontDO fontDO = TypefaceUtil.getFontDO(AlibabaPuHuiTiH);
                        if (fontDO != null && fontDO.getTypeface() != null) {
                            tf = fontDO.getTypeface();
                        } else {
                            tf = Typeface.createFromAsset(textView.getContext().getAssets(), AlibabaPuHuiTiHFileName);
                        }
                    } else {
                        tf = Typeface.createFromAsset(textView.getContext().getAssets(), IconFontFileName);
                    }
                    // Not reached when createFromAsset throws. The slot then stays empty, the next
                    // call retries, and the view gets setTypeface(null).
                    sIconfonts[type] = tf;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            textView.setTypeface(tf);
        }
    }
}
