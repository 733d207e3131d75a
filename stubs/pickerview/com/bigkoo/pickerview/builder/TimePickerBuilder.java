// Stand-in for Android-PickerView's TimePickerBuilder: collects which fields to show and their labels.
// One caller keeps build()'s result in a TimePickerBuilder variable and calls show() on it, so TimePickerView
// extends this class and show() is declared here too.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    protected final Context context;
    protected final OnTimeSelectListener listener;
    protected boolean[] type = {true, true, true, false, false, false};
    protected String[] labels = {"", "", "", "", "", ""};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, labels);
    }

    public void show() {
        build().show();
    }
}
