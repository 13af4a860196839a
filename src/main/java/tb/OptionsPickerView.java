package tb;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of one or two levels of options (a second level per option of the first) in a dialog
 * at the bottom of the screen: a(options) or a(options, subOptions) set them, b(i) or a(i, j)
 * choose the ones it opens on, c() shows it; confirming tells the builder's listener the indexes.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> options1 = new ArrayList<>();
    private List<List<T>> options2;
    private int selected1;
    private int selected2;
    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void a(List<T> options) {
        a(options, null);
    }

    public void a(List<T> options, List<List<T>> subOptions) {
        this.options1 = options == null ? new ArrayList<T>() : options;
        this.options2 = subOptions;
        this.selected1 = 0;
        this.selected2 = 0;
    }

    public void b(int option1) {
        this.selected1 = option1;
    }

    public void a(int option1, int option2) {
        this.selected1 = option1;
        this.selected2 = option2;
    }

    public void c() {
        if (options1.isEmpty()) {
            return;
        }
        dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.backgroundColor);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button(builder.cancelText, builder.cancelColor);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTextSize(builder.titleSize);
        title.setTextColor(builder.titleColor);
        title.setGravity(Gravity.CENTER);
        Button confirm = button(builder.confirmText, builder.confirmColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(builder.context);
        wheel1 = new NumberPicker(builder.context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        fill(wheel1, options1, selected1);
        if (options2 != null) {
            wheel2 = new NumberPicker(builder.context);
            wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            fill(wheel2, options2.get(wheel1.getValue()), selected2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, options2.get(newVal), 0);
                }
            });
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected1 = wheel1.getValue();
                selected2 = wheel2 == null ? 0 : wheel2.getValue();
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(selected1, selected2, 0, v);
                }
            }
        });
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private Button button(String text, int color) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(builder.backgroundColor);
        return button;
    }

    private void fill(NumberPicker wheel, List<T> options, int selected) {
        String[] names = new String[Math.max(1, options == null ? 0 : options.size())];
        for (int i = 0; i < names.length; i++) {
            names[i] = options == null || options.isEmpty() ? "" : String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(Math.max(selected, 0), names.length - 1));
    }
}
