/*
 * Opens a date picker dialog for a component whose fields carry a JSON string under mappingData.
 * When a date is chosen, it writes that date back into the JSON and requests a component refresh.
 * A missing fields object or key leaves the event untouched.
 */
package app.core;

import android.app.Activity;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.ext.event.panel.datepicker.DatePickerComponent;
import com.taobao.android.purchase.ext.event.panel.datepicker.DatePickerDialog;

public class DatePickerEventHandler extends BaseSubscriber {

    public DatePickerEventHandler() {
        markInitialized();
    }

    @Override
    public void onUpdate(Event3 event) {

        try {
            JSONObject fields = getFields();

            if (fields == null) {
                return;
            }

            String datepickerData = fields.getString("mappingData");

            if (datepickerData != null) {
                // The result is set before the dialog is built, so it stays set even if parsing or
                // the dialog throws later.
                event.setResult(new ComponentEvent(component, engine));
                DatePickerComponent datePicker = new DatePickerComponent(JSONObject.parseObject(datepickerData));

                // The dialog needs an Activity; any other context makes this cast throw, and the
                // catch below swallows it.
                DatePickerDialog datePickerDialog = new DatePickerDialog((Activity) event.getContext());
                datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(long date, String selectedDate) {
                        datePicker.setSelectedDate(date);
                        fields.put("mappingData", datePicker.getData().toJSONString());
                        engine.getComponentManager().request(component, null);
                    }
                });

                datePickerDialog.setDateValidator(new DatePickerDialog.DateValidator() {
                    @Override
                    public Pair<Boolean, String> validate(long date) {
                        // Every candidate date is checked here; the pair carries whether the date
                        // is allowed, plus a message.
                        return datePicker.isValidWeekday(date);
                    }
                });
                datePickerDialog.show(datePicker.getDatePickerBase());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
