/*
 * Shows a panel where the user picks one delivery date and one time slot from lists supplied by a
 * DatePicker, then reports the choice back to it. inflate builds the view and caches its widgets,
 * so it must run before fillData, which builds one check box per date and per time and applies the
 * picker's enabled rules and defaults. Choosing a date resets the time boxes to the slots allowed
 * for that date. Confirm and cancel both dismiss the panel, then hand the result (or null, null on
 * cancel) to the picker on a later Handler message before calling onPanelConfirm.
 */
package com.taobao.android.purchase.ext.event.panel.shipdatepicker;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.purchase.ext.event.panel.label.LabelComponent;
import com.taobao.android.purchase.ext.event.panel.label.LabelViewHolder;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.core.PanelHost;

public class ShipDatePickerPanel extends PanelHost implements View.OnClickListener {

    /**
     * Parallel to dateCheckBoxes: index i of one matches index i of the other, because boxes are
     * added in list order.
     */
    private ArrayList<String> dates;
    /**
     * Parallel to timeCheckBoxes in the same way, so times.indexOf finds a time's box.
     */
    private List<String> times;

    private ArrayList<CheckBox> dateCheckBoxes;
    private ArrayList<CheckBox> timeCheckBoxes;

    private Button cancelButton;
    private Button confirmButton;

    private LinearLayout dateContainer;
    private LinearLayout timeContainer;

    private DatePicker selectDatePicker;
    /**
     * Null until a date box is checked; confirm refuses to close while it is null.
     */
    private String selectedDate;
    /**
     * Cleared whenever a new date is chosen, so a time left over from another date is never
     * confirmed.
     */
    private String selectedTime;

    private TextView tipsView;
    private TextView timeTips;

    private FrameLayout labelContainer;

    private LabelViewHolder labelView;
    private LabelComponent labelComponent;

    public ShipDatePickerPanel(Context context) {
        super(context);
    }

    @Override
    public View inflate() {
        View view = View.inflate(mContext, R.layout.ali_purchase_ext_panel_shipdatepicker, null);

        cancelButton = (Button) view.findViewById(R.id.shipdatepicker_cancel);
        confirmButton = (Button) view.findViewById(R.id.shipdatepicker_confirm);
        tipsView = (TextView) view.findViewById(R.id.tv_tips);
        timeTips = (TextView) view.findViewById(R.id.shipdatepicker_timetips);
        dateContainer = (LinearLayout) view.findViewById(R.id.shipdatepicker_datecontainer);
        timeContainer = (LinearLayout) view.findViewById(R.id.shipdatepicker_timecontainer);
        labelContainer = (FrameLayout) view.findViewById(R.id.v_float);

        // The label holder's view fills the floating container; the container is emptied first so
        // only one label view is ever attached.
        labelView = new LabelViewHolder(mContext);
        View labelContentView = labelView.createContentView();
        labelContainer.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        labelContainer.addView(labelContentView, layoutParams);
        return view;
    }

    @Override
    public void fillData(Object data) {
        bindDeliveryTime((SelectDeliveryTime) data);
    }

    public void bindDeliveryTime(SelectDeliveryTime selectDeliveryTime) {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Cancel is hidden only when a picker exists and reports it is not available; with no
        // picker it stays visible.
        cancelButton.setVisibility(selectDeliveryTime.getSelectDatePicker() == null || selectDeliveryTime.getSelectDatePicker().isAvailable() ? View.VISIBLE : View.GONE);

        setTitle(mContext.getString(R.string.Purchase_Panel_ShipDatePicker_Title));

        selectDatePicker = selectDeliveryTime.getSelectDatePicker();
        // With no picker, no boxes are built and dates, times and both box lists stay null.
        if (selectDatePicker != null) {
            dates = selectDatePicker.getDates();
            times = selectDatePicker.getTimes();

            buildDateBoxes();
            buildTimeBoxes();
            // When times cannot be selected, every time box is disabled, the general tip (index
            // -1) is shown and confirm is locked.
            if (selectDatePicker.isTimeSelectable()) {
                restoreSelection();
            } else {
                timeTips.setText(selectDatePicker.getTipsText(-1));
                tipsView.setVisibility(View.VISIBLE);
                disableTimeBoxes();
            }

            labelComponent = selectDatePicker.getLabel();
            if (labelComponent != null) {
                labelView.bindData(labelComponent);
                labelContainer.setVisibility(View.VISIBLE);
            } else {
                labelContainer.setVisibility(View.GONE);
            }
        }
    }

