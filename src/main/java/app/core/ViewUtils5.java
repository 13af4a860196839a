package app.core;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Applies a text field's settings to an input (TextInputDialog copies them from the field it
 * edits).
 */
public class ViewUtils5 {

    /** The keyboard the input asks for, as an input type. */
    public static void setKeyboardType(EditText input, int keyboardType) {
        input.setInputType(keyboardType);
    }

    public static void setMaxLength(EditText input, int maxLength) {
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void setPlaceholder(EditText input, String placeholder) {
        input.setHint(placeholder);
    }

    public static void setPlaceholderColor(EditText input, int color) {
        input.setHintTextColor(color);
    }

    public static void setText(EditText input, String text) {
        input.setText(text);
    }
}
