/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview; not served): one wheel
 * (the layout's first NumberPicker) over the items given to setPicker; returnData reports the chosen
 * index as options1.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.outSideCancelable);
        listener = builder.listener;
    }

    public void setPicker(List<T> items) {
        NumberPicker wheel = wheels.get(0);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length > 0 ? labels : null);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    public void returnData() {
        listener.onOptionsSelect(wheels.get(0).getValue(), 0, 0, contentView);
    }
}
