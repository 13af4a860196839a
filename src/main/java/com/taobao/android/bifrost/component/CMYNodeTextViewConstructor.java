/*
 * Builds a NoPaddingTextView from template attributes and fills it with styled text. setAttributes
 * lets the parent constructor apply its attributes first, then takes "dText". It may shorten that
 * text at a regex match through getBreakText, adds colour, size and font spans for the ranges in
 * "cTextNodeStyle", and adds a first-line indent. It then sets the text and line spacing on the
 * view. The view must be the NoPaddingTextView that initializeView creates, because the cast near
 * the end of setAttributes is not guarded.
 */
package com.taobao.android.bifrost.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.android.dinamic.constructor.DTextViewConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.DimenUtil;
import app.media.DinamicLog;
import app.media.EvalContext;
import app.media.ViewSizeUtils;

public class CMYNodeTextViewConstructor extends DTextViewConstructor {
  /**
   * One span of "cTextNodeStyle", written as start-length-textSize-color-fontStyle.
   */
  public static class SpanStyle {
    public int start = -1;
    public int length = -1;
    public int textSize = -1;
    public String color = null;
    public String fontStyle = null;

    /**
     * Empty input, or a part count other than five after splitting on '-', leaves every field at
     * -1 or null, which setAttributes treats as no span. For example, "0-4-14-#FF0000-bold" gives
     * start 0, length 4, textSize 14, colour #FF0000 and bold. A colour or number containing '-'
     * changes the part count, so the whole span is dropped. A number part that is not numeric
     * makes str2Int throw NumberFormatException.
     */
    public SpanStyle(String str) {
      if (TextUtils.isEmpty(str)) {
        return;
      }
      String[] strings = str.split("-");
      if (strings.length != 5) {
        return;
      }

      this.start = str2Int(strings[0]);
      this.length = str2Int(strings[1]);
      this.textSize = str2Int(strings[2]);
      this.color = strings[3];
      this.fontStyle = strings[4];
    }
  }

  @Override
  public View initializeView(String viewType, Context context, AttributeSet attrs) {
    return new NoPaddingTextView(context, attrs);
  }

