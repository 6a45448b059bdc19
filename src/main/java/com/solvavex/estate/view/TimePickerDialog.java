/*
 * Shows a platform AlertDialog holding a DatePicker and, optionally, a 24-hour TimePicker, and
 * reports the user's choice through the interface that the context must implement. On confirm, it
 * copies the pickers' values into fields and only then calls positiveListener, so that callback
 * can read them through the getters. Before any confirm, the getters return 0. Each show inflates
 * new pickers and replaces the public picker fields.
 */
package com.solvavex.estate.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.solvavex.www.R;

/**
 * 日期（和时间）选择框。context 须实现 TimePickerDialogInterface：
 * 确定时先记下所选值（月份从1起），再回调 positiveListener；取消时回调 negativeListener。
 */
public class TimePickerDialog {
    private Context mContext;
    private TimePickerDialogInterface timePickerDialogInterface;

    public DatePicker mDatePicker;
    public TimePicker mTimePicker;

    private int mYear, mMonth, mDay, mHour, mMinute;

    public TimePickerDialog(Context context) {
        this.mContext = context;
        // The cast throws ClassCastException when the context does not implement
        // TimePickerDialogInterface, so only such contexts may construct this.
        this.timePickerDialogInterface = (TimePickerDialogInterface) context;
    }

    /**
     * 只选日期
     */
    public void showDatePickerDialog() {
        show(false);
    }

    /**
     * 选日期和时间（24小时制）
     */
    public void showDateAndTimePickerDialog() {
        show(true);
    }

    private void show(final boolean withTime) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_picker, null);
        mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
        mTimePicker = (TimePicker) view.findViewById(R.id.timePicker);
        mTimePicker.setIs24HourView(true);
        // In date-only mode, the time picker is hidden but still created, and its values are still
        // read on confirm.
        mTimePicker.setVisibility(withTime ? View.VISIBLE : View.GONE);

        new AlertDialog.Builder(mContext)
                .setView(view)
                .setPositiveButton(R.string.estate_views_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the values before dismissing and calling back, because the
                        // callback reads them through getYear and the other getters.
                        mYear = mDatePicker.getYear();
                        // DatePicker months run from 0 to 11; adding 1 turns March, which the
                        // picker reports as 2, into 3.
                        mMonth = mDatePicker.getMonth() + 1;
                        mDay = mDatePicker.getDayOfMonth();
                        // Read even when the time picker was hidden, so in date-only mode the hour
                        // and minute are whatever that hidden picker held.
                        mHour = mTimePicker.getHour();
                        mMinute = mTimePicker.getMinute();
                        dialog.dismiss();
                        timePickerDialogInterface.positiveListener();
                    }
                })
                .setNegativeButton(R.string.estate_views_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling leaves the stored values from any earlier confirm untouched.
                        timePickerDialogInterface.negativeListener();
                    }
                })
                .show();
    }

    public int getYear() {
        return mYear;
    }

    /**
     * 月份，1-12
     */
    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public interface TimePickerDialogInterface {
        void positiveListener();

        void negativeListener();
    }
}
