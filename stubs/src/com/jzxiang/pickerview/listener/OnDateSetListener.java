package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Stand-in for com.jzxiang.pickerview.listener.OnDateSetListener (the TimePickerDialog library,
 * not served here): told the picked time, in milliseconds.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