  @Override
  public void setAttributes(View view, Map<String, Object> attributesMap, ArrayList<String> dependantAttributesArray, EvalContext evalContext) {
    super.setAttributes(view, attributesMap, dependantAttributesArray, evalContext);
    String dText;
    if(attributesMap.containsKey("dText")){
      dText = (String) attributesMap.get("dText");
    } else {
      dText = "";
    }

    if (attributesMap.containsKey("cBreakRegExp")) {
      dText = getBreakText(view, attributesMap, dText);
    }

    SpannableString spannableString = new SpannableString(dText);

    if (attributesMap.containsKey("cTextNodeStyle")) {
      try {
        String styleStr = (String) attributesMap.get("cTextNodeStyle");
        // Spans are separated by '$'. The character class is needed because a bare $ in a regex is
        // an end anchor.
        String[] children = styleStr.split("[$]");

        List<SpanStyle> spans = new ArrayList<>();
        for (int i = 0; i < children.length; i++) {
          spans.add(new SpanStyle(children[i]));
        }

        for (SpanStyle s : spans) {
          // A span is applied only when start, length and textSize all parsed. Because textSize is
          // checked here, the size span below is always added along with the colour span.
          if (s.start != -1 && s.length != -1 && s.textSize != -1) {
            {
              // Color.parseColor throws on a null or unknown colour, and setSpan throws on an
              // out-of-range index. The empty catch below swallows either error. Spans already set
              // stay in place, and every later span is skipped.
              int color = Color.parseColor(s.color);
              ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
              spannableString.setSpan(colorSpan, s.start, s.start + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (s.textSize != -1) {
              // The span size is textSize run through DimenUtil.toPixels, so AbsoluteSizeSpan
              // receives pixels.
              int linePixelHeight = DimenUtil.toPixels(view.getContext(), s.textSize, -1);
              AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(linePixelHeight);
              spannableString.setSpan(sizeSpan, s.start, s.start + s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(s.fontStyle)) {
              // A fontStyle other than normal, bold or italic still adds a StyleSpan, using
              // NORMAL.
              int typeface = Typeface.NORMAL;
              if (TextUtils.equals(s.fontStyle, "normal")) {
                typeface = Typeface.NORMAL;
              } else if (TextUtils.equals(s.fontStyle, "bold")) {
                typeface = Typeface.BOLD;
              } else if (TextUtils.equals(s.fontStyle, "italic")) {
                typeface = Typeface.ITALIC;
              }
              StyleSpan styleSpan = new StyleSpan(typeface);
              spannableString.setSpan(styleSpan, s.start, s.start + s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
        }

      } catch (Exception e) {
      }
    }

    // Only the first line of each paragraph is indented; later lines get 0. A value that is not a
    // number skips the indent.
    if (attributesMap.containsKey("cFirstLineHeadIndent")) {
      try {
        // Reading the value through String.valueOf lets both a Float and a numeric String parse.
        float cFirstLineHeadIndent = Float.valueOf(String.valueOf(attributesMap.get("cFirstLineHeadIndent")));
        LeadingMarginSpan.Standard marginSpan = new LeadingMarginSpan.Standard(DimenUtil.toPixels(view.getContext(), cFirstLineHeadIndent ,-1) , 0);
        spannableString.setSpan(marginSpan,0,spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      } catch (NumberFormatException e) {
      }
    }

    NoPaddingTextView textView = (NoPaddingTextView) view;

    textView.setText(spannableString);


    // "cLineSpacing" is the extra spacing, with a default of 0, and "cLineSpacingMultiplier" is
    // the multiplier, with a default of 1, so spacing is normal when either is absent or empty. A
    // value that is not a String throws ClassCastException, and a non-numeric one throws
    // NumberFormatException. Neither is caught here.
    textView.setLineSpacing(attributesMap.containsKey("cLineSpacing") && !TextUtils.isEmpty((String) attributesMap.get("cLineSpacing")) ? Float.parseFloat((String) attributesMap.get("cLineSpacing")) : 0,
        attributesMap.containsKey("cLineSpacingMultiplier") && !TextUtils.isEmpty((String) attributesMap.get("cLineSpacingMultiplier")) ? Float.parseFloat((String) attributesMap.get("cLineSpacingMultiplier")) : 1);
  }

  private static final int MAX_LENGTH = 40;

  /**
   * Scans the regex matches in order and keeps the prefix before each match that qualifies, so the
   * last qualifying match wins. A prefix qualifies when it has at most 20 characters, or when it
   * has fewer than MAX_LENGTH characters and its measured width is below dWidth times maxLines
   * converted from dp. For example, dWidth 100 with 2 lines gives a 200 dp limit. With no match or
   * no qualifying prefix, the full text is returned. A bad regex or a missing or non-numeric
   * "dWidth" lands in the catch, which also returns the full text.
   */
  private String getBreakText(View view, Map<String, Object> attributesMap, String txt) {
    String matchedString = txt;
    try {
      String regStr = (String) attributesMap.get("cBreakRegExp");

      Pattern p = Pattern.compile(regStr);

      DinamicLog.debug("CMYNodeTextView", "regStr" + regStr + " width:" + attributesMap.get("dWidth") + " maxLine:" + attributesMap.get("dMaxLines"));
      Matcher matcher = p.matcher(txt);
      int width = Integer.parseInt((String) attributesMap.get("dWidth"));
      int maxLines;
      // getMaxLines exists only from API 16 on. Older versions read "dMaxLines" from the
      // attributes instead.
      if (Build.VERSION.SDK_INT >= 16) {
        maxLines = ((NoPaddingTextView) view).getMaxLines();
      } else {
        maxLines = Integer.parseInt((String) attributesMap.get("dMaxLines"));
      }
      while (matcher.find()) {
        String string = txt.substring(0, matcher.start());
        int minEffective = 20;
        if (string.length() <= minEffective
            || string.length() < MAX_LENGTH && ((NoPaddingTextView) view).getPaint().measureText(string) < ViewSizeUtils.dipToPx(view.getContext(), (int) Math.min((long) width * maxLines, Integer.MAX_VALUE))) {
          matchedString = string;
        }
        DinamicLog.debug("CMYNodeTextView", "srcText" + txt + " matchedString:" + matchedString);

      }
    } catch (Throwable e) {
      e.printStackTrace();
      matchedString = txt;
    }

    return matchedString;
  }

  /**
   * An empty part maps to -1, the same marker the caller reads as "not set". Non-numeric text
   * throws NumberFormatException.
   */
  private static int str2Int(String str) {
    if (TextUtils.isEmpty(str)) {
      return -1;
    }

    return Integer.parseInt(str);
  }
}
