// Stand-in for the purchase kit's date picker dialog (com.taobao.android.purchase.ext.event.panel.datepicker.DatePickerDialog): the platform's date picker over the component's range; a chosen date the validator refuses shows its message.
package com.taobao.android.purchase.ext.event.panel.datepicker;

import android.app.Activity;
import android.util.Pair;
import android.widget.DatePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(long date, String selectedDate);
    }

    public interface DateValidator {
        Pair<Boolean, String> validate(long date);
    }

    private final Activity activity;
    private OnDateSelectedListener listener;
    private DateValidator validator;

    public DatePickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setDateValidator(DateValidator validator) {
        this.validator = validator;
    }

    public void show(DatePickerComponent.DatePickerBase base) {
        final Calendar calendar = Calendar.getInstance();
        if (base.selectedDate > 0) {
            calendar.setTimeInMillis(base.selectedDate);
        }
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(activity, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(year, month, day);
                long date = calendar.getTimeInMillis();
                Pair<Boolean, String> result = validator == null ? null : validator.validate(date);
                if (result != null && !result.first) {
                    Toast.makeText(activity, result.second, Toast.LENGTH_SHORT).show();
                } else if (listener != null) {
                    listener.onDateSelected(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (base.minDate > 0) {
            dialog.getDatePicker().setMinDate(base.minDate);
        }
        if (base.maxDate > 0) {
            dialog.getDatePicker().setMaxDate(base.maxDate);
        }
        dialog.show();
    }
}
