/*
 * Renders tags inside a text field as non-editable, card-styled spans and measures text with a
 * StaticLayout narrower than the field. The two colour setters only store strings, and
 * getLabelImageSpan reads them each time it builds a TagSpan. Colours therefore apply only to
 * spans created after the setter call. createStaticLayout picks a construction path by platform
 * level, and on the oldest path it reads the view's line-spacing values by reflection through
 * getFloatField.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.publish.tag.view.TagEditText;

import java.lang.reflect.Field;

import app.media.DpUtils;
import app.media.TagSpan;
import app.media.TagSpanData;

public class CardTagText extends TagEditText {
    public static transient volatile IpChange $ipChange;

    /**
     * Colour strings passed unchanged to every new TagSpan; null until the matching setter runs.
     */
    private String tagBackgroundColor;
    private String tagBorderColor;

    public CardTagText(Context context) {
        super(context);
    }

    public CardTagText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardTagText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Layout createStaticLayout(int width, SpannableStringBuilder s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Layout) ipChange.ipc$dispatch("createStaticLayout.(ILandroid/text/SpannableStringBuilder;)Landroid/text/Layout;", new Object[]{this, width, s});
        } else {
            // The available width is reduced by 14 dp before layout; if dpToPx yields 28 for a 300
            // px request, text is wrapped at 272 px.
            width = width - DpUtils.dpToPx(getContext(), 14.0F);
            // From API 23 the builder is used, carrying the view's paint, font padding flag and
            // line spacing extra and multiplier.
            if (Build.VERSION.SDK_INT >= 23) {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(s, 0, s.length(), this.getPaint(), width);
                builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                builder.setIncludePad(this.getIncludeFontPadding());
                builder.setLineSpacing(this.getLineSpacingExtra(), this.getLineSpacingMultiplier());
                return builder.build();
            } else {
                // On API 16 to 22 the spacing comes from the public getters, which exist from API
                // 16; below that it is read from TextView's mSpacingMult and mSpacingAdd fields,
                // falling back to 1.0 and 0.0, which leave line height unchanged.
                return (Layout) (Build.VERSION.SDK_INT >= 16 ? new StaticLayout(s, this.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, this.getLineSpacingMultiplier(), this.getLineSpacingExtra(), this.getIncludeFontPadding()) : new StaticLayout(s, this.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, this.getFloatField("mSpacingMult", 1.0F), this.getFloatField("mSpacingAdd", 0.0F), this.getIncludeFontPadding()));
            }
        }
    }

    /**
     * Only fields declared directly on TextView, where the spacing fields live, are searched. An
     * empty name, a name with no match, or an access failure all return defaultVal.
     */
    private float getFloatField(String filedName, float defaultVal) {
        if (TextUtils.isEmpty(filedName)) {
            return defaultVal;
        } else {
            try {
                Field[] fields = TextView.class.getDeclaredFields();
                Field[] declaredFields = fields;
                int count = fields.length;

                // The first field whose name equals filedName is made accessible and its float
                // value read from this view.
                for (int i = 0; i < count; ++i) {
                    Field field = declaredFields[i];
                    if (TextUtils.equals(filedName, field.getName())) {
                        field.setAccessible(true);
                        return field.getFloat(this);
                    }
                }

                return defaultVal;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return defaultVal;
            }
        }
    }

    public void setTagBackground(String tagBackground) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagBackground.(Ljava/lang/String;)V", new Object[]{this, tagBackground});
        } else {
            this.tagBackgroundColor = tagBackground;
        }
    }

    public void setTagBorderColor(String borderColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagBorderColor.(Ljava/lang/String;)V", new Object[]{this, borderColor});
        } else {
            this.tagBorderColor = borderColor;
        }
    }

    @Override
    public TagSpan getLabelImageSpan(TagSpanData tagSpan, boolean isRight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TagSpan) ipChange.ipc$dispatch("getLabelImageSpan.(Ltb/cwa;Z)Ltb/cvx;", new Object[]{this, tagSpan, isRight});
        } else {
            // A new span is built on each call with the colours stored at that moment, so changing
            // colours later does not restyle spans already in the text.
            TagSpan span = new TagSpan(this.getContext(), tagSpan);
            span.setBorderColor(this.tagBorderColor);
            span.setBackgroundColor(this.tagBackgroundColor);
            span.setEditable(false);
            span.setCardStyle(true);
            return span;
        }
    }

    // Hot-patch super dispatch; this class has no super calls to route.
    public static Object ipc$super(CardTagText text, String s, Object... os) throws InstantReloadException {
        // The hash is computed but no name is matched, so every call throws.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/cmykit/view/CardTagText"));
    }
}
