/*
 * Shows a detail list for a date range that the user picks in two text fields; a
 * RechargeDetailFragment inside detailContainer shows the records. updateUI fills the fields with
 * a range from one month ago to today and creates the fragment with the same two strings. A tap on
 * a date field opens a TimePickerDialog and stores in from2to which field it serves;
 * positiveListener writes the confirmed day into that field and its Calendar. The query view
 * checks the range and passes both strings to the fragment.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.prinetix.lib.utils.ToastUtils;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.solvavex.estate.view.TimePickerDialog;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.fragment.RechargeDetailFragment;
import com.solvavex.www.solvavex.widget.NavigationBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RechargeDetailActivity extends BaseActivity implements OnDateSetListener, TimePickerDialog.TimePickerDialogInterface {

    @Bind(R.id.navigation)
    NavigationBar navigation;

    @Bind(R.id.fromDate)
    TextView fromDate;

    @Bind(R.id.to)
    TextView to;

    @Bind(R.id.toDate)
    TextView toDate;

    @Bind(R.id.query)
    TextView query;

    @Bind(R.id.detail_container)
    LinearLayout detailContainer;

    RechargeDetailFragment fragment;

    /**
     * getDateToString uses this for the start values set in updateUI and for onDateSet.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    com.jzxiang.pickerview.TimePickerDialog fromPicker;
    com.jzxiang.pickerview.TimePickerDialog toPicker;

    long tenYears = 315360000000L;

    /**
     * These hold the chosen days alongside the field texts; they stay null until updateUI runs, so
     * date callbacks need updateUI to have run first.
     */
    Calendar fromCalendar;
    Calendar toCalendar;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_recharge_detail);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("消费明细");
        navigation.showBack();

        toCalendar = Calendar.getInstance();
        toDate.setText(getDateToString(toCalendar.getTimeInMillis()));

        fromCalendar = Calendar.getInstance();
        // Calendar.add clamps to the last valid day, so on 31 March the start becomes the last day
        // of February.
        fromCalendar.add(Calendar.MONTH,-1);
        fromDate.setText(getDateToString(fromCalendar.getTimeInMillis()));

        // The fragment starts with the same strings shown in the fields. One the system restored
        // (after rotation) is kept, with the dates of its arguments.
        fragment = (RechargeDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detail_container);
        if (fragment == null) {
            fragment = RechargeDetailFragment.newInstance(fromDate.getText().toString(),toDate.getText().toString());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_container,fragment)
                    .commit();
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    @OnClick({R.id.fromDate,R.id.toDate,R.id.query})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fromDate:
                mTimePickerDialog = new TimePickerDialog(this);
                mTimePickerDialog.showDatePickerDialog();
                // from2to is set after showDatePickerDialog returns; positiveListener reads it
                // only when the user confirms later, so the field is already known by then.
                from2to = "from";
                break;
            case R.id.toDate:
                mTimePickerDialog = new TimePickerDialog(this);
                mTimePickerDialog.showDatePickerDialog();
                from2to = "to";
                break;
            case R.id.query:
                // A start day later than the end day is rejected with a toast and no query is
                // made. The same day passes ("yyyy-MM-dd" compares in date order).
                if(fromDate.getText().toString().compareTo(toDate.getText().toString()) > 0){
                    ToastUtils.showLongToast(this, "开始时间不能大于结束时间，请重新选择时间");
                    return;
                }
                // fragment is set in updateUI, either restored or new, so it is not null by the
                // time query can be tapped.
                fragment.query(fromDate.getText().toString(),toDate.getText().toString());
                break;
        }
    }

    @Override
    public void onDateSet(com.jzxiang.pickerview.TimePickerDialog timePickerView, long millseconds) {
        String text = getDateToString(millseconds);
        // The match is by identity with fromPicker; any other picker, null included, updates the
        // end day.
        if(timePickerView == fromPicker){
            fromCalendar.setTimeInMillis(millseconds);
            fromDate.setText(text);
        }else {
            toCalendar.setTimeInMillis(millseconds);
            toDate.setText(text);
        }
    }

    /**
     * Turns epoch milliseconds into yyyy-MM-dd text in the default time zone; for example, 0 gives
     * 1970-01-01 in any zone at or east of UTC.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    private com.solvavex.estate.view.TimePickerDialog mTimePickerDialog;

    private String from2to = "from";

    @Override
    public void negativeListener() {

    }

    @Override
    public void positiveListener() {
        int year = mTimePickerDialog.getYear();
        int month = mTimePickerDialog.getMonth();
        int day = mTimePickerDialog.getDay();
        // Month and day below 10 get a leading zero. Year 2024, month 3 and day 7 give selectTime
        // 20240307 and showTime 2024-03-07, which matches the sf format that the query check
        // compares.
        String selectTime = "" + year + (month > 9 ? month : ("0" + month)) + (day > 9 ? day : ("0" + day));
        String showTime = year + "-" + (month > 9 ? month : ("0" + month)) + "-" + (day > 9 ? day : ("0" + day));
        // Parsing yields local midnight of that day in the default time zone, so the Calendar
        // holds the start of the day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            long millionSeconds = sdf.parse(selectTime).getTime();// 毫秒
            // Only "from" and "to" change anything; from2to starts as "from".
            if (from2to.equals("from")){
                fromCalendar.setTimeInMillis(millionSeconds);
                fromDate.setText(showTime);
            }else if(from2to.equals("to")){
                toCalendar.setTimeInMillis(millionSeconds);
                toDate.setText(showTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
