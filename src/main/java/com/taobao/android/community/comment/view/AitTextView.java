/*
 * Shows comment text in a TextView, swapping each mention or location item's content marker for
 * its display name and then, when highlighting or linking is on, putting color, click and bold
 * spans on every case-insensitive match of those display names. The flag setters must run before
 * setContent, because the spans are built only there. Each method first checks the static
 * $ipChange hook; when it is set, the call is forwarded with a method descriptor string and the
 * body is skipped. ipc$super and the super$ helpers let forwarded code reach TextView's own
 * onMeasure and setText. Span clicks come back through onAtUserClick and onLbsClick, which send
 * tracking events.
 */
package com.taobao.android.community.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.ait.model.AitData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.ListUtils2;
import app.media.Services2;

/**
 * 艾特TextView
 *
 */
@SuppressLint("AppCompatCustomView")
public class AitTextView extends TextView implements AitClickListener {
    /**
     * Shared by all instances: when non-null, every method below passes its arguments to it and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 艾特内容是否加粗
     */
    private boolean isAtBold = false;
    /**
     * 是否响应艾特点击
     */
    private boolean enableAitLink = false;
    /**
     * 是否高亮
     */
    private boolean needHighLight = false;
    /**
     * 是否加粗
     */
    private boolean needBold = false;

    /**
     * Gets the finished builder before it becomes the text, so it can add or change spans.
     */
    private AitSpanListener listener;

    /**
     * Fallback span color, used when highlighting is on and aitColor is null or empty.
     */
    private static final String DEF_COLOR_KEY_HIGH = "#236099";
    private String aitColor;
    /**
     * Page name sent with every click-tracking event from this view.
     */
    private String pageName = "commentInput";
    private HashMap<String, String> utParam;
    /**
     * Posts the delayed movement-method setup in setSpecifiedText; it binds to the looper of the
     * thread that builds the view.
     */
    private Handler handler = new Handler();

    public AitTextView(Context context) {
        super(context);
        init(context);
    }

