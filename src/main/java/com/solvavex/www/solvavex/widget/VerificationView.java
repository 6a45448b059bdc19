/*
 * Phone-number entry with a send button that runs a resend countdown of up to 60 seconds. A click
 * validates the number and, when no countdown is running, notifies the listener set by
 * setOnSendClickListener. The caller starts the countdown with updateCounter and stops it with
 * reset. isCounting and currentSecond are shared by the timer callbacks and the attach and detach
 * hooks, which lets an interrupted countdown carry on.
 */
package com.solvavex.www.solvavex.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.utils.StringUtils;

import java.util.Locale;

public class VerificationView extends FrameLayout {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_send_verif)
    TextView btnSendVerif;

    String phoneNumber;
    /**
     * Filled with the remaining seconds and shown on the button while counting.
     */
    String countFormat = "%d秒后重新发送";
    CountDownTimer timer;
    boolean isCounting = false;
    /**
     * Length in seconds of the next timer; each tick lowers it, and onFinish and reset restore 60.
     */
    int currentSecond = 60;
    OnClickListener onClickListener;

    public VerificationView(Context context) {
        this(context, null);
    }

    public VerificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widght_verification, this);
        ButterKnife.bind(this);
    }

    public void setOnSendClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @OnClick(R.id.btn_send_verif)
    public void onClick() {
        // Empty input and input rejected by StringUtils.isMobileNO each show a toast and notify no
        // one.
        String phoneNum = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showLongToast(getContext(), R.string.tips_please_input_phone_number);
        } else if (!StringUtils.isMobileNO(phoneNum)) {
            ToastUtils.showLongToast(getContext(), R.string.tips_please_input_correct_phone_number);
        } else {
            // While counting, a valid click is not forwarded, so no further send request reaches
            // the listener until the countdown ends.
            if (!isCounting && this.onClickListener != null) {
                this.onClickListener.onClick(btnSendVerif);
            }
        }
    }

    /**
     * Does nothing while a countdown is running.
     */
    public void updateCounter() {
        if (!isCounting) {
            startCounter();
        }
    }

    private void startCounter() {
        // The duration comes from currentSecond, so a timer restarted after detaching covers only
        // the seconds that were left.
        timer = new CountDownTimer(currentSecond * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // isCounting turns true at the first tick, not at the moment start() is called.
                isCounting = true;
                // Truncates to whole seconds: 42,700 ms left gives 42.
                currentSecond = (int) (millisUntilFinished / 1000L);
                // Locale.US keeps the digits in ASCII whatever the device locale is.
                btnSendVerif.setText(String.format(Locale.US, countFormat, currentSecond));
            }

            @Override
            public void onFinish() {
                isCounting = false;
                currentSecond = 60;
                btnSendVerif.setText(getResources().getString(R.string.user_verification_code_send));
            }
        };

        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown cancelled at detach goes on from the seconds it had left.
        if (isCounting) {
            startCounter();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here leaves isCounting and currentSecond unchanged, so onAttachedToWindow
        // can go on with the countdown; only onFinish and reset() restore them.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Cancels any running timer and restores the idle label and the 60-second length, so the next
     * countdown starts from the full time.
     */
    public void reset() {
        if (timer != null) {
            timer.cancel();
        }
        isCounting = false;
        currentSecond = 60;
        btnSendVerif.setText(getResources().getString(R.string.user_verification_code_send));
    }

    /**
     * Returns the trimmed text currently in the field, read fresh on each call and not validated.
     */
    public String getPhoneNumber() {
        return etPhone.getText().toString().trim();
    }
}
