/*
 * Shows text that may be longer than a set number of lines, and lets the user tap to expand or
 * collapse it. setContent turns AitData into styled text: it swaps in display names, can parse
 * HTML, and adds spans for mentioned items. setOriginalText then measures the result with a
 * StaticLayout at the width given to initWidth. If the text is too long, it builds a cut,
 * collapsed version ending in an ellipsis and the open suffix, plus a full version ending in the
 * close suffix. Taps on the view or on a suffix go to switchOpenClose, which calls open or close,
 * with or without a HeightAnimation. Width, max lines, suffixes and the handler must be set before
 * setContent, since each is read only when text is set.
 */
package com.taobao.android.cmykit.view.expandabletv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.comment.view.AitClickListener;
import com.taobao.android.community.comment.view.AitClickableSpan;
import com.taobao.android.community.comment.view.LongPressLinkMovementMethod;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.ListUtils2;
import app.media.Services2;

@SuppressLint("AppCompatCustomView")
public class ExpandableTextView extends TextView implements AitClickListener {

    /**
     * Appended after the cut text in the collapsed version only while enableEllipsis is true.
     */
    public static final String ELLIPSIS_STRING = new String(new char[]{'\u2026'});
    private static final int DEFAULT_MAX_LINE = 3;
    private static final String DEFAULT_CLOSE_SUFFIX = " 收起";
    private static final String DEFAULT_OPEN_SUFFIX = " 展开";
    private static final String DEF_COLOR_KEY_HIGH = "#236099";
    /**
     * Set just before an open or close animation starts and cleared in its end callback;
     * switchOpenClose and both execute methods return early while it is set.
     */
    public volatile boolean animating = false;
    /**
     * True while the collapsed text is on screen; setOriginalText sets it to mExpandable, and
     * switchOpenClose flips it.
     */
    public boolean isClosed = false;
    int mOpenSuffixColor;
    int mCloseSuffixColor;
    public OpenCloseCallback mOpenCloseCallback;
    /**
     * Defaults to two spaces, so collapsed text gets a clickable tail even without setOpenSuffix;
     * an empty value makes updateOpenSuffixSpan store null, and no suffix is appended.
     */
    private String mOpenSuffixStr = "  ";
    /**
     * Null until setCloseSuffix is called, so by default the full text gets no close suffix.
     */
    private String mCloseSuffixStr;
    private CharSequence originalText;
    private boolean mCloseInNewLine;
    @Nullable
    private SpannableString mOpenSuffixSpan;
    @Nullable
    private SpannableString mCloseSuffixSpan;
    private boolean disableClick;
    private boolean mExpandable;
    private boolean isAtBold = false;
    private boolean enableAitLink = false;
    private boolean enableHtmlText = false;
    private boolean needHighLight = false;
    private boolean needBold = false;
    private String aitColor;
    private int mMaxLines = DEFAULT_MAX_LINE;
    /**
     * Pixel width used for every StaticLayout here instead of the measured view width; it stays 0
     * until initWidth is called, and it is not re-read once text is set.
     */
    private int initWidth = 0;
    /**
     * Both heights include the top and bottom padding; they feed the callbacks, the
     * HeightAnimation ends and the final layout height.
     */
    private int mOpenHeight;
    private int mCLoseHeight;
    private Animation mOpenAnim;
    private Animation mCloseAnim;
    private View.OnClickListener mOnClickListener;
    private CharSequenceHandler mCharSequenceToSpannableHandler;
    // mOpenSpannableStr和mCloseSpannableStr是用于替换并展开/关闭的
    private SpannableStringBuilder mOpenSpannableStr, mCloseSpannableStr;
    private HashMap<String, String> utParam;
    private boolean hasAnimation = false;
    /**
     * Bound to the thread that builds the view; setContent uses it to post the delayed movement
     * method change.
     */
    private Handler handler = new Handler();
    private String pageName = "commentInput";
    private boolean enableEllipsis = true;

    public ExpandableTextView(Context context){
        super(context);
        initialize();
    }

