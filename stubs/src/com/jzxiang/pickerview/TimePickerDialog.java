package com.jzxiang.pickerview;

import android.support.v4.app.DialogFragment;

/**
 * Stand-in for com.jzxiang.pickerview.TimePickerDialog (the TimePickerDialog library, not served
 * here): the date/time picker dialog. The app uses it only as a type (RechargeDetailActivity's
 * fields and OnDateSetListener); it picks dates with its own estate TimePickerDialog.
 */
public class TimePickerDialog extends DialogFragment {
}
