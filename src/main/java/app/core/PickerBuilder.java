/*
 * Fluent builder that collects picker settings into one PickerOptions and hands it to a new
 * PickerView. The constructor stores the context and the selection listener. Each setter writes
 * one field and returns this so calls chain, and build() wraps the options held at that moment.
 * When the static $ipChange hook is set, every method except the constructor forwards to it and
 * returns whatever it yields.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class PickerBuilder {
    public static transient volatile IpChange $ipChange;
    /**
     * Created once in the constructor. Every setter writes into this single instance, and build()
     * passes that instance on.
     */
    private PickerOptions options;

    public PickerBuilder(Context context, OnItemSelectedListener listener) {
        // The constructor has no hook check, so context and listener are always stored.
        options = new PickerOptions(1);
        PickerOptions pickerOptions = options;
        pickerOptions.context = context;
        pickerOptions.listener = listener;
    }

    public PickerBuilder setTitleText(String titleText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/ckq;", new Object[]{this, titleText});
        }
        // Setters do no validation, so null text or any int value is stored as given.
        options.titleText = titleText;
        return this;
    }

    public PickerBuilder setCancelText(String cancelText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerBuilder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/ckq;", new Object[]{this, cancelText});
        }
        options.cancelText = cancelText;
        return this;
    }

    public PickerBuilder setSubmitText(String submitText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerBuilder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ltb/ckq;", new Object[]{this, submitText});
        }
        options.submitText = submitText;
        return this;
    }

    /**
     * Colors are stored as plain ints with no resource lookup.
     */
    public PickerBuilder setTextColorCenter(int textColorCenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerBuilder) ipChange.ipc$dispatch("a.(I)Ltb/ckq;", new Object[]{this, new Integer(textColorCenter)});
        }
        options.textColorCenter = textColorCenter;
        return this;
    }

    public PickerBuilder setTextColorOut(int textColorOut) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerBuilder) ipChange.ipc$dispatch("b.(I)Ltb/ckq;", new Object[]{this, new Integer(textColorOut)});
        }
        options.textColorOut = textColorOut;
        return this;
    }

    public PickerBuilder setBgColor(int bgColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerBuilder) ipChange.ipc$dispatch("c.(I)Ltb/ckq;", new Object[]{this, new Integer(bgColor)});
        }
        options.bgColor = bgColor;
        return this;
    }

    public PickerBuilder setItemsVisible(int visibleItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerBuilder) ipChange.ipc$dispatch("d.(I)Ltb/ckq;", new Object[]{this, new Integer(visibleItems)});
        }
        // No range check happens here; zero or negative counts reach PickerOptions unchanged.
        options.itemsVisible = visibleItems;
        return this;
    }

    public PickerBuilder setTextSize(int textSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerBuilder) ipChange.ipc$dispatch("e.(I)Ltb/ckq;", new Object[]{this, new Integer(textSize)});
        }
        options.textSize = textSize;
        return this;
    }

    public PickerBuilder setLineSpacing(int lineSpacing) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerBuilder) ipChange.ipc$dispatch("f.(I)Ltb/ckq;", new Object[]{this, new Integer(lineSpacing)});
        }
        options.lineSpacing = lineSpacing;
        return this;
    }

    /**
     * T is chosen by the caller and not checked, and the hook path returns a raw PickerView
     * through a cast.
     */
    public <T> PickerView<T> build() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PickerView) ipChange.ipc$dispatch("a.()Ltb/ckx;", new Object[]{this});
        }
        // Each call makes a new PickerView, so calling build() twice yields two views over the
        // same options object.
        return new PickerView<>(options);
    }
}