    public ExpandableTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initialize();
    }

    public ExpandableTextView(Context context, AttributeSet attrs,
                              int defStyle){
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize(){
        mOpenSuffixColor = mCloseSuffixColor = Color.parseColor("#F23030");
        setTypeface(getCustomTypeface());
        setIncludeFontPadding(false);
        // Vertical padding of 3 px on each side, which ends up inside mCLoseHeight and
        // mOpenHeight.
        setPadding(0,3,0,3);
        // Builds both suffix spans from their defaults, so text set before any suffix setter still
        // gets them.
        updateOpenSuffixSpan();
        updateCloseSuffixSpan();
    }

    public Typeface getCustomTypeface(){
        // Loads the font from assets on every call; createStaticLayout calls this each time, once
        // per pass of the cutting loop too.
        return Typeface.createFromAsset(getContext().getAssets(), "iconfont/lbs.ttf");
    }

    public void enableEllipsis(boolean enable){
        this.enableEllipsis = enable;
    }

    public boolean isExpandable(){
        return mExpandable;
    }

    /**
     * Stores the text and resets expansion state and both animations, so the old heights are not
     * reused; then builds the full and collapsed versions and shows the right one.
     */
    private void setOriginalText(CharSequence text){
        originalText = text;
        mExpandable = false;
        mOpenAnim = null;
        mCloseAnim = null;
        mCloseSpannableStr = new SpannableStringBuilder();
        int maxLines = mMaxLines;
        SpannableStringBuilder workingText = charSequenceToSpannable(text);
        mOpenSpannableStr = charSequenceToSpannable(text);

        // A limit of -1 skips measuring, so the text is never treated as expandable.
        if(maxLines != -1){
            Layout layout = createStaticLayout(workingText);
            // Expandable only when the full text, laid out at initWidth, has more lines than the
            // limit.
            mExpandable = layout.getLineCount() > maxLines;
            if(mExpandable){
                if(mCloseInNewLine){
                    // With mCloseInNewLine, the close suffix starts a new paragraph, so its
                    // alignment span puts it on the opposite side.
                    mOpenSpannableStr.append("\n");
                }
                if(mCloseSuffixSpan != null)
                    mOpenSpannableStr.append(mCloseSuffixSpan);
                // Character index where the last allowed line ends: with 3 lines and a third line
                // ending at 58, the collapsed text starts as the first 58 characters.
                int offset = layout.getLineEnd(maxLines - 1);
                // The offset is measured on the handler output but applied to the original text,
                // so it is clamped to the original length.
                if(text.length() <= offset){
                    mCloseSpannableStr = charSequenceToSpannable(text);
                }else{
                    mCloseSpannableStr = charSequenceToSpannable(text.subSequence(0, offset));
                }
                SpannableStringBuilder closeSpannableStrWithEllipsis = enableEllipsis ?
                        charSequenceToSpannable(mCloseSpannableStr).append(ELLIPSIS_STRING) :
                        charSequenceToSpannable(mCloseSpannableStr);
                if(mOpenSuffixSpan != null)
                    closeSpannableStrWithEllipsis.append(mOpenSuffixSpan);

                layout = createStaticLayout(closeSpannableStrWithEllipsis);

                //逐个去掉末尾字符，直到文本 + ELLIPSIS_STRING + mOpenSuffixSpan 不超过maxline
                if(mCloseSpannableStr.charAt(mCloseSpannableStr.length() - 1) != '\n'){
                    // Runs only when the cut text does not end in a newline; it drops one
                    // character per pass and lays out text, ellipsis and suffix again until they
                    // fit. For example, 58 characters taking 4 lines try 57, then 56, and so on.
                    while(layout.getLineCount() > maxLines){
                        int newLength = mCloseSpannableStr.length() - 1;
                        // Stops once nothing is left to drop.
                        if(newLength == -1){
                            break;
                        }
                        if(text.length() <= newLength){
                            mCloseSpannableStr = charSequenceToSpannable(text);
                        }else{
                            mCloseSpannableStr = charSequenceToSpannable(text.subSequence(0, newLength));
                        }
                        closeSpannableStrWithEllipsis = enableEllipsis ?
                                charSequenceToSpannable(mCloseSpannableStr).append(ELLIPSIS_STRING) :
                                charSequenceToSpannable(mCloseSpannableStr);
                        if(mOpenSuffixSpan != null)
                            closeSpannableStrWithEllipsis.append(mOpenSuffixSpan);

                        layout = createStaticLayout(closeSpannableStrWithEllipsis);
                    }
                }


                //避免切断连续的英文（和空格的差值大于1的话，说明有连续的英文被截断了）
                int openSuffixSpanLength = mOpenSuffixSpan == null ? 0 : mOpenSuffixSpan.length();
                // Steps back by the suffix length from the end of the fitted text; for 55 fitted
                // characters and the two-space suffix, opLoc is 53.
                int opLoc = mCloseSpannableStr.length() - openSuffixSpanLength;
                if(opLoc >= 0 && text.length() > opLoc){
                    // Counts the printable ASCII characters in the original text at that spot,
                    // minus those in the suffix, plus one, then steps back that many more. For
                    // "ab" against two spaces this gives 2-2+1=1, moving 53 to 52.
                    int enCharCount = hasEnCharCount(
                            text.subSequence(opLoc, opLoc + openSuffixSpanLength))
                            - hasEnCharCount(mOpenSuffixSpan);
                    enCharCount += 1;
                    if(enCharCount > 0)
                        opLoc = opLoc - enCharCount;
                    // Drops two more characters once past index 2: 52 becomes 50, so the collapsed
                    // text is the first 50 characters plus ellipsis and suffix.
                    if(opLoc > 2){//the first 2 text no strip
                        opLoc = opLoc - 2;
                    }
                    mCloseSpannableStr = charSequenceToSpannable(text.subSequence(0, opLoc));
                }
                // Height comes from the last layout in the loop, which holds the longer fitted
                // text, not the shorter final cut.
                mCLoseHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();// 给 TextView 添加 padding
                if(enableEllipsis)
                    mCloseSpannableStr.append(ELLIPSIS_STRING);
                if(mOpenSuffixSpan != null)
                    mCloseSpannableStr.append(mOpenSuffixSpan);
            }
        }

        isClosed = mExpandable;
        if(isClosed){
            setText(mCloseSpannableStr);
            if(!disableClick){
                // The wrapper goes on super because the overridden setOnClickListener only stores
                // the listener; it toggles first, then forwards the tap.
                super.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        switchOpenClose();
                        if(mOnClickListener != null){
                            mOnClickListener.onClick(v);
                        }
                    }
                });
            }else{
                // With clicks disabled, the whole-view toggle is removed, but the suffix
                // ClickableSpans still call switchOpenClose.
                super.setOnClickListener(null);
                setClickable(false);
            }
        }else{
            // Text that fits is shown as is, with no close suffix; any listener an earlier text
            // set on super stays in place.
            setText(mOpenSpannableStr);
        }

    }

    /**
     * Parses the HTML, then swaps each URLSpan for a ClickableSpan over the same range and flags
     * that opens the link with Nav from the top activity.
     */
    private SpannableStringBuilder convertHtmlToSpan(String content){
        Spanned spanText = Html.fromHtml(content);
        final SpannableStringBuilder htmlText = new SpannableStringBuilder(spanText);
        //处理超链接
        URLSpan[] spans = htmlText.getSpans(0, spanText.length(), URLSpan.class);
        if(spans == null){
            return htmlText;
        }
        for(final URLSpan span : spans){
            int start = htmlText.getSpanStart(span);
            int end = htmlText.getSpanEnd(span);
            int flag = htmlText.getSpanFlags(span);
            htmlText.removeSpan(span);
            htmlText.setSpan(new ClickableSpan(){
                @Override
                public void onClick(View widget){
                    if(IHomeAppEnv.getInstance().getTopActivity()!=null) {
                        Nav.from(IHomeAppEnv.getInstance().getTopActivity()).toUri(span.getURL());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds){
                    super.updateDrawState(ds);
                    // getAtTextColor is empty unless needHighLight is set; in that case the
                    // paint's own link color is used.
                    if(TextUtils.isEmpty(getAtTextColor())){
                        ds.setColor(ds.linkColor);
                    }else{
                        ds.setColor(Color.parseColor(getAtTextColor()));
                    }
                    ds.setUnderlineText(false);
                }
            }, start, end, flag);
        }
        return htmlText;
    }

    /**
     * Counts characters from 32 (space) to 126 (tilde), the printable ASCII range; null or empty
     * input gives 0.
     */
    private int hasEnCharCount(CharSequence subSequence){
        int count = 0;
        if(!TextUtils.isEmpty(subSequence)){
            for(int i = 0; i < subSequence.length(); i++){
                char c = subSequence.charAt(i);
                int cInt = c;
                if(cInt >= 32 && cInt <= 126){
                    count++;
                }
            }
        }
        return count;
    }

    final void switchOpenClose(){
        // No-op unless the last text set overflowed mMaxLines, and while an animation runs.
        // isClosed is flipped before open() or close() runs.
        if(!mExpandable || animating){
            return;
        }
        isClosed = !isClosed;
        if(isClosed)
            close();
        else
            open();
    }

    /**
     * Read on every open and close, so a change affects the next toggle.
     */
    public void setHasAnimation(boolean value){
        hasAnimation = value;
    }

    // 仅仅展开全文，不会触发点击事件。
    public void open(){
        // The open height is measured again on each call from the full text plus close suffix.
        Layout layout = createStaticLayout(mOpenSpannableStr);
        mOpenHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();
        if(hasAnimation){
            executeOpenAnim();
        }else{
            // Calls super so that mMaxLines keeps the collapse limit; the overridden setMaxLines
            // would overwrite it.
            super.setMaxLines(Integer.MAX_VALUE);
            setText(mOpenSpannableStr);
            if(mOpenCloseCallback != null)
                mOpenCloseCallback.onOpen(mOpenHeight);
        }
    }

    // 仅仅收起全文，不会触发点击事件。
    public void close(){
        // Restores the stored limit and the collapsed text, then reports the height computed in
        // setOriginalText.
        if(hasAnimation){
            executeCloseAnim();
        }else{
            super.setMaxLines(mMaxLines);
            setText(mCloseSpannableStr);
            if(mOpenCloseCallback != null)
                mOpenCloseCallback.onClose(mCLoseHeight);
        }
    }

    /**
     * Shows the full text as soon as the animation starts, so the content is there while the
     * height grows, then pins the final height when it ends.
     */
    private void executeOpenAnim(){
        if(mOpenAnim == null){
            // Both height animations are built once per text set and keep the heights they were
            // given. Values of mCLoseHeight or mOpenHeight computed later for the same text do not
            // reach an animation that already exists.
            mOpenAnim = new HeightAnimation(this, mCLoseHeight, mOpenHeight);
            mOpenAnim.setFillAfter(true);
            mOpenAnim.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationStart(Animation animation){
                    ExpandableTextView.super.setMaxLines(Integer.MAX_VALUE);
                    setText(mOpenSpannableStr);
                }

                @Override
                public void onAnimationRepeat(Animation animation){
                }

                @Override
                public void onAnimationEnd(Animation animation){
                    // Needs layout params, so the view must already be attached to a parent that
                    // gave it some.
                    getLayoutParams().height = mOpenHeight;
                    requestLayout();
                    animating = false;
                }
            });
        }
        // The animation is still built on the first call when another animation is running; only
        // the start is skipped.
        if(animating){
            return;
        }
        animating = true;
        clearAnimation();
        startAnimation(mOpenAnim);
    }

    /**
     * Keeps the full text while the view shrinks and swaps in the collapsed text and the line
     * limit only at the end.
     */
    private void executeCloseAnim(){
        if(mCloseAnim == null){
            mCloseAnim = new HeightAnimation(this, mOpenHeight, mCLoseHeight);
            mCloseAnim.setFillAfter(true);
            mCloseAnim.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationStart(Animation animation){
                }

                @Override
                public void onAnimationRepeat(Animation animation){
                }

                @Override
                public void onAnimationEnd(Animation animation){
                    // Cleared first, so a tap handled after this callback can start a new toggle.
                    animating = false;
                    ExpandableTextView.super.setMaxLines(mMaxLines);
                    setText(mCloseSpannableStr);
                    getLayoutParams().height = mCLoseHeight;
                    requestLayout();
                }
            });
        }
        if(animating){
            return;
        }
        animating = true;
        clearAnimation();
        startAnimation(mCloseAnim);
    }

    /**
     * Lays out text at initWidth minus the left and right padding: 720 px with no padding gives
     * 720. It uses the view's paint, font padding and line spacing, so line counts match what the
     * TextView will draw.
     */
    public Layout createStaticLayout(SpannableStringBuilder workingText){
        int textContentWidth = initWidth - getPaddingLeft() - getPaddingRight();
        // Sets the custom font on the shared paint before measuring, so the measured text uses the
        // same font as the drawn text.
        getPaint().setTypeface(getCustomTypeface());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ //api level23
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(workingText, 0, workingText.length(),
                    getPaint(), textContentWidth);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setIncludePad(getIncludeFontPadding());
            builder.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
            return builder.build();
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){ //api level16
            return new StaticLayout(workingText, getPaint(), textContentWidth, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        } else{
            // Below API 16, the spacing values are read by reflection from TextView fields, with
            // defaults of 1.0 and 0.0.
            return new StaticLayout(workingText, getPaint(), textContentWidth, Layout.Alignment.ALIGN_NORMAL,
                    getFloatField("mSpacingMult", 1.0f), getFloatField("mSpacingAdd", 0.0f),
                    getIncludeFontPadding());
        }
    }

    /**
     * Both measures lay out the whole stored text without a line limit, using the current width
     * and paint.
     */
    public int getMeasureLineCount(){
        return createStaticLayout(charSequenceToSpannable(originalText)).getLineCount();
    }

    public int getMeasureLineHeight(){
        return createStaticLayout(charSequenceToSpannable(originalText)).getHeight();
    }

    /**
     * Only the API 23+ branch of createStaticLayoutWithMaxLines applies mMaxLines; on older APIs
     * this equals getMeasureLineHeight.
     */
    public int getMaxLineHeight(){
        return createStaticLayoutWithMaxLines(charSequenceToSpannable(originalText)).getHeight();
    }

    public Layout createStaticLayoutWithMaxLines(SpannableStringBuilder workingText){
        int textContentWidth = initWidth - getPaddingLeft() - getPaddingRight();
        getPaint().setTypeface(getCustomTypeface());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ //api level23
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(workingText, 0, workingText.length(),
                    getPaint(), textContentWidth);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setMaxLines(mMaxLines);
            builder.setIncludePad(getIncludeFontPadding());
            builder.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
            return builder.build();
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){ //api level16
            return new StaticLayout(workingText, getPaint(), textContentWidth, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        } else{
            return new StaticLayout(workingText, getPaint(), textContentWidth, Layout.Alignment.ALIGN_NORMAL,
                    getFloatField("mSpacingMult", 1.0f), getFloatField("mSpacingAdd", 0.0f),
                    getIncludeFontPadding());
        }
    }


    /**
     * Only fields declared directly on TextView are searched. A missing field or an
     * IllegalAccessException gives defaultValue.
     */
    private float getFloatField(String valueName, float defaultValue){
        if(TextUtils.isEmpty(valueName)){
            return defaultValue;
        }
        try{
            Field[] declaredFields = TextView.class.getDeclaredFields();
            for(Field f :
                    declaredFields){
                if(TextUtils.equals(valueName, f.getName())){
                    f.setAccessible(true);
                    return f.getFloat(this);
                }
            }
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * A handler result that is not null replaces the plain copy; the handler runs on every call,
     * including each pass of the cutting loop.
     */
    private SpannableStringBuilder charSequenceToSpannable(@NonNull CharSequence text){
        SpannableStringBuilder handledText = null;
        if(mCharSequenceToSpannableHandler != null){
            handledText = mCharSequenceToSpannableHandler.toSpannable(text);
        }
        if(handledText == null){
            handledText = new SpannableStringBuilder(text);
        }
        return handledText;
    }

    /**
     * Must be called before setContent: setOriginalText reads it while measuring, and changing it
     * later does not measure again.
     */
    public void initWidth(int width){
        initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines){
        // The new limit is used by close now, but text is only cut again on the next setContent.
        mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * The suffix setters rebuild their span at once, but the displayed strings take the new span
     * only on the next setContent.
     */
    public void setOpenSuffix(String openSuffix){
        mOpenSuffixStr = openSuffix;
        updateOpenSuffixSpan();
    }

    public void setOpenSuffixColor(@ColorInt int color){
        mOpenSuffixColor = color;
        updateOpenSuffixSpan();
    }

    public void setCloseSuffix(String closeSuffix){
        mCloseSuffixStr = closeSuffix;
        updateCloseSuffixSpan();
    }

    public void setCloseSuffixColor(@ColorInt int color){
        mCloseSuffixColor = color;
        updateCloseSuffixSpan();
    }

    public void setCloseInNewLine(boolean isCloseInNewLine){
        mCloseInNewLine = isCloseInNewLine;
        updateCloseSuffixSpan();
    }

    /**
     * Makes the whole open suffix bold and clickable; a tap calls switchOpenClose, and the color
     * is taken from mOpenSuffixColor when the span is drawn.
     */
    private void updateOpenSuffixSpan(){
        if(TextUtils.isEmpty(mOpenSuffixStr)){
            mOpenSuffixSpan = null;
            return;
        }
        mOpenSuffixSpan = new SpannableString(mOpenSuffixStr);
        mOpenSuffixSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, mOpenSuffixStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOpenSuffixSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                switchOpenClose();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mOpenSuffixColor);
                ds.setUnderlineText(false);
            }
        }, 0, mOpenSuffixStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * The clickable range starts at index 1, so the first character of the close suffix does not
     * respond to taps. With mCloseInNewLine, that first character carries the opposite-alignment
     * paragraph span.
     */
    private void updateCloseSuffixSpan(){
        if(TextUtils.isEmpty(mCloseSuffixStr)){
            mCloseSuffixSpan = null;
            return;
        }
        mCloseSuffixSpan = new SpannableString(mCloseSuffixStr);
        mCloseSuffixSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, mCloseSuffixStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(mCloseInNewLine){
            AlignmentSpan.Standard alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
            mCloseSuffixSpan.setSpan(alignmentSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mCloseSuffixSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                switchOpenClose();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mCloseSuffixColor);
                ds.setUnderlineText(false);
            }
        }, 1, mCloseSuffixStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Only stores the listener; it runs through the wrapper that setOriginalText installs on super
     * for expandable text.
     */
    @Override
    public void setOnClickListener(OnClickListener l){
        mOnClickListener = l;
    }

    /**
     * Read only in setOriginalText, so it takes effect on the next setContent.
     */
    public void setDisableClick(boolean disableClick){
        this.disableClick = disableClick;
    }

    public void setOpenAndCloseCallback(OpenCloseCallback callback){
        mOpenCloseCallback = callback;
    }

    /**
     * Applied to every measurement and display copy, so it must be set before setContent.
     */
    public void setCharSequenceToSpannableHandler(CharSequenceHandler handler){
        mCharSequenceToSpannableHandler = handler;
    }

    /**
     * Used only while needHighLight is true; otherwise getAtTextColor ignores it.
     */
    public void setAitColor(String aitColor){
        this.aitColor = aitColor;
    }

    public void needHighLight(boolean need){
        this.needHighLight = need;
    }

    public void setAitBold(boolean isAitBold){
        isAtBold = isAitBold;
    }

    public void setAitLinkState(boolean enable){
        this.enableAitLink = enable;
    }

    public void setNeedBold(boolean needBold){
        this.needBold = needBold;
    }

    /**
     * Its entries are merged into every click tracking map after user_id, so a user_id key here
     * overrides it.
     */
    public void setUtParam(HashMap<String, String> utParam){
        this.utParam = utParam;
    }

    public void setEnableHtmlText(boolean enable){
        this.enableHtmlText = enable;
    }

    /**
     * Processes the content when either item list is non-empty or HTML is on: every occurrence of
     * each item's content name is replaced with its ui name, then spans are added. Any exception
     * is caught, and if no builder was made, the raw content is shown; null content becomes "" on
     * the passed object.
     */
    public void setContent(@NonNull AitData aitData){
        SpannableStringBuilder spannableStringBuilder = null;
        if(!ListUtils2.isNullOrEmpty(aitData.aitItemList) || !ListUtils2.isNullOrEmpty(aitData.lbsItemList)
                || enableHtmlText){
            String source = aitData.content;
            try{
                // A null list throws here; the exception is caught below and the raw content is
                // used.
                for(AitData.AitItem item : aitData.aitItemList){
                    source = source.replace(item.getContentName(), item.getUiName());
                }
                for(AitData.LbsItem item : aitData.lbsItemList){
                    source = source.replace(item.getContentName(), item.getUiName());
                }
                if(enableHtmlText){
                    spannableStringBuilder = convertHtmlToSpan(source);
                }else{
                    spannableStringBuilder = new SpannableStringBuilder(source);
                }
                // Spans are matched against the converted text, so they land on the ui names as
                // displayed.
                if(isEnableAit()){
                    ArrayList<AitData.BaseItem> itemList = new ArrayList<>();
                    itemList.addAll(aitData.aitItemList);
                    itemList.addAll(aitData.lbsItemList);
                    processSpecifiedText(spannableStringBuilder, itemList);

                    // The shared movement method is installed 100 ms later on the handler's
                    // thread, not within this call.
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            setMovementMethod(LongPressLinkMovementMethod.getSharedInstance());
                        }
                    }, 100);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // A transparent highlight color keeps a tapped span from showing a colored background.
            setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        if(spannableStringBuilder == null){
            if(aitData.content == null){
                aitData.content = "";
            }
            spannableStringBuilder = new SpannableStringBuilder(aitData.content);
        }
        setOriginalText(spannableStringBuilder);
    }

    @Override
    public void setText(CharSequence text, BufferType type){
        TextPaint paint = getPaint();
        // Applies fake bold from needBold on every setText, including the swaps done by open,
        // close and the animations.
        if(needBold){
            paint.setFakeBoldText(true);
        }else{
            paint.setFakeBoldText(false);
        }
        super.setText(text, type);
    }

    private boolean isEnableAit(){
        return enableAitLink || needHighLight;
    }

    private void processSpecifiedText(SpannableStringBuilder spannableString,
                                      ArrayList<AitData.BaseItem> itemList){
        for(int i = 0; i < itemList.size(); i++){
            AitData.BaseItem item = itemList.get(i);
            String uiName = item.getUiName();
            //正则表达式需要进行转义
            Pattern mAtUserPattern = Pattern.compile("(?i)" + Pattern.quote(uiName));
            Matcher mAtUserMatcher = mAtUserPattern.matcher(spannableString);
            while(mAtUserMatcher.find()){

                if(needHighLight){
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(getAtTextColor())),
                            mAtUserMatcher.start(),
                            mAtUserMatcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if(enableAitLink){
                    // With needHighLight off, this span gets an empty color string from
                    // getAtTextColor.
                    spannableString.setSpan(new AitClickableSpan(getContext(), item, getAtTextColor(), this),
                            mAtUserMatcher.start(),
                            mAtUserMatcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if(isAtBold){
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                            mAtUserMatcher.start(),
                            mAtUserMatcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    @Override
    public void onAtUserClick(AitData.AitItem atUserItem){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", atUserItem.userId);
        if(utParam != null){
            map.putAll(utParam);
        }
        Services2.getTracker().trackClick(pageName, "AtUserClick", map);

    }

    @Override
    public void onLbsClick(AitData.LbsItem itemLbsItem){
        HashMap<String, String> map = new HashMap<>();
        if(utParam != null){
            map.putAll(utParam);
        }
        Services2.getTracker().trackClick(pageName, "lbsClick", map);
    }

    /**
     * Returns "" when highlighting is off, else the custom color if one is set, else the default
     * hex color.
     */
    final String getAtTextColor(){
        if(!needHighLight){
            return "";
        }
        if(!TextUtils.isEmpty(aitColor)){
            return aitColor;
        }
        return DEF_COLOR_KEY_HIGH;
    }

    @Override
    public boolean hasOverlappingRendering(){
        return false;
    }

    /**
     * Called only on the paths without animation: onOpen gets mOpenHeight and onClose gets
     * mCLoseHeight, padding included.
     */
    public interface OpenCloseCallback{
        void onOpen(int realHeight);

        void onClose(int realHeight);
    }

    /**
     * Implementations should not return null, but null is still handled: charSequenceToSpannable
     * then falls back to a plain copy of the text.
     */
    public interface CharSequenceHandler{
        @NonNull
        SpannableStringBuilder toSpannable(CharSequence chars);
    }

    /**
     * Changes the height in the view's layout params over 400 ms: each frame sets it linearly
     * between the two ends, so 120 to 300 at a time of 0.5 gives 210.
     */
    public class HeightAnimation extends Animation {
        private final int fromHeight;
        private final int toHeight;
        private final View view;

        public HeightAnimation(View view, int fromHeight, int toHeight){
            this.view = view;
            this.fromHeight = fromHeight;
            this.toHeight = toHeight;
            setDuration(400);
        }

        @Override
        public void applyTransformation(float interpolatedTime,
                                           Transformation t){
            // Scroll is reset each frame so the text stays at the top while the height changes.
            view.setScrollY(0);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = (int)(fromHeight + (toHeight - fromHeight) * interpolatedTime);
            view.requestLayout();
        }
    }

}
