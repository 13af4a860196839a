/*
 * Renders template text into an AitTextView, optionally cutting it at a regex match first, then
 * either hands mention data to the view or builds the spannable directly. Both paths apply the
 * same styling from setSpanStyle: per-range color, size and font style parsed from cTextNodeStyle,
 * plus a first-line indent. Cutting happens before styling and mention parsing, so span offsets
 * and mention positions count from the shortened text. Line spacing is set last on every bind,
 * falling back to no extra spacing and a multiplier of 1.0.
 */
package com.taobao.android.cmykit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.cmykit.utils.AitDataParser;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.comment.view.AitTextView;
import com.taobao.android.dinamic.constructor.DTextViewConstructor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.DimenUtil;
import app.media.DinamicLog;
import app.media.EvalContext;
import app.media.ViewSizeUtils;

public class CMYNodeTextView2Constructor extends DTextViewConstructor {

    /**
     * Upper bound in getBreakText: a prefix of 40 or more characters is never kept as the cut
     * text.
     */
    private static final int MAX_LENGTH = 40;

    /**
     * One styled range, parsed from "start-length-textSize-color-style", for example
     * "0-4-14-#FF0000-bold" colors, sizes and bolds the first four characters.
     */
    public static class SpanConfig {
        public int start;
        public int length;
        public int textSize;
        public String color;
        public String style;

        public SpanConfig(String styse) {
            if (TextUtils.isEmpty(styse)) {
                return;
            }
            String[] splits = styse.split("-");
            // With any other part count the fields keep their defaults, so color stays null and
            // setSpanStyle skips this entry. Because "-" is the separator, a negative number
            // cannot be written.
            if (splits.length != 5) {
                return;
            }
            start = str2Int(splits[0]);
            length = str2Int(splits[1]);
            textSize = str2Int(splits[2]);
            color = splits[3];
            style = splits[4];
        }
    }

    /**
     * An empty part yields -1, which setSpanStyle treats as "skip this range". A non-numeric part
     * throws NumberFormatException and is caught by setSpanStyle's try.
     */
    private static int str2Int(String numStr) {
        return TextUtils.isEmpty(numStr) ? -1 : Integer.parseInt(numStr);
    }

    @Override
    public View initializeView(String s, Context context, AttributeSet attributeSet) {
        return new AitTextView(context, attributeSet);
    }

    @Override
    public void setAttributes(final View view, final Map<String, Object> attrs, ArrayList<String> modifiedAttrs, EvalContext viewData) {
        // Super runs first so the base text attributes are in place before the text is replaced
        // with the styled version below.
        super.setAttributes(view, attrs, modifiedAttrs, viewData);

        // A missing dText gives an empty string, so the builders below never receive null from
        // this step.
        String inputText = "";
        if (attrs.containsKey("dText")) {
            inputText = (String) attrs.get("dText");
        }

        // The text is cut before mentions are parsed, so the mention list is matched against the
        // shortened string.
        if (attrs.containsKey("cBreakRegExp")) {
            inputText = getBreakText(view, attrs, inputText);
        }

        AitTextView textView = (AitTextView) view;
        if (attrs.containsKey("cCanClick")) {
            textView.setAitLinkState(Boolean.parseBoolean((String) attrs.get("cCanClick")));
            HashMap<String, String> utParams = new HashMap<>();
            utParams.put("type", "comment");
            textView.setUtParam(utParams);

        }
        if(attrs.containsKey("cNeedHighlight")){
            textView.needHighLight(Boolean.parseBoolean((String) attrs.get("cNeedHighlight")));
        }

        // Mention rendering is used only for a non-empty JSONArray. The view builds the spannable
        // itself and calls back so the same styling is layered on top of the mention spans.
        if (attrs.containsKey("cAtList") && attrs.get("cAtList") instanceof JSONArray && ((JSONArray)attrs.get("cAtList")).size() > 0) {
            AitData aitData = AitDataParser.parseAitData(inputText, (JSONArray)attrs.get("cAtList"));
            textView.setAitSpanListener(new AitTextView.AitSpanListener() {
                @Override
                public void onSpanBuilt(SpannableStringBuilder spannableStringBuilder) {
                    setSpanStyle(view.getContext(), attrs, spannableStringBuilder);
                }
            });
            textView.setContent(aitData);

        } else {
            SpannableStringBuilder spanText = new SpannableStringBuilder(inputText);
            setSpanStyle(view.getContext(), attrs, spanText);
            textView.setText(spanText);
        }

        // Both values are reset each bind, so a template that drops these attributes returns to
        // normal spacing instead of keeping the previous item's values.
        float extra = 0;
        if (attrs.containsKey("cLineSpacing") && !TextUtils.isEmpty((String) attrs.get("cLineSpacing"))) {
            extra = Float.parseFloat((String) attrs.get("cLineSpacing"));
        }
        float multi = 1.0f;
        if (attrs.containsKey("cLineSpacingMultiplier") && !TextUtils.isEmpty((String) attrs.get("cLineSpacingMultiplier"))) {
            multi = Float.parseFloat((String) attrs.get("cLineSpacingMultiplier"));
        }
        textView.setLineSpacing(extra, multi);
    }

