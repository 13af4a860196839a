package app.core;

/**
 * The picker that PickerBuilder builds: a PickerPopup on the builder's options, its views made
 * and its animations ready, shown by showOrDismiss.
 */
public class PickerView<T> extends PickerPopup {

    public PickerView(PickerOptions options) {
        super(options.context);
        this.options = options;
        show();
        initAnimations();
    }
}
