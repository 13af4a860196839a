/*
 * Shows a text post as a card. A style template supplies the background, colours and shadow image,
 * and the text sits in an ExpandLayout that is cut to a maximum line count, with a show-all row
 * and an optional bottom shadow when the text overflows. Callers set the width with initWidth, and
 * optionally the column type, template and text size, before setOriginContent. That method reads
 * width, leftRightPadding, maxLines, fontSize and isBottomShadow at the moment it is called. The
 * two measure methods build a detached ExpandableTextView from the stored width and content, so
 * they can predict heights without touching the shown views.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.biz.TextDetailLauncher;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.android.cmykit.view.expandabletv.ExpandableTextView;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.publisher.base.data.StyleTemplateModel;
import com.taobao.homeai.R;
import com.taobao.homeai.view.DensityUtils;

import app.media.AppContextHolder;
import app.media.TextTemplateManager;

public class TextPostWidget extends FrameLayout implements View.OnClickListener {

    public static transient volatile IpChange $ipChange;

    /**
     * When true and the text overflows, setOriginContent moves the text 45dp down from the top and
     * shows shadowView; a non-"one" column type sets it.
     */
    private boolean isBottomShadow = false;
    /**
     * The shown code leaves this at its default of 0.0, so line spacing comes only from
     * lineSpacingMultiplier.
     */
    private double lineSpace;
    private double lineSpacingMultiplier = 1.6;
    /**
     * The line count above which text is capped: 11 by default, 6 after setColumnType with any
     * type other than "one".
     */
    private int maxLines = 11;

    private FrameLayout rootView;
    private ExpandLayout contentTv;
    private LinearLayout showAllView;
    private ImageView bgView;
    private ImageView bgIcon;
    private TextView allText;
    private ImageView allIcon;
    private LottieAnimationView lottieAnimationView;
    private CardView cardView;
    private ImageView shadowView;

    /**
     * Every text-width calculation subtracts padding from this value, so initWidth must run before
     * setOriginContent and the measure methods.
     */
    private int width;
    private String content;
    private String templateId;

    public static final String CLOUMNTYPE_ONE = "one";
    public static final String CLOUMNTYPE_TWO = "two";

    /**
     * Only "one" shows the show-all row. Any other value, null included, takes the compact
     * two-column styling in setColumnType.
     */
    private String cloumnType = CLOUMNTYPE_ONE;
    private static final String TEMPLATE_LIGHT = "1001_light_comma";
    private static final String TEMPLATE_DARK = "1002_dark_comma";

    /**
     * These are dp values, converted with dipToPx where they are used. topBottomPadding is added
     * to the height of mid-length text, and leftRightPadding is taken off the text width (it
     * becomes 32 in two-column mode).
     */
    private int topBottomPadding = 94;
    private int leftRightPadding = 50;

    /**
     * setOriginContent applies this size, overriding the size the template set.
     */
    private float fontSize = 17f;
    private ExpandableTextView.CharSequenceHandler mCharSequenceToSpannableHandler;

    public TextPostWidget(@NonNull Context context) {
        this(context, null);
    }

    public TextPostWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPostWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With this widget as the root, inflate attaches the layout and returns the root, so
        // rootView refers to this widget itself.
        rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_text_post, this);
        contentTv = rootView.findViewById(R.id.content);
        showAllView = rootView.findViewById(R.id.showAll);
        // The ellipsis is switched off; overflow is shown by the show-all row and shadow that
        // setOriginContent manages.
        contentTv.getExpandableTextView().enableEllipsis(false);
        bgView = rootView.findViewById(R.id.post_bg);
        bgIcon = rootView.findViewById(R.id.post_bg_icon);
        allText = rootView.findViewById(R.id.all_text);
        allIcon = rootView.findViewById(R.id.all_icon);
        cardView = rootView.findViewById(R.id.cardview);
        shadowView = rootView.findViewById(R.id.shadow_view);
        lottieAnimationView = rootView.findViewById(R.id.lottie_img);
        lottieAnimationView.setTag("TPGestureLottieView");
        int screenWidth = com.taobao.homeai.foundation.utils.DensityUtils.getScreenSize().x;
        // The animation is a square half the screen width, centred; for example, a 1080px screen
        // gives 540x540px.
        LayoutParams layoutParams = new LayoutParams(screenWidth / 2, screenWidth / 2);
        layoutParams.gravity = Gravity.CENTER;
        lottieAnimationView.setLayoutParams(layoutParams);
    }

    public void initWidth(int width) {
        this.width = width;
    }

    public void setColumnType(String type) {
        this.cloumnType = type;
        // Any value other than "one" applies 6dp corners, a 6-line cap, an 80dp-tall top icon and
        // 16dp side padding. A later call with "one" does not undo these settings.
        if (!TextUtils.equals(type, CLOUMNTYPE_ONE)) {
            setBottomShadow(true);
            cardView.setRadius(DensityUtils.dipToPx(getContext(), 6));
            setMaxLines(6);
            android.widget.FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(getContext(), 80));
            bgIcon.setLayoutParams(layoutParams);
            contentTv.setPadding(DensityUtils.dipToPx(getContext(), 16), 0, DensityUtils.dipToPx(getContext(), 16), 0);
            leftRightPadding = 32;
        }
    }

    public void setTextSize(int size) {
        fontSize = size;
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;

        StyleTemplateModel model;
        // The template is used without a check, so the id must match a template that has its
        // resource ids and fontColor.
        model = TextTemplateManager.getInstance().findTemplate(templateId);

        bgView.setBackgroundResource(model.gainLocalResMainBg());

        bgIcon.setImageDrawable(getResources().getDrawable(model.gainLocalResTopBg()));

        // Color.parseColor throws IllegalArgumentException if fontColor is not a parsable colour
        // string.
        contentTv.setTextColor(Color.parseColor(model.fontColor));
        // setOriginContent later replaces this with fontSize.
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.fontSize);

        // Only the light template gets the light shadow; every other id, null included, gets the
        // other drawable.
        if (TextUtils.equals(templateId, TEMPLATE_LIGHT)) {
            shadowView.setImageDrawable(getResources().getDrawable(R.drawable.text_light_shaw));
        } else {
            shadowView.setImageDrawable(getResources().getDrawable(R.drawable.text_dart_shaw));
        }
    }

    /**
     * Stored only; the cap takes effect on the next setOriginContent or measure call.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setBottomShadow(boolean bottomShadow) {
        isBottomShadow = bottomShadow;
    }

    public ExpandLayout getExpandLayout() {
        return contentTv;
    }

    public void setOriginContent(String content) {
        this.content = content;
        final ExpandLayout view = getExpandLayout();
        // Text width is the card width minus the side padding; for example, width 1080px with 50dp
        // at density 3 gives 1080 - 150 = 930px.
        view.init(width - DensityUtils.dipToPx(getContext(), leftRightPadding));
        // The first pass has no line cap, so the measured line count reflects the full text before
        // the overflow decision.
        view.getExpandableTextView().setMaxLines(Integer.MAX_VALUE);
        view.setClickable(false);
        view.setLineSpacing((float) lineSpace, (float) lineSpacingMultiplier);
        view.setTextSize(fontSize);
        view.setBold(false);
        view.setExpand(true, maxLines);
        view.setListenerEnable(false);
        view.getExpandableTextView().setPadding(0, 0, 0, 10);
        final AitData data = new AitData();
        // Non-empty text gets a zero-width space appended; null or empty content is passed through
        // unchanged.
        if( !TextUtils.isEmpty( content ) ){
            data.content =content + "\u200b";
        }else{
            data.content = content;
        }

        view.setContent(data);
        /**
         * 是否展示ShowAll按钮
         */
        if (view.getExpandableTextView().isExpandable()) {
            view.getActionView().setVisibility(VISIBLE);
        } else {
            view.getActionView().setVisibility(INVISIBLE);
        }

        String lines = view.getExpandableTextView().getMeasureLineCount() + "lines";
        // reset hides the shadow and re-centres the text with no top margin, so a widget reused
        // for shorter text does not keep the overflow layout.
        reset(view);
        // For example, with maxLines 11 and 14 measured lines, the text view is capped at 11 and
        // given the content again so it lays out under the cap, and the show-all row appears.
        if (view.getExpandableTextView().getMeasureLineCount() > maxLines) {
            view.getExpandableTextView().setMaxLines(maxLines);  // 重置最大行数
            view.setContent(data);
            showAllIcon(true);

            if (isBottomShadow) {
                // Existing layout params are reused when present, keeping their width and height.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                params.topMargin = DensityUtils.dipToPx(getContext(), 45);
                params.gravity = Gravity.TOP;
                view.setLayoutParams(params);
                shadowView.setVisibility(VISIBLE);
            }
        } else {
            showAllIcon(false);
        }
    }

    private void reset(View view) {
        shadowView.setVisibility(GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        params.topMargin = DensityUtils.dipToPx(getContext(), 0);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
    }

    public void showAllIcon(Boolean show) {
        // Only single-column mode toggles the show-all row; other types leave its visibility as
        // the layout set it.
        if( TextUtils.equals( cloumnType, CLOUMNTYPE_ONE ) ){
            showAllView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * location[1] is the y coordinate of the text view's top edge on screen.
     */
    public void openTextDetail() {
        int[] location = new int[2];
        contentTv.getLocationOnScreen(location);
        TextDetailLauncher.launch(getContext(), templateId, content, location[1]);
    }

    /**
     * Predicts the card height from the stored width. The text is laid out at width minus a fixed
     * 50dp and at a fixed 17sp bold, whatever fontSize or column type is set. initWdith is used
     * only for the layout params and the capped measurement.
     */
    public int getWidgetMeasureHeight( int initWdith ) {
        ExpandableTextView textView = new ExpandableTextView(AppContextHolder.getContext());
        textView.initWidth(width - (DensityUtils.dipToPx(getContext(), 50)));
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setLineSpacing(0, (float) (lineSpacingMultiplier));
        textView.setIncludeFontPadding(false);
        textView.setTextSize(17f);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        final AitData data = new AitData();
        data.content = content;
        textView.setContent(data);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if(layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(initWdith, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        textView.setLayoutParams(layoutParams);
        final String lines = textView.getMeasureLineCount() + "lines";
        int allHeight = 0;
        // Two lines or fewer give a fixed 8:16 ratio; for example, width 1000px gives 500px.
        if(textView.getMeasureLineCount() <= 2){
            allHeight = (int) (8 * width / 16f);
        } else if (textView.getMeasureLineCount() > maxLines) {
            allHeight = (int) (width * 1.1f);

            textView.setMaxLines(maxLines);
            // Measures the text with the line cap now applied, at exactly initWdith, to find the
            // real capped height.
            int[] size =  unDisplayViewSize(textView, initWdith);
            //临界情况   textView.getHeight() 正好吃满按钮位置
            int showAllHei = size[1] + DensityUtils.dipToPx(getContext(),80);
            if( allHeight < showAllHei ){
                allHeight = (int) (width * 1.3f);
            }
            String debugTxt = allHeight + "  " + showAllHei;
        } else {
            // Mid-length text is its own laid-out height plus 94dp of top and bottom padding.
            allHeight = textView.getMeasureLineHeight() + DensityUtils.dipToPx(getContext(), topBottomPadding);
        }

        return allHeight;
    }

    /**
     * Sets up the text the same way as getWidgetMeasureHeight but returns the full uncapped text
     * height, with no padding and no ratio rules.
     */
    public int getOrigContentMeasureHeight( int initWdith ) {
        ExpandableTextView textView = new ExpandableTextView(AppContextHolder.getContext());
        textView.initWidth(width - (DensityUtils.dipToPx(getContext(), 50)));
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setLineSpacing(0, (float) (lineSpacingMultiplier));
        textView.setIncludeFontPadding(false);
        textView.setTextSize(17f);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        AitData data = new AitData();
        data.content = content;

        textView.setContent(data);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if(layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(initWdith, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        textView.setLayoutParams(layoutParams);

        String lines = textView.getMeasureLineCount() + " lines";
        String max = textView.getMeasureLineHeight() + " height";

        return textView.getMeasureLineHeight();
    }


    /**
     * 计算未显示控件的大小：宽度固定为给定值，高度不限
     * @param unDisplayTarget 要测量的控件
     * @param width  测量用的宽度
     * @return 测得的宽和高
     */
    public static int[] unDisplayViewSize(View unDisplayTarget, int width){
        int[] size = new int[2];
        int maxWidth = width;
        /** 下面就是对v测量了 **/
        int vw = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
        int vh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        unDisplayTarget.measure(vw, vh);
        int width2 = unDisplayTarget.getMeasuredWidth();
        int height = unDisplayTarget.getMeasuredHeight();
        size[0] = width2;
        size[1] = height;
        return size;

    }


}
