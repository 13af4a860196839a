/*
 * Renders a text widget whose content can carry at-user mentions and per-range styling read from a
 * compact string. String, JSON array, double and int setters each compare a long key against the
 * constants below and store the matching value in a field. The binding method then reads those
 * fields to configure an AitTextView and build its spannable text. Range styles and the first-line
 * indent are applied by applySpans, either directly or through a callback once the mention spans
 * are built.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.community.comment.view.AitTextView;
import com.taobao.android.community.common.ApplicationHolder;
import com.taobao.android.cmykit.utils.AitParser;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.r;
import com.taobao.android.dinamicx.widget.s;

import java.util.ArrayList;
import java.util.List;

import app.core.DensityUtils;

public class AitTextWidgetNode extends r {

    /**
     * Factory that hands out a fresh node per call; the argument is ignored.
     */
    public static class AitTextWidgetNodeFactory implements s {
        @Override
        public DXWidgetNode a(Object arg) {
            return new AitTextWidgetNode();
        }
    }

    /**
     * Keys compared in the setter overloads to route each incoming attribute to its field; any key
     * not matched falls through to the superclass.
     */
    public static final long DXTPCMYNODETEXTVIEWWIDGETNODE_CBREAKREGEXP = 2336492369685516703L;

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

    /**
     * Stored and copied between nodes, but not read anywhere in this class's rendering.
     */
    private String breakRegexp;

    /**
     * Indent of the first line in density-independent units; zero means no leading-margin span is
     * added.
     */
    private int firstLineHeadIndent;

    /**
     * Style items separated by '$', each parsed by SpanConfig; null makes applySpans skip all
     * range styling.
     */
    private String textNodeStyle;

    private String lineBreakMode;

    private String text;

    private JSONArray atUsers;

    private double lineSpacing = 0.0;

    private double lineSpacingMultiplier = 1.0f;

    private boolean needHighLight = false;

    private boolean canClick = false;

    /**
     * Public wrapper so the static SpanConfig constructor can reach the private parser.
     */
    public static int parseSpanNumber(String value){
        return parseNumberOrNegativeOne(value);
    }

    /**
     * Static bridge used by the anonymous listener in the binding method to reach the private
     * applySpans on a given node.
     */
    public static void applySpansTo(AitTextWidgetNode node,Context context,SpannableStringBuilder ssb){
        node.applySpans(context, ssb);
    }

    @Override
    public DXWidgetNode a(Object arg) {
        return new AitTextWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean z) {
        // Only a node of the same type is copied from; for any other node nothing happens, not
        // even the superclass copy.
        if (oldWidgetNode != null
                && (oldWidgetNode instanceof AitTextWidgetNode)) {
                super.a(oldWidgetNode, z);
                AitTextWidgetNode tmp = (AitTextWidgetNode)oldWidgetNode;
                breakRegexp = tmp.breakRegexp;
                firstLineHeadIndent = tmp.firstLineHeadIndent;
                lineSpacing = tmp.lineSpacing;
                lineSpacingMultiplier = tmp.lineSpacingMultiplier;
                textNodeStyle = tmp.textNodeStyle;
                lineBreakMode = tmp.lineBreakMode;
                // The JSON array is shared by reference between both nodes, not duplicated.
                atUsers = tmp.atUsers;
                canClick = tmp.canClick;
                needHighLight = tmp.needHighLight;
                text = tmp.text;
        }
    }

    @Override
    public View a(Context context) {
        return new AitTextView(context);
    }

    @Override
    public void a(final Context context, View view) {
        super.a(context, view);
        CharSequence content = d();
        AitTextView textView = (AitTextView)view;
        // The flags are only pushed when true, so a reused view keeps whatever state it already
        // had when a flag is false.
        if(canClick){
            textView.setAitLinkState(canClick);
        }
        if(needHighLight){
            textView.needHighLight(needHighLight);
        }
        // With mentions, the parser builds the spannable and the view reports back when it has
        // built its own; range styles are applied then, so they land on the final text.
        if(null != atUsers && !atUsers.isEmpty()){
            SpannableStringBuilder ssb = AitParser.parseAitData(content.toString(),
                    atUsers);
            textView.setContent(ssb);
            textView.setAitSpanListener(new AitTextView.SpanListener() {
                @Override
                public void onSpannableBuilt(SpannableStringBuilder spannableStringBuilder) {
                    applySpansTo(AitTextWidgetNode.this,context,spannableStringBuilder);
                }
            });
        }else{
            // Without mentions, styles and indent go straight onto a plain copy of the content
            // before it is set.
            SpannableStringBuilder ssb = new SpannableStringBuilder(content.toString());
            applySpans(context,ssb);
            textView.setText(ssb);
        }
        ((AitTextView)view).setLineSpacing((float)lineSpacing,(float)lineSpacingMultiplier);
    }

    @NonNull
    private void applySpans(Context context, SpannableStringBuilder ssb) {
        // Any exception, such as a null style string, an unparsable number or an unknown color,
        // stops the remaining items silently.
        try {
            // Items are separated by '$', each as start-length-size-color-style
            String[] keyValues = this.textNodeStyle.split("[$]");
            List<SpanConfig> configs = new ArrayList<SpanConfig>();
            for (int i = 0; i < keyValues.length; i++) {
                configs.add(new SpanConfig(keyValues[i]));
            }

            for (SpanConfig span : configs) {
                // Items with a missing part are skipped: an empty number parses to -1, and a
                // malformed item keeps a null color. For "0-3-14-#FF0000-bold" this colors, sizes
                // and bolds characters 0 to 2.
                if (span.start != -1 && span.length != -1 && span.size != -1 && span.color != null) {
                    ssb.setSpan(
                            new ForegroundColorSpan(Color.parseColor(span.color)),
                            span.start, span.start + span.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (span.size != -1) {
                        // Size is converted from density units using the application context
                        // rather than the passed one.
                        int realSize = DensityUtils.toPx(ApplicationHolder.getApplication(), span.size, -1);
                        ssb.setSpan(new AbsoluteSizeSpan(realSize),
                                span.start, span.start + span.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!TextUtils.isEmpty(span.style)) {
                        // Any style other than the three names falls back to normal.
                        int targetStyle = Typeface.NORMAL;
                        if (TextUtils.equals(span.style, "normal")) {
                            targetStyle = Typeface.NORMAL;
                        }else if (TextUtils.equals(span.style, "bold")) {
                            targetStyle = Typeface.BOLD;
                        }else if (TextUtils.equals(span.style, "italic")) {
                            targetStyle = Typeface.ITALIC;
                        }
                        ssb.setSpan(new StyleSpan(targetStyle),
                                span.start, span.start + span.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        }catch(Exception e){
        }
        if(firstLineHeadIndent != 0){
            LeadingMarginSpan.Standard leadingMarginSpan2;
            // A Standard margin with first-line indent and zero for later lines shifts only each
            // paragraph's first line.
            leadingMarginSpan2 = new LeadingMarginSpan.Standard(
                    DensityUtils.toPx(context, firstLineHeadIndent, -1), 0);

            // Inclusive on both ends so text inserted at either edge stays covered by the indent.
            ssb.setSpan(
                    leadingMarginSpan2, 0,
                    ssb.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public void a(Context context, View view, long j) {
        super.a(context, view, j);
    }

    @Override
    public void a(int i, int i2) {
        super.a(i, i2);
    }

    @Override
    public void a(long j, String str) {
        if (j == DXTPCMYNODETEXTVIEWWIDGETNODE_CBREAKREGEXP) {
            breakRegexp = str;
        } else if (j == DXTPCMYNODETEXTVIEWWIDGETNODE_CTEXTNODESTYLE) {
            textNodeStyle = str;
        } else if (j == DXTPCMYNODETEXTVIEWWIDGETNODE_CLINEBREAKMODE) {
            lineBreakMode = str;
        } else if (j == DXTPCMYNODETEXTVIEWWIDGETNODE_DTEXT) {
            text = str;
        } else {
            super.a(j, str);
        }
    }

    @Override
    public void a(long j, com.alibaba.fastjson.JSONArray jSONArray) {
        if (j == DXTPCMYNODETEXTVIEW_ATUSERS) {
            atUsers = jSONArray;
        } else {
            super.a(j, jSONArray);
        }
    }

    @Override
    public void a(long j,double d){
        if(j == DXTPCMYNODETEXTVIEWWIDGETNODE_CLINESPACING){
            lineSpacing = d;
        }else if(j == DXTPCMYNODETEXTVIEWWIDGETNODE_CLINESPACINGMULTIPLIER){
            lineSpacingMultiplier = d ;
        }else{
            super.a(j,d);
        }
    }

    @Override
    public void a(long j,int i){
        super.a(j, i);
        // Int attributes double as booleans here: any non-zero value turns the flag on.
        if(j == DXTPCMYNODETEXTVIEWWIDGETNODE_CFIRSTLINEHEADINDENT){
            firstLineHeadIndent = i;
        } else if( j == DXTPCMYNODETEXTVIEW_CANCLICK){
            canClick = (i == 0)?false:true;
        } else if (j == DXTPCMYNODETEXTVIEW_NEEDHIGHLIGHT){
            needHighLight = (i == 0)?false:true;
        }else{
            super.a(j, i);
        }
    }

    private static int parseNumberOrNegativeOne(String val) {
        // Empty or null gives -1, which applySpans treats as absent; non-numeric text throws and
        // is caught in applySpans.
        return TextUtils.isEmpty(val) ? -1 : Integer.parseInt(val);
    }

    /**
     * One span item in the form start-length-size-color-style.
     */
    public static class SpanConfig {

        /**
         * Parsed from one '-' separated item; left at 0 or null when the item does not have
         * exactly five parts.
         */
        public int start;

        public int length;

        public int size;

        public String color;

        public String style;

        public SpanConfig(String content) {

            if (!TextUtils.isEmpty(content)) {
                // Splitting on '-' means a color or style containing '-' breaks the five-part
                // count and leaves the item unparsed.
                String[] configs = content.split("-");
                if (configs.length == 5) {
                    this.start = parseSpanNumber(configs[0]);
                    this.length = parseSpanNumber(configs[1]);
                    this.size = parseSpanNumber(configs[2]);
                    this.color = configs[3];
                    this.style = configs[4];
                }

            }

        }
    }
}
