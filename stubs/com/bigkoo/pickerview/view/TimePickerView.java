// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served on Maven Central): TimePickerView,
// year/month/day/hour/minute/second wheels (those setType turns on); returnData() hands the picked date,
// kept within setRangDate, to the OnTimeSelectListener. In a custom layout the wheels are the WheelViews
// with the library's id names (year, month, day, hour, min, second) or are added to the "timepicker" row.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * There is no lunar mode here; the library's setLunarCalendar has no counterpart, so the wheels
 * always show solar dates.
 */
public class TimePickerView extends BasePickerView {

    private static final String[] NAMES = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        View content = inflateContent();
        for (int i = 0; i < 6; i++) {
            WheelView wheel = findOrAddWheel(content, NAMES[i], "timepicker");
            wheels[i] = wheel;
            if (wheel == null) {
                continue;
            }
            boolean shown = mPickerOptions.type6 == null || mPickerOptions.type6.length <= i || mPickerOptions.type6[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setCyclic(mPickerOptions.cyclic);
            String[] labels = mPickerOptions.labels;
            wheel.setLabel(labels != null && labels.length > i ? labels[i] : null);
            final int index = i;
            wheel.setOnItemSelectedListener(position -> onWheelChanged(index));
        }
        setDate(mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance());
    }

    /** The date the wheels show. */
    public void setDate(Calendar date) {
        current.setTimeInMillis(clamp(date.getTimeInMillis()));
        current.set(Calendar.MILLISECOND, 0);
        refreshWheels();
    }

    private void refreshWheels() {
        int startYear = mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900;
        int endYear = mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100;
        // The month wheel always lists 1 to 12 and the day wheel the whole month, even in the
        // first and last years of setRangDate. The library narrows those wheels at the range ends,
        // while here a pick outside the range is only pulled back to the range end by clamp
        // afterwards.
        int[][] ranges = {
                {startYear, endYear},
                {1, 12},
                {1, current.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23},
                {0, 59},
                {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            List<Integer> items = new ArrayList<>();
            for (int v = ranges[i][0]; v <= ranges[i][1]; v++) {
                items.add(v);
            }
            wheels[i].setItems(items);
            int value = current.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i].setCurrentItem(value - ranges[i][0]);
        }
    }

    private void onWheelChanged(int index) {
        WheelView wheel = wheels[index];
        int value = (Integer) wheel.getItem(wheel.getCurrentItem());
        if (index == 1) {
            value -= 1;
        }
        if (index == 0 || index == 1) {
            // keep the day within the new month
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[index], value);
        }
        current.setTimeInMillis(clamp(current.getTimeInMillis()));
        refreshWheels();
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    private long clamp(long time) {
        if (mPickerOptions.startDate != null && time < mPickerOptions.startDate.getTimeInMillis()) {
            time = mPickerOptions.startDate.getTimeInMillis();
        }
        if (mPickerOptions.endDate != null && time > mPickerOptions.endDate.getTimeInMillis()) {
            time = mPickerOptions.endDate.getTimeInMillis();
        }
        return time;
    }

    private Date getTime() {
        return new Date(current.getTimeInMillis());
    }

    /** Hands the picked date to the OnTimeSelectListener. */
    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}
