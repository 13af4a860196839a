/*
 * Lays out year, month, day, hour, minute and an optional period wheel from a layout resource and
 * keeps the Calendar currentDate in step with them. setCurrentDate clamps the requested time to
 * the optional minDate and maxDate and rebuilds the date and time adapters from that date; the
 * year range comes from minYear and maxYear, so setMinDate and setMaxDate should be called first.
 * After that, each wheel's changing listener writes its field into currentDate and reports it to
 * the DateChangedListener, and a year or month change also resizes the day wheel. When month or
 * day scrolling ends, the selection is moved back onto any bound it crossed.
 */
package com.taobao.android.purchase.ext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.android.trade.ui.widget.wheel.WheelView;
import com.taobao.android.trade.ui.widget.wheel.ArrayWheelAdapter;
import com.taobao.android.trade.ui.widget.wheel.NumericWheelAdapter;
import com.taobao.android.trade.ui.widget.wheel.OnWheelChangedListener;
import com.taobao.android.trade.ui.widget.wheel.OnWheelScrollListener;
import com.taobao.homeai.R;

import java.util.Calendar;
import java.util.List;

/**
 * 日期、时间选择器（年、月、日、时、分）
 */
public class DatePickerBoard extends LinearLayout {

    /**
     * Labels for the month wheel. The item index equals Calendar.MONTH, which is zero-based, so
     * item 0 shows "1".
     */
    private final String months[] = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };

    private WheelView wvMonth;
    private WheelView wvYear;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;
    private WheelView wvPeriod;//时间类型选择器

    /**
     * The period wheel shows these in list order, and getCurrentPeriod reads the selection back by
     * wheel index from this same list.
     */
    private List<String> periods;
    /**
     * Range of the year wheel, whose item index is the year minus minYear. The defaults of 1900 to
     * 2030 apply until setMinDate or setMaxDate replaces them with the bound's year.
     */
    private int minYear = 1900;
    private int maxYear = 2030;
    /**
     * The selected date, which the listener receives and getCurrentDate returns. tmpDate holds the
     * clamped date that setCurrentDate lays onto the wheels.
     */
    private Calendar currentDate;
    private Calendar tmpDate;
    /**
     * Optional bounds, where null means that side has no limit. compareTo uses the full timestamp,
     * so hour and minute count too.
     */
    private Calendar minDate;
    private Calendar maxDate;
    private DateChangedListener onDateChangedListener;

    public interface DateChangedListener {
        /**
         * 日期选择发生了变化 回调接口
         * 
         * @param calendar 选择器中当前选择的日期
         */
        void onDateChanged(Calendar calendar);
    }

    public DatePickerBoard(Context context) {
        super(context);
        init(context);
    }

    public DatePickerBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 设置可以选择的日期的最小值
     * 
     * @param time 日期的最小值的毫秒表示
     */
    public void setMinDate(long time) {
        // Only minYear changes here. The year wheel takes the new range the next time
        // setCurrentDate rebuilds the adapters.
        minDate = Calendar.getInstance();
        minDate.setTimeInMillis(time);
        minYear = minDate.get(Calendar.YEAR);
    }

    /**
     * 设置可以选择的日期的最大值，默认的最大值是2030年
     * 
     * @param time 可选的日期的最大值的毫秒表示
     */
    public void setMaxDate(long time) {
        maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(time);
        maxYear = maxDate.get(Calendar.YEAR);
    }

    /**
     * 设置当前日期
     * 
     * @param time 要显示的日期的毫秒表示
     */
    public void setCurrentDate(long time) {
        // A time before minDate or after maxDate is replaced by that bound, e.g. a minDate of
        // 10:00 and a request for 09:00 shows 10:00. In each branch tmpDate ends up holding the
        // same value as currentDate, and the wheels are laid out from it.
        tmpDate.setTimeInMillis(time);
        if (minDate != null && tmpDate.compareTo(minDate) < 0) {
            currentDate.setTimeInMillis(minDate.getTimeInMillis());
            tmpDate.setTimeInMillis(minDate.getTimeInMillis());
        } else if (maxDate != null && tmpDate.compareTo(maxDate) > 0) {
            currentDate.setTimeInMillis(maxDate.getTimeInMillis());
            tmpDate.setTimeInMillis(maxDate.getTimeInMillis());
        } else {
            currentDate.setTimeInMillis(time);
        }
        updateWheels(tmpDate);
    }

    /**
     * Rebuilds the adapters and positions each wheel from the date. Apart from the day wheel in
     * linkDays, this is the only place the date and time adapters are set. The year item is the
     * year minus minYear, e.g. 2024 with a minYear of 2020 gives item 4. The day wheel is sized to
     * the length of that date's month.
     */
    private void updateWheels(Calendar date) {
        Context context = getContext();

        int year = date.get(Calendar.YEAR);
        wvYear.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear));
        wvYear.setCurrentItem(year - minYear);

        int month = date.get(Calendar.MONTH);
        wvMonth.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
        wvMonth.setCurrentItem(month);

        int lastDay = date.get(Calendar.DAY_OF_MONTH);
        int max = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setViewAdapter(new NumericWheelAdapter(context, 1, max));
        wvDay.setCurrentItem(lastDay - 1);

        int hour = date.get(Calendar.HOUR_OF_DAY);
        wvHour.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
        wvHour.setCurrentItem(hour);

        int minute = date.get(Calendar.MINUTE);
        // Minutes are zero-padded, so 5 shows as "05".
        wvMinute.setViewAdapter(new NumericWheelAdapter(context, 0, 59, "%02d"));
        wvMinute.setCurrentItem(minute);
    }

    /**
     * 获取当前选择器显示的日期值
     * 
     * @return 当前日期的毫秒表示
     */
    public long getCurrentDate() {
        return currentDate.getTimeInMillis();
    }

    /**
     * Sets up views and listeners only. No date adapter is set here, so the wheels have no items
     * until setCurrentDate runs.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.ali_purchase_ext_widget_date_picker_board, this);

        currentDate = Calendar.getInstance();
        tmpDate = Calendar.getInstance();

        wvMonth = (WheelView) findViewById(R.id.wv_month);
        wvYear = (WheelView) findViewById(R.id.wv_year);
        wvDay = (WheelView) findViewById(R.id.wv_day);
        wvHour = (WheelView) findViewById(R.id.wv_hour);
        wvMinute = (WheelView) findViewById(R.id.wv_minute);
        wvPeriod = (WheelView) findViewById(R.id.wv_period);

        wvYear.setVisibleItems(5);
        wvMonth.setVisibleItems(5);
        wvDay.setVisibleItems(5);
        wvHour.setVisibleItems(5);
        wvMinute.setVisibleItems(5);
        wvPeriod.setVisibleItems(5);

        wvMonth.setCyclic(true);
        wvDay.setCyclic(true);
        wvHour.setCyclic(true);
        wvMinute.setCyclic(true);

        // Year and month share one listener because either change can alter the month's length.
        // linkDays rebuilds the day wheel before the new date is reported.
        final OnWheelChangedListener yearMonthListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                linkDays();
                notifyDateChanged();
            }
        };

        final OnWheelChangedListener dayListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDay(newValue);
                notifyDateChanged();
            }
        };

        final OnWheelChangedListener hourListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateHour(newValue);
                notifyDateChanged();
            }
        };

        final OnWheelChangedListener minuteListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateMinute(newValue);
                notifyDateChanged();
            }
        };

        // Hour and minute items map directly to HOUR_OF_DAY and MINUTE. Day items are offset by
        // one.
        wvHour.addChangingListener(hourListener);
        wvMinute.addChangingListener(minuteListener);
        wvYear.addChangingListener(yearMonthListener);
        wvMonth.addChangingListener(yearMonthListener);
        wvDay.addChangingListener(dayListener);

        // Bound checks run only when month or day scrolling finishes.
        OnWheelScrollListener dayScrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                validateDays();
            }
        };

        OnWheelScrollListener monthScrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                validateMonths();
            }
        };

        wvMonth.addScrollingListener(monthScrollListener);
        wvDay.addScrollingListener(dayScrollListener);
    }

    /**
     * If currentDate lies before minDate or after maxDate, animates the month wheel to the bound's
     * month and writes that month into currentDate. It then runs the same check for the day.
     */
    private void validateMonths() {
        if (minDate != null && currentDate.compareTo(minDate) < 0) {
            int lastMonth = minDate.get(Calendar.MONTH);
            wvMonth.setCurrentItem(lastMonth, true);
            currentDate.set(Calendar.MONTH, lastMonth);
        } else if (maxDate != null && currentDate.compareTo(maxDate) > 0) {
            int compareMonth = maxDate.get(Calendar.MONTH);
            wvMonth.setCurrentItem(compareMonth, true);
            currentDate.set(Calendar.MONTH, compareMonth);
        }

        validateDays();
    }

    /**
     * Animates only the day wheel to the crossed bound's day of month, using the day minus one as
     * the item. It does not write currentDate itself.
     */
    private void validateDays() {
        if (minDate != null && currentDate.compareTo(minDate) < 0) {
            int compareDay = minDate.get(Calendar.DAY_OF_MONTH);
            wvDay.setCurrentItem(compareDay - 1, true);
        } else if (maxDate != null && currentDate.compareTo(maxDate) > 0) {
            int compareDay = maxDate.get(Calendar.DAY_OF_MONTH);
            wvDay.setCurrentItem(compareDay - 1, true);
        }
    }

    private void updateMinute(int newValue) {
        currentDate.set(Calendar.MINUTE, newValue);
    }

    private void updateHour(int newValue) {
        currentDate.set(Calendar.HOUR_OF_DAY, newValue);
    }

    /**
     * Day wheel item 0 is day 1, so item 14 stores day 15.
     */
    private void updateDay(int newValue) {
        currentDate.set(Calendar.DAY_OF_MONTH, newValue + 1);
    }

    /**
     * Reads the year and month back from the wheels and rebuilds the day wheel for that month's
     * length. The day is set to 1 before the month so the lenient Calendar cannot roll over: going
     * from January 31 to February without that step resolves to early March and reports 31 days.
     * The old day is then clamped, e.g. item 30 (day 31) becomes item 27 (day 28) in a 28-day
     * February.
     */
    private void linkDays() {
        currentDate.set(Calendar.YEAR, minYear + wvYear.getCurrentItem());
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        currentDate.set(Calendar.MONTH, wvMonth.getCurrentItem());

        int maxNum = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setViewAdapter(new NumericWheelAdapter(getContext(), 1, maxNum));

        int lastDay = Math.min(maxNum, wvDay.getCurrentItem() + 1);
        wvDay.setCurrentItem(lastDay - 1);
        currentDate.set(Calendar.DAY_OF_MONTH, wvDay.getCurrentItem() + 1);
    }

    /**
     * 设置日期选择可以使用的时间类型
     * 
     * @param periods 时间类型的集合
     */
    public void setPeriods(List<String> periods) {
        // A null or empty list hides the period wheel and its divider, and getCurrentPeriod then
        // returns null.
        this.periods = periods;
        if (this.periods == null || this.periods.size() == 0) {
            wvPeriod.setVisibility(View.GONE);
            findViewById(R.id.v_line).setVisibility(View.GONE);
        } else {
            wvPeriod.setVisibility(View.VISIBLE);
            findViewById(R.id.v_line).setVisibility(View.VISIBLE);
            String[] itemStrArr = periods.toArray(new String[periods.size()]);
            wvPeriod.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), itemStrArr));
        }
    }

    /**
     * 设置时间类型为某时刻
     * 
     * @param period 某时刻，要求项目的时间列表中存在此时刻
     */
    public void setCurrentPeriod(String period) {
        // A period that is not in the list leaves the selection unchanged. If the list has
        // duplicates, indexOf selects the first match.
        if (this.periods != null && this.periods.size() > 0 && this.periods.contains(period)) {
            int index = this.periods.indexOf(period);
            wvPeriod.setCurrentItem(index);
        }
    }

    /**
     * 获取时间类型
     * 
     * @return 当前选择的时间类型
     */
    public String getCurrentPeriod() {
        String period = null;
        // Returns null when no period list has been set or it is empty.
        if (this.periods != null && this.periods.size() > 0) {
            // The index comes from the wheel, so it matches periods only while the wheel's adapter
            // was built from this list by setPeriods.
            period = this.periods.get(wvPeriod.getCurrentItem());
        }
        return period;
    }

    /**
     * 设置选择器中是否显示时间选择部分
     * 
     * @param show true 显示，false 不显示
     */
    public void setShowTimePickerBoard(boolean show) {
        // Hides or shows only the hour and minute wheels and their separator. currentDate keeps
        // its hour and minute either way.
        if (show) {
            wvHour.setVisibility(View.VISIBLE);
            wvMinute.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_time_split).setVisibility(View.VISIBLE);
        } else {
            wvHour.setVisibility(View.GONE);
            wvMinute.setVisibility(View.GONE);
            findViewById(R.id.tv_time_split).setVisibility(View.GONE);
        }
    }

    /**
     * 设置时间、日期改变监听器
     * 
     * @param listener listener，如果listener为空，将不会得到结果
     */
    public void setDateChangedListener(DateChangedListener listener) {
        this.onDateChangedListener = listener;
    }

    /**
     * 移除时间、日期监听器，将不会得到日期的变化
     */
    public void removeDateChangedListener() {
        this.onDateChangedListener = null;
    }

    /**
     * Passes the board's own currentDate instance, which later wheel changes keep changing, so a
     * listener that stores the value should copy it.
     */
    private void notifyDateChanged() {
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(currentDate);
        }
    }
}
