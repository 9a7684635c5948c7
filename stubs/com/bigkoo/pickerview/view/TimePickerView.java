/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview; not served): the fields that
 * setType turns on (year, month, day, hours, minutes, seconds) take the layout's NumberPickers in that
 * order, each value followed by its label. The chosen date starts at setDate, stays inside setRangDate,
 * and returnData reports it.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar selected;
    private final NumberPicker[] fieldWheels = new NumberPicker[FIELDS.length];
    private final String[] labels;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.outSideCancelable);
        listener = builder.listener;
        startDate = builder.startDate;
        endDate = builder.endDate;
        selected = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        labels = builder.labels;
        int next = 0;
        for (int i = 0; i < FIELDS.length && next < wheels.size(); i++) {
            if (!builder.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker wheel = wheels.get(next++);
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
                select(field, field == Calendar.MONTH ? newValue - 1 : newValue);
                showSelected();
            });
            fieldWheels[i] = wheel;
        }
        select(Calendar.DAY_OF_MONTH, selected.get(Calendar.DAY_OF_MONTH));
        showSelected();
    }

    /** Sets one field, keeping the day inside the month, and the date inside the range. */
    private void select(int field, int value) {
        int day = field == Calendar.DAY_OF_MONTH ? value : selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        if (field != Calendar.DAY_OF_MONTH) {
            selected.set(field, value);
        }
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (startDate != null && selected.before(startDate)) {
            selected.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && selected.after(endDate)) {
            selected.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    private void showSelected() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = fieldWheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int shift = field == Calendar.MONTH ? 1 : 0;
            int year = selected.get(Calendar.YEAR);
            // Without a range set, this stub offers the hundred years on either side of the chosen
            // year, and it works that span out again on every change; the library's TimePickerView
            // instead uses a fixed default span of 1900 to 2100.
            int min = field == Calendar.YEAR ? (startDate != null ? startDate.get(Calendar.YEAR) : year - 100)
                    : selected.getActualMinimum(field) + shift;
            int max = field == Calendar.YEAR ? (endDate != null ? endDate.get(Calendar.YEAR) : year + 100)
                    : selected.getActualMaximum(field) + shift;
            String[] values = new String[max - min + 1];
            for (int value = min; value <= max; value++) {
                values[value - min] = value + (labels[i] == null ? "" : labels[i]);
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setDisplayedValues(values);
            wheel.setValue(selected.get(field) + shift);
        }
    }

    @Override
    public void returnData() {
        listener.onTimeSelect(selected.getTime(), contentView);
    }
}
