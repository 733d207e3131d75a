// Stand-in for Android-PickerView's TimePickerView: a dialog of NumberPickers, starting at now; OK reports the date.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.labels = labels;
    }

    public void show() {
        final Calendar now = Calendar.getInstance();
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            int shown = i == 1 ? 1 : 0;  // months show as 1..12
            NumberPicker p = new NumberPicker(context);
            // The day wheel always runs to 31, unlike the library, whose day wheel follows the
            // chosen year and month; OK cuts the day instead.
            p.setMinValue(i == 0 ? 1900 : now.getMinimum(FIELDS[i]) + shown);
            p.setMaxValue(i == 0 ? 2100 : now.getMaximum(FIELDS[i]) + shown);
            p.setValue(now.get(FIELDS[i]) + shown);
            row.addView(p);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            row.addView(label);
            pickers[i] = p;
        }
        // Shows as a centred AlertDialog, unlike the library, which by default slides a wheel
        // panel up from the bottom.
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Fields without a wheel keep now's value; the day is set last, cut to the month's length.
                        Calendar c = (Calendar) now.clone();
                        c.set(Calendar.MILLISECOND, 0);
                        int day = pickers[2] != null ? pickers[2].getValue() : now.get(Calendar.DAY_OF_MONTH);
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        for (int i = 0; i < FIELDS.length; i++) {
                            if (i != 2 && pickers[i] != null) c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                        }
                        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        listener.onTimeSelect(c.getTime(), null);
                    }
                })
                .show();
    }
}
