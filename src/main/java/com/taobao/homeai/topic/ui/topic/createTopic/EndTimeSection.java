/*
 * Lets the user pick when a new topic ends and reports the choice under the "endTime" key. Tapping
 * the row opens a bottom-sheet dialog with two check boxes that act as a pair: a dated end chosen
 * on a date picker, or a long-lived topic. Closing the dialog rebuilds the row's label and
 * subtitle from getShowResult(false) and then fires the update callback. getResult uses the same
 * method with forSubmit set, so the shown date and the submitted timestamp both come from the
 * picker state, and the shared mSelectedDate calendar is overwritten on each call. Every method
 * first forwards to $ipChange if one is set.
 */
package com.taobao.homeai.topic.ui.topic.createTopic;

import android.content.DialogInterface;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.Globals;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EndTimeSection extends BaseSection implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Value sent for the long-lived choice; onDismiss compares against the same literal, so the
     * two must change together.
     */
    public static final String LONG_TIME_TOPIC = "1000000000000000";
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to put the default pick seven days
     * ahead.
     */
    private static long ONE_DAY = 86400000;

    private Calendar mMaxDate;

    private DatePicker mDatePicker;

    private TextView mExpireDate;

    private CheckBox mShortTime;

    private View mEndDatePickerContainer;

    private TextView mSubTitle;

    /**
     * Built once in initBottomSheet and reused, so check box and picker state carry over between
     * openings of the dialog.
     */
    private android.support.design.widget.BottomSheetDialog mBottomSheetDialog;

    private Calendar mMinDate;

    private CheckBox mLongTime;

    private Calendar mSelectedDate;

    private View mItemContainer;

    /**
     * The view must contain the expire_date, expire_date_subtitle and setting_expire_date ids. The
     * dialog is built here, so its fields are set before any click can reach onClick.
     */
    public EndTimeSection(View view, BaseSection.UpdateCallback updateCallback) {
        super(view, updateCallback);
        this.mExpireDate = (TextView) view.findViewById(R.id.expire_date);
        this.mSubTitle = (TextView) view.findViewById(R.id.expire_date_subtitle);
        this.mItemContainer = view.findViewById(R.id.setting_expire_date);
        this.mItemContainer.setOnClickListener(this);
        initBottomSheet();
    }

    private void initBottomSheet() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This changes the process-wide default Locale to the context's configured one, not
            // just the picker's.
            Locale.setDefault(this.mItemContainer.getContext().getResources().getConfiguration().locale);
            this.mBottomSheetDialog = new android.support.design.widget.BottomSheetDialog(this.mItemContainer.getContext());
            this.mBottomSheetDialog.setContentView(R.layout.view_ceate_topic_date_picker);
            this.mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                public static transient volatile IpChange $ipChange;

                @Override // android.content.DialogInterface.OnDismissListener
                public void onDismiss(DialogInterface dialogInterface) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Uses the display form, without the extra day, so the label shows the
                        // picked day itself.
                        SimpleArrayMap<String, String> showResult = EndTimeSection.this.getShowResult(false);
                        if (showResult == null || showResult.size() == 0) {
                            return;
                        }
                        // The stored value picks one of three cases. The unset marker gives the
                        // default label with the subtitle shown. The long-time literal gives the
                        // long-time label with the subtitle hidden. Anything else is parsed as
                        // epoch milliseconds and shown as a year-month-day date.
                        if (EndTimeSection.sUnSetValue.equalsIgnoreCase(showResult.get(EndTimeSection.this.getKey()))) {
                            EndTimeSection.this.mExpireDate.setText(Globals.getApplication().getString(R.string.create_topic_setting_expire_default_time));
                            EndTimeSection.this.mSubTitle.setVisibility(View.VISIBLE);
                        } else if ("1000000000000000".equalsIgnoreCase(showResult.get(EndTimeSection.this.getKey()))) {
                            EndTimeSection.this.mExpireDate.setText(Globals.getApplication().getString(R.string.create_topic_setting_expire_default_long_time));
                            EndTimeSection.this.mSubTitle.setVisibility(View.GONE);
                        } else {
                            Date date = new Date();
                            // The value here comes from getTimeInMillis in getShowResult, so it is
                            // plain digits that Long.valueOf can parse.
                            date.setTime(Long.valueOf(showResult.get(EndTimeSection.this.getKey())).longValue());
                            EndTimeSection.this.mExpireDate.setText(new DateFormat().format("yyyy-MM-dd", date));
                            EndTimeSection.this.mSubTitle.setVisibility(View.VISIBLE);
                        }
                        // Fires after every dismissal, whether or not the choice changed.
                        if (EndTimeSection.this.mCallback != null) {
                            EndTimeSection.this.mCallback.update();
                        }
                    } else {
                        ipChange2.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialogInterface});
                    }
                }
            });
            this.mDatePicker = (DatePicker) this.mBottomSheetDialog.findViewById(R.id.date_picker);
            this.mEndDatePickerContainer = this.mBottomSheetDialog.findViewById(R.id.end_date_picker_container);
            // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND, so the earliest
            // pickable date is today from midnight, and today stays selectable.
            this.mMinDate = Calendar.getInstance();
            this.mMinDate.set(11, 0);
            this.mMinDate.set(12, 0);
            this.mMinDate.set(13, 0);
            this.mMaxDate = Calendar.getInstance();
            // Fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, and Calendar
            // normalises any overflow. For example, a 15 January start gives month 0 + 3 = 3 and
            // day 14, which is 14 April. Day 0 rolls back to the last day of the month before.
            this.mMaxDate.set(this.mMinDate.get(1), this.mMinDate.get(2) + 3, this.mMinDate.get(5) - 1);
            this.mSelectedDate = Calendar.getInstance();
            // Default pick is now + 7 × 86,400,000 = now + 604,800,000 ms, which always lies
            // inside the min–max range set below.
            this.mSelectedDate.setTimeInMillis(System.currentTimeMillis() + (ONE_DAY * 7));
            this.mDatePicker.updateDate(this.mSelectedDate.get(1), this.mSelectedDate.get(2), this.mSelectedDate.get(5));
            this.mDatePicker.setMinDate(this.mMinDate.getTimeInMillis());
            this.mDatePicker.setMaxDate(this.mMaxDate.getTimeInMillis());
            this.mShortTime = (CheckBox) this.mBottomSheetDialog.findViewById(R.id.short_time_checkbtn);
            this.mLongTime = (CheckBox) this.mBottomSheetDialog.findViewById(R.id.long_time_checkbox);
            // Both boxes share onCheckedChanged, which keeps exactly one of them checked.
            this.mShortTime.setOnCheckedChangeListener(this);
            this.mLongTime.setOnCheckedChangeListener(this);
            return;
        }
        ipChange.ipc$dispatch("initBottomSheet.()V", new Object[]{this});
    }

    private void showDataPickerPanel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mBottomSheetDialog.show();
            // Only on first opening, when neither box is checked, does this default to the dated
            // option and reset the picker to seven days ahead. setChecked(true) also runs
            // onCheckedChanged, which shows the picker container. Later openings keep what the
            // user left.
            if (!this.mShortTime.isChecked() && !this.mLongTime.isChecked()) {
                this.mShortTime.setChecked(true);
                this.mEndDatePickerContainer.setVisibility(View.VISIBLE);
                this.mSelectedDate = Calendar.getInstance();
                this.mSelectedDate.setTimeInMillis(System.currentTimeMillis() + (ONE_DAY * 7));
                this.mDatePicker.updateDate(this.mSelectedDate.get(1), this.mSelectedDate.get(2), this.mSelectedDate.get(5));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("showDataPickerPanel.()V", new Object[]{this});
    }

    @Override // com.taobao.homeai.topic.ui.topic.createTopic.BaseSection
    public boolean checkData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Valid once either box is checked; after the first opening one always is, because
            // onCheckedChanged re-checks a box the user clears.
            return this.mShortTime.isChecked() || this.mLongTime.isChecked();
        }
        return ((Boolean) ipChange.ipc$dispatch("checkData.()Z", new Object[]{this})).booleanValue();
    }

    @Override // com.taobao.homeai.topic.ui.topic.createTopic.BaseSection
    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return "endTime";
        }
        return (String) ipChange.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this});
    }

    @Override // com.taobao.homeai.topic.ui.topic.createTopic.BaseSection
    public SimpleArrayMap<String, String> getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getShowResult(true);
        }
        return (SimpleArrayMap) ipChange.ipc$dispatch("getResult.()Landroid/support/v4/util/SimpleArrayMap;", new Object[]{this});
    }

    @Override // com.taobao.homeai.topic.ui.topic.createTopic.BaseSection
    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return Globals.getApplication().getString(R.string.create_topic_setting_expire_date_title);
        }
        return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Returns a one-entry map whose value is the unset marker, the long-time literal, or epoch
     * milliseconds. With forSubmit, a pick of day D at 00:00:00 local becomes the start of day
     * D+1, so the end covers all of the picked day.
     */
    public SimpleArrayMap<String, String> getShowResult(boolean forSubmit) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayMap arrayMap = new ArrayMap();
            if (this.mShortTime.isChecked()) {
                // The calendar is reset from the picker on each call, so the one-day add from an
                // earlier submit call never builds up.
                this.mSelectedDate.set(this.mDatePicker.getYear(), this.mDatePicker.getMonth(), this.mDatePicker.getDayOfMonth(), 0, 0, 0);
                // the submitted value is the start of the day after the picked date
                if (forSubmit) {
                    this.mSelectedDate.add(5, 1);
                }
                arrayMap.put(getKey(), String.valueOf(this.mSelectedDate.getTimeInMillis()));
            } else if (this.mLongTime.isChecked()) {
                arrayMap.put(getKey(), LONG_TIME_TOPIC);
            } else {
                arrayMap.put(getKey(), sUnSetValue);
            }
            return arrayMap;
        }
        return (SimpleArrayMap) ipChange.ipc$dispatch("getShowResult.(Z)Landroid/support/v4/util/SimpleArrayMap;", new Object[]{this, new Boolean(forSubmit)});
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the expire-date row is wired to this listener, and only that id opens the
            // panel.
            if (view.getId() == R.id.setting_expire_date) {
                showDataPickerPanel();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // the two check boxes act as a radio group: exactly one stays checked
            if (compoundButton.equals(this.mLongTime)) {
                if (isChecked) {
                    this.mShortTime.setChecked(false);
                    return;
                } else if (!this.mShortTime.isChecked()) {
                    this.mLongTime.setChecked(true);
                    return;
                } else {
                    return;
                }
            }
            // Checking the dated option shows the picker and clears the long option. Clearing it
            // with long unchecked re-checks it. Clearing it because long was just checked hides
            // the picker container.
            if (isChecked) {
                this.mEndDatePickerContainer.setVisibility(View.VISIBLE);
                this.mLongTime.setChecked(false);
                return;
            } else if (!this.mLongTime.isChecked()) {
                this.mShortTime.setChecked(true);
                return;
            } else {
                this.mEndDatePickerContainer.setVisibility(View.GONE);
                return;
            }
        }
        ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, compoundButton, new Boolean(isChecked)});
    }

    /**
     * Always throws InstantReloadException, naming the requested string and its hash code; it
     * never returns a value.
     */
    public static Object ipc$super(EndTimeSection section, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/topic/createTopic/EndTimeSection"));
    }
}
