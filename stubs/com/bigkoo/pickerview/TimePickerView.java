// Stand-in for Android-PickerView 3.x TimePickerView (not served here): year-to-second wheels (NumberPickers) kept inside a date range, in a dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    /** The lowest field value each wheel shows now; a wheel's value is an index from it. */
    private final int[] lows = new int[FIELDS.length];
    private final Calendar current = Calendar.getInstance();

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, "取消", pad);
        TextView submit = barButton(context, "确定", pad);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, 0, pad, pad);
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(index, lows[index] + newVal);
                }
            });
            int visibility = builder.type[i] ? View.VISIBLE : View.GONE;
            wheels[i].setVisibility(visibility);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (builder.centerLabel) {
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                label.setVisibility(visibility);
                row.addView(label);
            }
        }
        root.addView(row);

        // Both modes show through a Dialog here; in Android-PickerView the non-dialog mode instead
        // adds the picker's view over the activity's content.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (builder.dialog) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Shown as a full-width panel along the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    // The view argument is always null here; in Android-PickerView it is the view
                    // that was passed to show(View), and it is null only after a plain show().
                    builder.listener.onTimeSelect(current.getTime(), null);
                }
            }
        });
        refresh();
    }

    private static TextView barButton(Context context, String text, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF057DFF);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    public void show() {
        dialog.show();
    }

    private void onWheelChanged(int index, int value) {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = current.get(FIELDS[i]);
        }
        values[index] = value;
        current.clear();
        current.set(values[0], values[1], 1, values[3], values[4], values[5]);
        // A day past the end of the new month falls back to its last day.
        current.set(Calendar.DAY_OF_MONTH, Math.min(values[2], current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
    }

    /** Clamps the chosen time into the range and sets every wheel's span and value from it. */
    private void refresh() {
        Calendar start = builder.start;
        Calendar end = builder.end;
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        // While every larger field equals the range's start (end), this field may not go below (above) it.
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int low = i == 0 ? 1900 : current.getActualMinimum(field);
            int high = i == 0 ? 2100 : current.getActualMaximum(field);
            if (atStart) {
                low = start.get(field);
            }
            if (atEnd) {
                high = end.get(field);
            }
            int value = current.get(field);
            String[] shown = new String[high - low + 1];
            for (int k = 0; k < shown.length; k++) {
                // Months count from 0 in Calendar and from 1 on screen.
                shown[k] = (low + k + (field == Calendar.MONTH ? 1 : 0)) + (builder.centerLabel ? "" : LABELS[i]);
            }
            lows[i] = low;
            NumberPicker wheel = wheels[i];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(shown.length - 1);
            wheel.setDisplayedValues(shown);
            wheel.setValue(value - low);
            wheel.setWrapSelectorWheel(builder.cyclic);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar start;
        private Calendar end;
        private boolean dialog;
        private boolean cyclic;
        private boolean centerLabel = true;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The earliest and latest time the wheels allow; either may be null. */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** True centres the picker as a dialog; false shows it as a bottom panel. */
        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** True puts each unit once beside its wheel; false writes it after every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Which of year, month, day, hour, minute, second have a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
