// Stand-in for android-pickers (not served here): year, month and day wheels kept inside a date range.
package cn.addapp.pickers.picker;

import android.app.Activity;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    /** Dates are kept as yyyymmdd numbers, months from 1. */
    private int start = 19000101;
    private int end = 21001231;
    private int selected;
    private final int[] lows = new int[3];
    private OnYearMonthDayPickListener onDatePickListener;

    public interface OnYearMonthDayPickListener {
        /** Year as four digits, month and day as two ("2019", "03", "07"). */
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        super(activity, 3);
        Calendar today = Calendar.getInstance();
        selected = date(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private static int date(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        start = date(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        end = date(year, month, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    @Override
    void onWheelChanged(int index, int item) {
        int year = selected / 10000;
        int month = selected / 100 % 100;
        int day = selected % 100;
        int value = lows[index] + item;
        if (index == 0) {
            year = value;
        } else if (index == 1) {
            month = value;
        } else {
            day = value;
        }
        selected = date(year, month, Math.min(day, daysIn(year, month)));
        refresh();
    }

    @Override
    void refresh() {
        selected = Math.max(start, Math.min(end, selected));
        int year = selected / 10000;
        int month = selected / 100 % 100;
        int day = selected % 100;
        int startYear = start / 10000;
        int endYear = end / 10000;
        int monthLow = year == startYear ? start / 100 % 100 : 1;
        int monthHigh = year == endYear ? end / 100 % 100 : 12;
        int dayLow = selected / 100 == start / 100 ? start % 100 : 1;
        int dayHigh = selected / 100 == end / 100 ? Math.min(end % 100, daysIn(year, month)) : daysIn(year, month);
        fill(0, startYear, endYear, year, "%d年");
        fill(1, monthLow, monthHigh, month, "%02d月");
        fill(2, dayLow, dayHigh, day, "%02d日");
    }

    private void fill(int index, int low, int high, int value, String format) {
        String[] items = new String[high - low + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format(Locale.CHINA, format, low + i);
        }
        lows[index] = low;
        setWheel(index, items, value - low);
    }

    @Override
    void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(selected / 10000),
                    String.format(Locale.CHINA, "%02d", selected / 100 % 100),
                    String.format(Locale.CHINA, "%02d", selected % 100));
        }
    }
}
