package app.core;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The style kit's base of the text view binders (ButtonBinder, EditTextBinder): a ViewStyler that
 * also applies a style's text attributes (text, hint, their colours, font size and line counts,
 * by the codes of ViewAttributes) before the view styling.
 */
public class BaseViewBinder extends ViewStyler {

    public void applyStyleToView(TextView textView, HashMap<String, Object> attributes, BindingContext context) {
        if (textView == null || attributes == null || attributes.size() == 0) {
            return;
        }
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            // Each entry has its own try, so one bad value is logged and the rest still apply.
            try {
                switch (ViewAttributes.getAttributeCode(key)) {
                    case ViewAttributes.T_TEXT:
                        textView.setText(value.toString());
                        break;
                    case ViewAttributes.T_TEXT_COLOR:
                        textView.setTextColor(StyleUtils.parseColor(value.toString()));
                        break;
                    case ViewAttributes.T_FONT_SIZE:
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, StyleUtils.parseSize(value.toString()));
                        break;
                    case ViewAttributes.T_HINTTEXT:
                        textView.setHint(value.toString());
                        break;
                    case ViewAttributes.T_HINTTEXT_COLOR:
                        textView.setHintTextColor(StyleUtils.parseColor(value.toString()));
                        break;
                    case ViewAttributes.T_LINES:
                        textView.setLines(Integer.parseInt(value.toString()));
                        break;
                    case ViewAttributes.T_MAX_LINES:
                        textView.setMaxLines(Integer.parseInt(value.toString()));
                        break;
                    case ViewAttributes.T_MIN_LINES:
                        textView.setMinLines(Integer.parseInt(value.toString()));
                        break;
                    case ViewAttributes.T_SINGLE_LINE:
                        textView.setSingleLine(Boolean.parseBoolean(value.toString()));
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                BindingLogger.logError(e);
            }
        }
        super.applyStyleToView((View) textView, attributes, context);
    }

    public void applyTextViewAttributes(TextView textView, HashMap<String, Object> attributes, BindingContext context) {
        applyStyleToView(textView, attributes, context);
    }
}