    private void disableTimeBoxes() {
        // Same per-item steps as selectDateBox, but every slot is forced off and shows its
        // description view.
        for (CheckBox checkBox : timeCheckBoxes) {
            checkBox.setEnabled(false);
            View itemView = (View) checkBox.getParent();
            itemView.setEnabled(false);
            itemView.setClickable(false);
            checkBox.setChecked(false);
            View infoView = itemView.findViewById(R.id.tv_desc);
            infoView.setVisibility(View.VISIBLE);
        }
        // The panel can then only be left through cancel, since confirm stays disabled.
        confirmButton.setEnabled(false);
    }

    private void restoreSelection() {
        String date = selectDatePicker.getDefaultDate();
        final String time = selectDatePicker.getDefaultTime();

        // Both defaults are needed; with either missing nothing is checked and only the general
        // tip is shown.
        if (date == null || time == null) {
            timeTips.setText(selectDatePicker.getTipsText(-1));
            return;
        }

        int dateIndex = dates.indexOf(date), timeIndex = times.indexOf(time);
        // A default not found in the lists is ignored, leaving the panel with no selection.
        if (dateIndex == -1 || timeIndex == -1) {
            return;
        }

        CheckBox dateCheckBox = dateCheckBoxes.get(dateIndex);
        dateCheckBox.setChecked(true);
        // Passing false skips the per-date default time, because the overall default time is
        // checked just below; this must come after selectDateBox, which unchecks every time box
        // and clears selectedTime.
        selectDateBox(dateCheckBox, false);

        timeCheckBoxes.get(timeIndex).setChecked(true);

        // 设置默认值
        this.selectedDate = date;
        this.selectedTime = time;
    }

    private void buildDateBoxes() {
        dateCheckBoxes = new ArrayList<CheckBox>(dates.size());

        final int size = dates.size();
        String date; LinearLayout itemContainer = null;
        // two dates per row: even index starts a new row on the left, odd index fills the right
        for (int i=0; i < size; i++) {
            date = dates.get(i);
            // For example, five dates give three rows: indices 0, 2 and 4 start rows, 1 and 3 fill
            // the right halves, and the third row's right half is never made visible.
            if ((i & 1) == 0) {
                itemContainer = (LinearLayout) View.inflate(mContext, R.layout.ali_purchase_ext_panel_shipdatepicker_container, null);
                dateContainer.addView(itemContainer);
                addDateBox(itemContainer.findViewById(R.id.container_left), date);
            } else if (itemContainer != null){
                View itemRight = itemContainer.findViewById(R.id.container_right);
                itemRight.setVisibility(View.VISIBLE);
                addDateBox(itemRight, date);
            }
        }
    }

