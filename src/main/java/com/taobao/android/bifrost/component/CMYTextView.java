/*
 * Shows a topic prefix from "cText" followed by "dText" on a CommunityContentText, with optional
 * bold, size and colour styling applied only to the topic. Because this class extends
 * CMYNoteTextViewConstructor, the parent's setAttributes runs first, including its refreshText.
 * The setText at the end then replaces that text with the spannable built here. Line spacing and a
 * first-line indent are added along the way.
 */
package com.taobao.android.bifrost.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import app.media.DimenUtil;
import app.media.EvalContext;

/**
 * Dinamic Extension
 *
 */
public class CMYTextView extends CMYNoteTextViewConstructor {

  @Override
  public View initializeView(String viewType, Context context, AttributeSet attrs) {
    return new CommunityContentText(context, attrs);
  }

  @Override
  public void setAttributes(View view, Map<String, Object> attributesMap, ArrayList<String> dependantAttributesArray, EvalContext evalContext) {
    super.setAttributes(view, attributesMap, dependantAttributesArray, evalContext);

    String contentText = (String) attributesMap.get("dText");
    if (contentText == null) {
      contentText = "";
    }
    String topicText;
    if (attributesMap.containsKey("cText")) {
      topicText = (String) attributesMap.get("cText");
    } else {
      topicText = "";
    }

    SpannableString spannableString = new SpannableString(topicText+contentText);
    // Every span below covers indices 0 to topicText.length(), so only the topic is styled, and an
    // empty topic gets no styling at all.
    if (!TextUtils.isEmpty(topicText)) {
      if (attributesMap.containsKey("cTextStyle")) {
        String style = (String)attributesMap.get("cTextStyle");
        if ("bold".equalsIgnoreCase(style)) {
          StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
          spannableString.setSpan(styleSpan,0,topicText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
      if (attributesMap.containsKey("cTextSize")) {
        // The unboxing cast requires a Float object, so a String value throws ClassCastException.
        // Likewise, an invalid "cTextColor" makes parseColor throw. Neither exception is caught.
        float value = (Float)attributesMap.get("cTextSize");
        int linePixelHeight = DimenUtil.toPixels(view.getContext(), value ,-1);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(linePixelHeight);
        spannableString.setSpan(sizeSpan,0,topicText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (attributesMap.containsKey("cTextColor")) {
        String cString = (String) attributesMap.get("cTextColor");
        int color = Color.parseColor(cString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan,0,topicText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }


    if (attributesMap.containsKey("cLineSpacing")) {
      // The "cLineSpacing" value is passed as the multiplier, with no added spacing. It runs after
      // the parent's call, so it replaces any "cLineSpacingMultiplier" set there.
      float cLineSpacing = Float.valueOf(String.valueOf(attributesMap.get("cLineSpacing")));
      CommunityContentText textView = (CommunityContentText) view;
      textView.setLineSpacingNoPadding(0,cLineSpacing);
    }

    // This key is spelled with a lowercase f, unlike "cFirstLineHeadIndent" in
    // CMYNodeTextViewConstructor.
    if (attributesMap.containsKey("cfirstLineHeadIndent")) {
      try {
        float cFirstLineHeadIndent = Float.valueOf(String.valueOf(attributesMap.get("cfirstLineHeadIndent")));
        // Indents the first line of each paragraph across the combined text; a value that is not a
        // number skips the indent.
        LeadingMarginSpan.Standard marginSpan = new LeadingMarginSpan.Standard(DimenUtil.toPixels(view.getContext(), cFirstLineHeadIndent ,-1) , 0);
        spannableString.setSpan(marginSpan,0,spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      } catch (NumberFormatException e) {
      }
    }

    // This cast throws ClassCastException for any view other than a CommunityContentText, even
    // though the parent simply returns for such views.
    CommunityContentText textView = (CommunityContentText) view;
    textView.setText(spannableString);

  }
}
