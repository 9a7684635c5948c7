/*
 * Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview; not served): called once with
 * the picker's inflated custom layout, to find its views.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
