/*
 * Turns a text node of a DinamicX widget tree into an AitTextView with styled spans. Attributes
 * arrive first through the onSet*Attribute callbacks, keyed by the long constants below, and are
 * stored in fields; onClone copies those fields between nodes. onRenderView then builds a
 * SpannableStringBuilder from the text. applyTextStyles adds colour, size and weight spans from a
 * '$'-separated rule string, plus a first-line indent. When @-user data is present, the text and
 * users go through AitDataParser and styling is deferred to the view's span callback; otherwise
 * the styled text is set directly.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.AitDataParser;
import com.taobao.android.community.comment.view.AitTextView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.s;
import com.taobao.android.dinamicx.widget.t;

import java.util.ArrayList;
import java.util.List;

import app.media.AppContextHolder;
import app.media.DimenUtil;

public class TextViewWidgetNode extends s {


    /**
     * Every method in this class first reads this field. When it holds an IpChange, the call is
     * handed to its ipc$dispatch with a signature string and the arguments, the result is returned
     * from that, and the local body is skipped.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    // DXTPCMYNode-TextView控件断行使用的正则
    public static final long DXTPCMYNODETEXTVIEWWIDGETNODE_CBREAKREGEXP = 2336492369685516703L;
    /**
     * Attribute ids that the onSet*Attribute methods compare against; a value is only stored in a
     * field when its id matches one of these.
     */
    public static final long DXTPCMYNODETEXTVIEWWIDGETNODE_CFIRSTLINEHEADINDENT = -6258287698998348069L;
    public static final long DXTPCMYNODETEXTVIEWWIDGETNODE_CLINEBREAKMODE = -3544253458066881917L;
    public static final long DXTPCMYNODETEXTVIEWWIDGETNODE_CLINESPACING = -6595094068965375812L;
    public static final long DXTPCMYNODETEXTVIEWWIDGETNODE_CLINESPACINGMULTIPLIER = -5134273029419283987L;
    public static final long DXTPCMYNODETEXTVIEWWIDGETNODE_CTEXTNODESTYLE = -4831810375132451923L;
    public static final long DXTPCMYNODETEXTVIEWWIDGETNODE_DTEXT = 17305896225486L;
    public static final long DXTPCMYNODETEXTVIEW_ATUSERS = 4656972394884373998L;

    public static final long DXTPCMYNODETEXTVIEW_CANCLICK = 1740211484290255136L;
    public static final long DXTPCMYNODETEXTVIEW_NEEDHIGHLIGHT = -2228416982034844351L;
    public static final long DXWIDGET_TPCMYNodeTextView = -8175032111084061340L;


    private String breakRegexp;
    private int firstLineHeadIndent;
    /**
     * Passed straight to setLineSpacing in onRenderView, so an unset node renders with zero extra
     * spacing and a multiplier of 1.
     */
    private double lineSpacing = 0L;
    private double lineSpacingMultiplier = 1L;
    /**
     * Holds rules of the form start-length-size-color-style, joined by '$'. Only applyTextStyles
     * reads it, and it may be null if the attribute was never set.
     */
    private String spanStyles;
    private String lineBreakMode;
    private String text;
    private boolean canClick;
    private boolean needHighLight;
    /**
     * Mention data; when non-empty it switches onRenderView to the AitDataParser path.
     */
    private JSONArray atUsers;

    public TextViewWidgetNode() {
        canClick = false;
        needHighLight = false;
    }


    /**
     * One parsed styling rule. For example, "0-4-14-#FF0000-bold" gives start 0, length 4, size
     * 14, color "#FF0000" and style "bold".
     */
    public static class SpanSpec {

        public static transient /* synthetic */ IpChange $ipChange;

        public int start;
        public int length;
        public int size;
        public String style;
        public String color;

        public SpanSpec(String rule) {
            // An empty rule or one that doesn't split into exactly five parts returns early,
            // leaving start, length and size at 0 and color and style null.
            if (TextUtils.isEmpty(rule)) {
                return;
            }
            String[] subRules = rule.split("-");
            if (subRules.length != 5) {
                return;
            }
            // A blank number part becomes -1, which applyTextStyles treats as "skip this rule"; a
            // non-numeric part throws NumberFormatException instead.
            start = toIntOrMinusOne(subRules[0]);
            length = toIntOrMinusOne(subRules[1]);
            size = toIntOrMinusOne(subRules[2]);
            color = subRules[3];
            style = subRules[4];
        }
    }

    /**
     * Thin public entry that delegates to parseIntOrMinusOne, so SpanSpec can parse its numeric
     * parts.
     */
    public static int toIntOrMinusOne(String param) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{param})).intValue();
        }

        return parseIntOrMinusOne(param);
    }


    @Override
    public DXWidgetNode build(Object tag) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }

        // Each call yields a fresh, unconfigured node; its fields are filled later by onClone or
        // the attribute setters.
        return new TextViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode node, boolean recursive) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, node, Boolean.valueOf(recursive)});
            return;
        }

        // A null or foreign node returns before super.onClone, so neither the parent's state nor
        // these fields are copied.
        if (node == null) {
            return;
        }
        if (!(node instanceof TextViewWidgetNode)) {
            return;
        }
        super.onClone(node, recursive);
        TextViewWidgetNode textViewWidgetNode = (TextViewWidgetNode) node;
        this.breakRegexp = textViewWidgetNode.breakRegexp;
        this.firstLineHeadIndent = textViewWidgetNode.firstLineHeadIndent;
        this.lineSpacing = textViewWidgetNode.lineSpacing;
        this.lineSpacingMultiplier = textViewWidgetNode.lineSpacingMultiplier;
        this.spanStyles = textViewWidgetNode.spanStyles;
        this.lineBreakMode = textViewWidgetNode.lineBreakMode;
        // Assignment shares the same JSONArray instance between the two nodes rather than copying
        // it.
        this.atUsers = textViewWidgetNode.atUsers;
        this.canClick = textViewWidgetNode.canClick;
        this.needHighLight = textViewWidgetNode.needHighLight;
        this.text = textViewWidgetNode.text;
    }


    @Override
    public View onCreateView(Context context) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }


        // onRenderView casts the view to AitTextView, so the view created here must stay of that
        // type.
        return new AitTextView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
            return;
        }

        super.onRenderView(context, view);
        // The text comes from getText() on the parent type, not from the local text field set in
        // onSetStringAttribute.
        CharSequence c = this.getText();
        AitTextView aitTextView = (AitTextView) view;
        // The click and highlight flags are only pushed to the view when true.
        if(canClick) {
            aitTextView.setAitLinkState(canClick);
        }
        if(needHighLight) {
            aitTextView.needHighLight(needHighLight);
        }

        if (atUsers != null && !atUsers.isEmpty()) {
            // The mention path passes raw text and users to the parser and hands the view the
            // result. Styles are applied from the listener's onSpanBuilt on the builder it
            // supplies, not here.
            com.taobao.android.community.comment.ait.model.AitData spannableStringBuilder = AitDataParser.parseAitData(c.toString(), atUsers);
            aitTextView.setContent(spannableStringBuilder);
            aitTextView.setAitSpanListener(new AitTextView.AitSpanListener() {
                @Override
                public void onSpanBuilt(SpannableStringBuilder builder) {
                    applyTextStyles(context, builder);
                }
            });
        } else {
            // The plain path styles a fresh builder over the text and sets it directly.
            SpannableStringBuilder ssb = new SpannableStringBuilder(c.toString());
            applyTextStyles(context, ssb);
            aitTextView.setText(ssb);
        }
        // Runs on both paths, after the content is set.
        aitTextView.setLineSpacing((float) lineSpacing, (float) lineSpacingMultiplier);
    }

    @NonNull
    private void applyTextStyles(Context context, SpannableStringBuilder ssb) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/text/SpannableStringBuilder;)V", new Object[]{this, context, ssb});
            return;
        }

        // Any exception in this block silently ends the rule loop. Examples are a null spanStyles,
        // a non-numeric part, an unknown colour, or a span range past the text length. Spans
        // already set stay, and the first-line indent below still applies.
        try {
            String[] specStrs;
            // '$' is a regex metacharacter, so it is wrapped in a character class to split on the
            // literal sign.
            specStrs = spanStyles.split("[$]");
            {
                List<SpanSpec> spanSpecsInternal = new ArrayList<>();
                for (int i = 0; i < specStrs.length; i++) {
                    spanSpecsInternal.add(new SpanSpec(specStrs[i]));
                }
                for (SpanSpec spec : spanSpecsInternal) {
                    // A rule with any blank numeric part adds no spans at all, not even colour.
                    if (spec.start == -1
                            || spec.length == -1
                            || spec.size == -1) {

                        continue;
                    }
                    // Color.parseColor accepts forms like "#FF0000". Because rules are split on
                    // '-', a colour part can't contain '-'.
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(spec.color));
                    ssb.setSpan(foregroundColorSpan,
                            spec.start, spec.start + spec.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (spec.size != -1) {
                        // The size is converted with DimenUtil.toPx using the application context,
                        // not the context passed in. For the example rule, 14 is converted and
                        // applied over characters 0 to 3.
                        int rawSize = DimenUtil.toPx(AppContextHolder.getContext(), spec.size, -1);
                        ssb.setSpan(new AbsoluteSizeSpan(rawSize),
                                spec.start, spec.start + spec.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!TextUtils.isEmpty(spec.style)) {
                        // Values follow the Typeface constants: "bold" maps to 1 and "italic" to
                        // 2. Any other non-empty word keeps 0, and a StyleSpan is still added.
                        int style = 0 /*Typeface.NORMAL*/;
                        if (TextUtils.equals(spec.style, "normal")) {
                            style = 0;
                        } else if (TextUtils.equals(spec.style, "bold")) {
                            style = 1;

                        } else if (TextUtils.equals(spec.style, "italic")) {
                            style = 2;
                        }
                        ssb.setSpan(new StyleSpan(style),
                                spec.start, spec.start + spec.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
        }
        // LeadingMarginSpan.Standard(first, rest) with rest 0 indents only the first line, by the
        // converted value, across the whole text.
        if (firstLineHeadIndent != 0L) {
            ssb.setSpan(new LeadingMarginSpan.Standard(DimenUtil.toPx(context, firstLineHeadIndent, -1), 0),
                    0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, Long.valueOf(eventId)});
            return;
        }

        // No local event handling; every event id goes to the parent.
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSetStringAttribute(long attrId, String value) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetStringAttribute.(JLjava/lang/String;)V", new Object[]{this, Long.valueOf(attrId), value});
            return;
        }

        // Text-valued ids are stored here; any other id is passed to the parent.
        if (attrId == DXTPCMYNODETEXTVIEWWIDGETNODE_CBREAKREGEXP) {
            breakRegexp = value;
        } else if (attrId == DXTPCMYNODETEXTVIEWWIDGETNODE_CTEXTNODESTYLE) {
            spanStyles = value;
        } else if (attrId == DXTPCMYNODETEXTVIEWWIDGETNODE_CLINEBREAKMODE) {
            lineBreakMode = value;
        } else if (attrId == DXTPCMYNODETEXTVIEWWIDGETNODE_DTEXT) {
            text = value;
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }

    @Override
    public void onSetListAttribute(long attrId, JSONArray value) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetListAttribute.(JLcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, Long.valueOf(attrId), value});
            return;
        }

        // Only the mention list is stored locally; other list attributes go to the parent.
        if (attrId == DXTPCMYNODETEXTVIEW_ATUSERS) {
            atUsers = value;
        } else {
            super.onSetListAttribute(attrId, value);
        }
    }

    @Override
    public void onSetDoubleAttribute(long attrId, double value) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetDoubleAttribute.(JD)V", new Object[]{this, Long.valueOf(attrId), Double.valueOf(value)});
            return;
        }

        // Both spacing values are read only in onRenderView.
        if (attrId == DXTPCMYNODETEXTVIEWWIDGETNODE_CLINESPACING) {
            lineSpacing = value;
        } else if (attrId == DXTPCMYNODETEXTVIEWWIDGETNODE_CLINESPACINGMULTIPLIER) {
            lineSpacingMultiplier = value;
        } else {
            super.onSetDoubleAttribute(attrId, value);
        }
    }

    @Override
    public void onSetIntAttribute(long attrId, int value) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetIntAttribute.(JI)V", new Object[]{this, Long.valueOf(attrId), Integer.valueOf(value)});
            return;
        }

        super.onSetIntAttribute(attrId, value);
        // Non-zero ints become true for the two flags. The indent keeps the raw value and is
        // converted to pixels only in applyTextStyles.
        if (attrId == DXTPCMYNODETEXTVIEWWIDGETNODE_CFIRSTLINEHEADINDENT) {
            firstLineHeadIndent = value;
        } else if (attrId == DXTPCMYNODETEXTVIEW_CANCLICK) {
            canClick = value != 0;
        } else if (attrId == DXTPCMYNODETEXTVIEW_NEEDHIGHLIGHT) {
            needHighLight = value != 0;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }

    /**
     * Factory that builds a new, empty TextViewWidgetNode for each build call.
     */
    public static class NodeFactory implements t {

        public static transient /* synthetic */ IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object tag) {

            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
            }


            return new TextViewWidgetNode();
        }
    }

    private static int parseIntOrMinusOne(String param) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{param})).intValue();
        }


        // An empty or null string gives -1; otherwise Integer.parseInt decides, so "12" becomes 12
        // and "abc" throws.
        return TextUtils.isEmpty(param) ? -1 : Integer.parseInt(param);
    }

}
