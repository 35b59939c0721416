/*
 * Builds an in-layout date-range panel rather than a window. The inflated view starts GONE, and
 * showDialog/dissmissDialog only toggle its visibility, so the host activity must add
 * getRootView() to its own hierarchy. Tapping either arrow records which field is being edited in
 * clickUpOrDown and opens one shared year-month-day picker, whose callback writes the chosen date
 * into that field. Confirming reparses both fields as yyyy-MM-dd, blocks a start later than the
 * end, and passes the strings to the activity's ff2.createReport before hiding.
 */
package com.al.education.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.al.education.R;
import com.al.education.net.http.ToastUtils;
import com.al.education.ui.activity.MyAcademicReportActivity;
import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_time1_arrow)
    ImageView imgTime1Arrow;
    @BindView(R.id.img_time2_arrow)
    ImageView imgTime2Arrow;
    @BindView(R.id.bt_del)
    Button btDel;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    private MyAcademicReportActivity context;
    private View rootView;
    /**
     * Which field the shared picker edits: 1 for start, 2 for end. The initial -99 matches no
     * case, so a picker selection before any arrow tap changes nothing.
     */
    private int clickUpOrDown = -99;

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    private TimePickerView pvTime;

    public SelectTimeDialog(MyAcademicReportActivity context) {
        this.context = context;
        // Inflated with a null parent, so the view is not attached anywhere and the layout root's
        // params are not applied until a caller adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_select_time, null);
        rootView.setVisibility(View.GONE);
        ButterKnife.bind(this, rootView);
        imgTime1Arrow.setOnClickListener(this);
        imgTime2Arrow.setOnClickListener(this);
        btDel.setOnClickListener(this);
        btSure.setOnClickListener(this);
        rl_bg.setOnClickListener(this);
        // Defaults: if today is day N, end is N-1 and start is N-31. Calendar's lenient mode rolls
        // a negative day back into the previous month, so both stay within the picker's upper
        // bound of yesterday.
        tvEndTime.setText(getOldDate(-1));
        tvStartTime.setText(getOldDate(-31));
        initDatePicker();
    }

    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Lower bound of the picker range is a fixed day (Calendar months are zero-based); the
        // time of day stays at the current time.
        calendar.set(2020, 9, 6);
        // Upper bound is yesterday, matching the default end date, so today and later days cannot
        // be picked.
        Calendar oldCalendar = getOldCalendar(-1);
        // setType shows only the year, month and day columns, hiding hour, minute and second.
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Each case also flips that field's arrow back to the down icon that onClick
                // switched to up.
                switch (clickUpOrDown) {

                    case 1:
                        imgTime1Arrow.setImageResource(R.mipmap.ic_yellow_sjx_down);
                        tvStartTime.setText(sdf.format(date));
                        break;
                    case 2:
                        imgTime2Arrow.setImageResource(R.mipmap.ic_yellow_sjx_down);
                        tvEndTime.setText(sdf.format(date));
                        break;
                }
            }
        })
                .setRangDate(calendar, oldCalendar)
                .isDialog(false)
                .isCyclic(false)
                .isCenterLabel(false)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }

    /**
     * Returns the date distanceDay days from today as yyyy-MM-dd; adding to Calendar.DATE relies
     * on leniency to cross month or year boundaries, e.g. -31 from day 10 lands 21 days into the
     * previous month's count back.
     */
    public String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    /**
     * Same day offset as getOldDate, but returns the Calendar itself, keeping the current time of
     * day.
     */
    public Calendar getOldCalendar(int distanceDay) {
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        return date;
    }

    /**
     * Only visibility changes; the view appears only if it is already in a parent.
     */
    public void showDialog() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void dissmissDialog() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Marks the start field as the target before showing the picker, because the shared
            // callback reads clickUpOrDown.
            case R.id.img_time1_arrow:
                clickUpOrDown = 1;
                imgTime1Arrow.setImageResource(R.mipmap.ic_yellow_sjx_up);
                //弹出日期选择框
                pvTime.show();
                break;
            case R.id.img_time2_arrow:
                clickUpOrDown = 2;
                imgTime2Arrow.setImageResource(R.mipmap.ic_yellow_sjx_up);
                pvTime.show();
                break;
            case R.id.bt_del:
                dissmissDialog();
                break;
            case R.id.bt_sure:
                // Year and month characters become hyphens so the text parses with the same
                // yyyy-MM-dd pattern used below.
                String startTime = tvStartTime.getText().toString().replace("年", "-").replace("月", "-");
                String endTime = tvEndTime.getText().toString().replace("年", "-").replace("月", "-");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Equal dates pass; only a start strictly after the end shows the warning
                    // toast and keeps the panel open.
                    if (sdf.parse(startTime).getTime() > sdf.parse(endTime).getTime()) {
                        ToastUtils.getIns().showMsg("开始时间不能大于结束时间");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Also reached when parsing throws, since the catch only logs; the strings sent
                // are the hyphenated forms.
                context.ff2.createReport(startTime, endTime);
                dissmissDialog();
                break;
            case R.id.rl_bg:
                // Tapping the background hides the panel like Cancel and leaves the chosen dates
                // in place.
                rootView.setVisibility(View.GONE);

                break;

        }
    }

}