    public AitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Applies a font loaded from assets to the whole view, turns off font padding and sets a fixed
     * 3px top and bottom padding.
     */
    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),
            "iconfont/lbs.ttf");
        setTypeface(typeface);
        setIncludeFontPadding(false);
        setPadding(0, 3, 0, 3);
    }

    /**
     * Read only when needHighLight is true; a null or empty value falls back to
     * DEF_COLOR_KEY_HIGH.
     */
    public void setAitColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAitColor.(Ljava/lang/String;)V", new Object[]{this, color});
            return;
        }
        aitColor = color;
    }

    public void needHighLight(boolean isHighlight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("needHighLight.(Z)V", new Object[]{this, isHighlight});
            return;
        }
        this.needHighLight = isHighlight;
    }

    public void setAitBold(boolean bold) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAitBold.(Z)V", new Object[]{this, bold});
            return;
        }
        this.isAtBold = bold;
    }

    /**
     * Like the other span flags, this is read only while setContent runs, so changing it later has
     * no effect until setContent is called again.
     */
    public void setAitLinkState(boolean state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAitLinkState.(Z)V", new Object[]{this, state});
            return;
        }
        this.enableAitLink = state;
    }

    /**
     * Takes effect on the next setText, where it switches fake bold on the paint for the whole
     * text, not just for the mentions.
     */
    public void setNeedBold(boolean needBold) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNeedBold.(Z)V", new Object[]{this, needBold});
            return;
        }
        this.needBold = needBold;
    }

    public void setUtParam(HashMap<String, String> utParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUtParam.(Ljava/util/HashMap;)V", new Object[]{this, utParam});
            return;
        }
        this.utParam = utParam;
    }

    public void setContent(AitData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Lcom/taobao/android/community/comment/ait/model/AitData;)V", new Object[]{this, data});
            return;
        }

        // A null data leaves the current text unchanged.
        if (data == null) {
            return;
        }
        String content = data.content;
        // With no mention or location items, the raw content is shown as is, with no spans.
        if (ListUtils2.isNullOrEmpty(data.aitItemList) && ListUtils2.isNullOrEmpty(data.lbsItemList)) {
            setText(content);
            return;
        }
        // If anything throws while replacing or building spans, the catch shows the content with
        // whatever replacements were already made.
        try {
            ArrayList<String> aitNames = new ArrayList<>();
            for (AitData.AitItem aitItem : data.aitItemList) {
                // 替换原文标记
                content = content.replace(aitItem.getContentName(), aitItem.getUiName());

                aitNames.add(aitItem.getUiName());
            }
            for (AitData.LbsItem lbsItem : data.lbsItemList) {
                content = content.replace(lbsItem.getContentName(), lbsItem.getUiName());

                aitNames.add(lbsItem.getUiName());
            }
            // Spans are built only when linking or highlighting is on; isAtBold alone never
            // triggers them.
            if (isEnableAit()) {
                // Mention items come before location items, which is the order their spans are
                // added.
                ArrayList<AitData.BaseItem> items = new ArrayList<>();
                items.addAll(data.aitItemList);
                items.addAll(data.lbsItemList);
                setSpecifiedText(this, content, items);
            } else {
                this.setText(content);
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.setText(content);
        }
        // A transparent highlight color keeps a pressed clickable span from painting a selection
        // background.
        this.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * TextView's other setText overloads route through this one, so the needBold setting is
     * applied to every text set on the view.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/CharSequence;Landroid/widget/TextView$BufferType;)V", new Object[]{this, text, type});
            return;
        }
        TextPaint textPaint = this.getPaint();
        if (needBold) {
            textPaint.setFakeBoldText(true);
        } else {
            textPaint.setFakeBoldText(false);
        }
        super.setText(text, type);
    }

    private boolean isEnableAit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isEnableAit.()Z", new Object[]{this});
        }

        return enableAitLink || needHighLight;
    }

    public void setAitSpanListener(AitSpanListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAitSpanListener.(Lcom/taobao/android/community/comment/view/AitTextView$a;)V", new Object[]{this, listener});
            return;
        }

        this.listener = listener;
    }

    /**
     * Measures the current text, so call it after the text is set. The text size in pixels is
     * treated as dp and converted again, and the glyph bound height times mult is divided by the
     * font spacing. For example, a bound height of 36, mult 1 and spacing 40 give 0.9, which is
     * used; a height of 30 gives 0.75, which is below 0.8 and so becomes 1. Empty text gives zero
     * bounds and also becomes 1.
     */
    public void setLineSpacingNoPadding(float add, float mult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLineSpacingNoPadding.(FF)V", new Object[]{this, add, mult});
            return;
        }

        final int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.getTextSize(), getResources().getDisplayMetrics());
        final Paint measureTextPaint = new Paint();
        measureTextPaint.setTextSize(unit);
        final Rect bound = new Rect();
        measureTextPaint.getTextBounds(this.getText().toString(), 0, this.getText().length(), bound);
        final float reallyMult = Math.abs(bound.top - bound.bottom) * mult / measureTextPaint.getFontSpacing();
        this.setLineSpacing(add, reallyMult == 0 || reallyMult < 0.8 ? 1 : reallyMult);
    }

    /**
     * For each item, builds a regex from its display name and spans every match in the
     * already-replaced content, according to the needHighLight, enableAitLink and isAtBold flags.
     */
    private void setSpecifiedText(final TextView textView, String content, ArrayList<AitData.BaseItem> aitItemList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSpecifiedText.(Landroid/widget/TextView;Ljava/lang/String;Ljava/util/ArrayList;)V", new Object[]{this, textView, content, aitItemList});
            return;
        }

        SpannableStringBuilder specifiedBuilder = new SpannableStringBuilder(content);
        for (int i = 0; i < aitItemList.size(); i++) {
            AitData.BaseItem aitItem = aitItemList.get(i);
            String tmpText = "";
            String textString = aitItem.getUiName();
            // Only '*', '(' and ')' get a backslash so they match literally; for example "@a(b)"
            // becomes "@a\(b\)". Every other character goes into the pattern as it is.
            if (textString.contains("*") || textString.contains("(") || textString.contains(")")) {
                char[] textChar = textString.toCharArray();
                for (int j = 0; j < textChar.length; j++) {
                    if (textChar[j] == '*' || textChar[j] == '(' || textChar[j] == ')') {
                        tmpText = tmpText + "\\" + String.valueOf(textChar[j]);
                    } else {
                        tmpText += String.valueOf(textChar[j]);
                    }
                }
                textString = tmpText;
            }
            // The (?i) prefix makes matching ignore case, so the name "@Tom" also spans "@tom".
            String ait = "(?i)" + textString;
            Pattern pattern = Pattern.compile(ait);
            Matcher matcher = pattern.matcher(content);
            // Every match in the content is spanned, including matches that did not come from this
            // item's replacement; overlapping names each add their own spans.
            while (matcher.find()) {
                if (needHighLight) {
                    // getAtTextColor returns a non-empty color here because needHighLight is true.
                    specifiedBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(getAtTextColor())), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (enableAitLink) {
                    // This view is passed to the clickable span as its click listener, so clicks
                    // arrive in onAtUserClick or onLbsClick. The color argument is an empty string
                    // when highlighting is off.
                    specifiedBuilder.setSpan(new AitClickableSpan(getContext(), aitItem, getAtTextColor(), this), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (isAtBold) {
                    specifiedBuilder.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        if (listener != null) {
            listener.onSpanBuilt(specifiedBuilder);
        }
        textView.setText(specifiedBuilder);

        // The movement method lets the clickable spans get touch events. It is set through the
        // handler after 100 ms rather than at once, and the runnable checks the hook too.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                textView.setMovementMethod(LongPressLinkMovementMethod.getSharedInstance());
            }
        }, 100L);
    }

    /**
     * Sends user_id first and then copies utParam over it, so a user_id key in utParam replaces
     * the clicked user's id.
     */
    @Override
    public void onAtUserClick(AitData.AitItem aitItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAtUserClick.(Lcom/taobao/android/community/comment/ait/model/AitData$AitItem;)V", new Object[]{this, aitItem});
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", aitItem.userId);

        if (utParam != null) {
            param.putAll(utParam);
        }

        Services2.getTracker().trackClick(pageName, "AtUserClick", param);
    }

    /**
     * Unlike the mention click, this sends no item data, only the utParam entries.
     */
    @Override
    public void onLbsClick(AitData.LbsItem lbsItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLbsClick.(Lcom/taobao/android/community/comment/ait/model/AitData$LbsItem;)V", new Object[]{this, lbsItem});
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        if (utParam != null) {
            param.putAll(utParam);
        }

        Services2.getTracker().trackClick(pageName, "lbsClick", param);
    }

    /**
     * Returns an empty string whenever highlighting is off, even if aitColor is set; otherwise it
     * returns aitColor, or the default when aitColor is empty.
     */
    private String getAtTextColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAtTextColor.()Ljava/lang/String;", new Object[]{this});
        }

        if (!needHighLight) {
            return "";
        }

        if (!TextUtils.isEmpty(aitColor)) {
            return aitColor;
        }
        return DEF_COLOR_KEY_HIGH;
    }

    /**
     * 测量尺寸
     *
     * @param defaultSize 默认尺寸
     * @param measureSpec 测量规格
     * @return 测量结果
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (int) ipChange.ipc$dispatch("measureDimension.(II)I", new Object[]{this, defaultSize, measureSpec});
        }

        // EXACTLY 300 gives 300; AT_MOST 200 with a default of 250 gives 200; UNSPECIFIED keeps
        // the default.
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;

   }

    /**
     * Matches on the hash code of the name: one known hash calls super$setText, the other calls
     * super$onMeasure, with the args cast to the matching types. Any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(AitTextView view, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != 358241672) {
            if (hashCode != 650865254) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/community/comment/view/AitTextView"));
            }
            view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
            return null;
        }
        view.super$setText((CharSequence) args[0], (TextView.BufferType) args[1]);
        return null;
    }

    /**
     * Implemented by callers that want to adjust the spans before the text is set.
     */
    public interface AitSpanListener {
        void onSpanBuilt(SpannableStringBuilder specifiedBuilder);
    }

    /**
     * Calls TextView's method directly, skipping this class's override along with its hook check
     * and bold handling.
     */
    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