    private void setSpanStyle(Context context, Map<String, Object> attrs, SpannableStringBuilder spanText) {
        if (attrs.containsKey("cTextNodeStyle")) {
            try {
                String styleStr = (String) attrs.get("cTextNodeStyle");
                // Ranges are separated by a literal "$", for example
                // "0-4-14-#FF0000-bold$5-3-12-#333333-normal".
                String[] splits = styleStr.split("[$]");
                List<SpanConfig> spans = new ArrayList<>();
                for (int i = 0; i < splits.length; i++) {
                    spans.add(new SpanConfig(splits[i]));
                }
                for (SpanConfig config : spans) {
                    // Only entries with a color and with start, length and size all present are
                    // applied.
                    if (config.color == null || config.start == -1 || config.length == -1 || config.textSize == -1) {
                        continue;
                    }
                    // A bad color string or a range past the text end throws here, and the outer
                    // catch stops processing the remaining entries. Spans already set stay.
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor(config.color)), config.start, config.start + config.length, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (config.textSize != -1) {
                        int dsize = DimenUtil.toPixels(context, Integer.valueOf(config.textSize), -1);
                        spanText.setSpan(new AbsoluteSizeSpan(dsize), config.start, config.start + config.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Any style word other than "bold" or "italic" falls back to normal.
                    if (!TextUtils.isEmpty(config.style)) {
                        int fontStyle = Typeface.NORMAL;
                        if (TextUtils.equals(config.style, "normal")) {
                            fontStyle = Typeface.NORMAL;
                        } else if (TextUtils.equals(config.style, "bold")) {
                            fontStyle = Typeface.BOLD;
                        } else if (TextUtils.equals(config.style, "italic")) {
                            fontStyle = Typeface.ITALIC;
                        }

                        //设置新风格
                        StyleSpan span = new StyleSpan(fontStyle);
                        spanText.setSpan(span, config.start, config.start + config.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                //ignore
            }
        }
        // Only the first line is indented, and later lines get 0. A value that is not a number
        // skips the indent.
        if (attrs.containsKey("cFirstLineHeadIndent")) {
            try {
                float firstLineIndent = Float.valueOf(String.valueOf(attrs.get("cFirstLineHeadIndent")));
                LeadingMarginSpan span = new LeadingMarginSpan.Standard(DimenUtil.toPixels(context, Float.valueOf(firstLineIndent), -1), 0);
                spanText.setSpan(span, 0, spanText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (NumberFormatException e) {
            }
        }
    }


    /**
     * Returns the longest acceptable prefix ending right before a regex match, or the whole text
     * if none qualifies or anything fails.
     */
    private String getBreakText(View view, Map<String, Object> attrs, String inputText) {
        String matchedString;
        try {
            String regExpStr = (String) attrs.get("cBreakRegExp");
            Pattern pattern = Pattern.compile(regExpStr);
            DinamicLog.debug("CMYNodeTextView", "regStr" + regExpStr + " width:" + attrs.get("dWidth") + " maxLine:" + attrs.get("dMaxLines"));
            Matcher matcher = pattern.matcher(inputText);
            matchedString = inputText;
            // A missing or non-numeric dWidth throws here, which drops into the catch and returns
            // the full text.
            int width = Integer.parseInt((String) attrs.get("dWidth"));
            // From API 16 the view's own max line count is used. Older devices read dMaxLines from
            // the attributes.
            int maxLine = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? ((AitTextView)view).getMaxLines() : Integer.parseInt((String) attrs.get("dMaxLines"));
            // The loop visits every match and overwrites the result each time a prefix passes, so
            // the last passing match wins. Text "Hello world, more words" with regex "," gives the
            // 11-character prefix "Hello world", which passes the 20-character rule.
            while (matcher.find()) {
                String tempStr = inputText.substring(0, matcher.start());
                boolean isTooLong = true;

                // keep the prefix only if it is short or fits into the available lines
                if (tempStr.length() <= 20) {
                    isTooLong = false;
                } else if (tempStr.length() < MAX_LENGTH) {
                    float textWidth = ((AitTextView)view).getPaint().measureText(tempStr);
                    // The product is computed as a long and clamped to Integer.MAX_VALUE before
                    // the int cast, so a large width times line count cannot wrap negative.
                    if (textWidth < ViewSizeUtils.dipToPx(view.getContext(), (int) Math.min((long) maxLine * width, Integer.MAX_VALUE))) {
                        isTooLong = false;
                    }
                }
                if (!isTooLong) {
                    matchedString = tempStr;
                }
                DinamicLog.debug("CMYNodeTextView", "srcText" + inputText + " matchedString:" + matchedString);
            }
        } catch (Throwable exception) {
            matchedString = inputText;
            exception.printStackTrace();
        }
        return matchedString;
    }
}
