package tb;

import android.content.Context;
import android.graphics.Color;

/**
 * Builds an options picker under its short names: c(title), f(title size), d(title colour),
 * a(confirm text), e(options text size), a(confirm colour), b(cancel text), b(cancel colour),
 * c(background colour), and a() the picker.
 */
public class OptionsPickerBuilder {
    final Context context;
    final OnOptionsSelectListener listener;
    String title = "";
    int titleSize = 16;
    int titleColor = Color.BLACK;
    String confirmText = "OK";
    int contentSize = 16;
    int confirmColor = Color.BLACK;
    String cancelText = "Cancel";
    int cancelColor = Color.BLACK;
    int backgroundColor = Color.WHITE;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder c(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder f(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public OptionsPickerBuilder d(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public OptionsPickerBuilder a(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public OptionsPickerBuilder e(int contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    public OptionsPickerBuilder a(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public OptionsPickerBuilder b(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public OptionsPickerBuilder b(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public OptionsPickerBuilder c(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public <T> OptionsPickerView<T> a() {
        return new OptionsPickerView<>(this);
    }
}