    private void addDateBox(View container, String date) {
        // A disabled date cannot be tapped, since its container is made unclickable as well as the
        // box.
        boolean isEnabled = selectDatePicker.isDateEnabled(date);

        final CheckBox checkBox = (CheckBox) container.findViewById(R.id.item_check);
        dateCheckBoxes.add(checkBox);
        checkBox.setChecked(false);
        // The box itself ignores taps; its container's listener toggles it, so selection is
        // handled in one place.
        checkBox.setClickable(false);
        checkBox.setTag(date);
        checkBox.setText(date);
        checkBox.setEnabled(isEnabled);
        container.setClickable(isEnabled);
        container.setEnabled(isEnabled);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already checked date does nothing, keeping its current time choice;
                // otherwise the boxes are made exclusive.
                if (!checkBox.isChecked()) {
                    for (CheckBox checkBoxIgnore : dateCheckBoxes) {
                        checkBoxIgnore.setChecked(checkBoxIgnore == checkBox);
                    }

                    selectDateBox(checkBox, true);
                }
            }
        });
    }

    private void selectDateBox(CheckBox checkBox, boolean needRestoreDefault) {
        String date = (String) checkBox.getTag();

        selectedDate = date;
        selectedTime = null;

        boolean isEnabled;
        View itemView;
        CheckBox timeCheckBox;
        // Relies on timeCheckBoxes being built, so buildTimeBoxes must run before any date is
        // selected.
        final int size = times.size();
        for (int i = 0; i < size; i++) {
            String time = times.get(i);
            timeCheckBox = timeCheckBoxes.get(i);
            // Each slot is enabled or disabled per date, and disabled slots show their description
            // view in place of being selectable.
            isEnabled = selectDatePicker.isTimeEnabled(date, time);

            timeCheckBox.setEnabled(isEnabled);
            itemView = (View) timeCheckBox.getParent();
            itemView.setEnabled(isEnabled);
            itemView.setClickable(isEnabled);
            timeCheckBox.setChecked(false);
            View infoView = itemView.findViewById(R.id.tv_desc);
            infoView.setVisibility(isEnabled ? View.GONE: View.VISIBLE);
        }
        // The tip text is chosen by the date's position in dates.
        timeTips.setText(selectDatePicker.getTipsText(dates.indexOf(date)));

        if (needRestoreDefault) {
            // Only a tap by the user applies the picker's default time for that date; restoring
            // the overall default passes false instead.
            String defaultTime = selectDatePicker.getDefaultTimeFor(date);
            if (defaultTime != null) {
                selectedTime = defaultTime;
                timeCheckBoxes.get(times.indexOf(defaultTime)).setChecked(true);
            }
        }


    }

    private void buildTimeBoxes() {
        timeCheckBoxes = new ArrayList<CheckBox>(times.size());

        View itemView;
        for (String time : times) {
            itemView = View.inflate(mContext, R.layout.ali_purchase_ext_panel_shipdatepicker_item, null);
            addTimeBox(itemView, time);
            timeContainer.addView(itemView);
        }
    }

    private void addTimeBox(View container, String time) {
        final CheckBox checkBox = (CheckBox) container.findViewById(R.id.item_check);
        timeCheckBoxes.add(checkBox);
        checkBox.setChecked(false);
        checkBox.setClickable(false);
        checkBox.setTag(time);
        checkBox.setText(time);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Times cannot be picked before a date, because each date decides which slots are
                // enabled.
                if (selectedDate == null) {
                    Toast.makeText(mContext, mContext.getString(R.string.Purchase_Panel_ShipDatePicker_DateFirstTips), Toast.LENGTH_SHORT).show();
                    return ;
                }
                if (!checkBox.isChecked()) {
                    for (CheckBox checkBoxIgnore : timeCheckBoxes) {
                        checkBoxIgnore.setChecked(checkBoxIgnore == checkBox);
                    }
                    selectedTime = (String) checkBox.getTag();
                }
            }
        });
    }

    @Override
    public void confirm() {
        if (selectedDate == null) {
            Toast.makeText(mContext, mContext.getString(R.string.Purchase_Panel_ShipDatePicker_DateTips), Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedTime == null) {
            Toast.makeText(mContext, mContext.getString(R.string.Purchase_Panel_ShipDatePicker_TimeTips), Toast.LENGTH_SHORT).show();
            return;
        }

        // The panel is dismissed first; the picker update and onPanelConfirm are posted to the
        // current thread's Handler so they run after dismiss has returned.
        dismiss();

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                selectDatePicker.select(selectedDate, selectedTime);
                onPanelConfirm();
            }
        });
    }

    /**
     * Cancel still goes through onPanelConfirm, but first tells the picker (if any) that nothing
     * is selected by passing null for both values.
     */
    private void cancelPanel() {
        dismiss();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (selectDatePicker != null) {
                    selectDatePicker.select(null, null);
                }
                onPanelConfirm();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        if (v.getId() == R.id.shipdatepicker_cancel) cancelPanel();
        else if (v.getId() == R.id.shipdatepicker_confirm) confirm();
    }
}
