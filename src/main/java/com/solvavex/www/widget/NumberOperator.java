/*
 * Compound counter widget that shows an int between a decrease button and an increase button. The
 * three-argument constructor inflates number_operator into this view, binds the children through
 * the generated binder, then shows the start value. onClick steps the value, clamps it to the
 * limits and reports the outcome to an optional INumberListener.
 */
package com.solvavex.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvavex.www.R;

/**数字 增加 减少
 */
public class NumberOperator extends FrameLayout {
    /**
     * Start value shared by all instances; MIN_VALUE can instead be changed per instance through
     * setMinValue.
     */
    private static int INIT_NUMBER=1;
    private int MIN_VALUE=1;
    private int MAX_VALUE=Integer.MAX_VALUE;

    private int currentValue= INIT_NUMBER;

    public int getCurrentValue() {
        return currentValue;
    }

    public NumberOperator(Context context) {
        this(context, null);
    }

    public NumberOperator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the value as given, without comparing it to MIN_VALUE or MAX_VALUE, then refreshes
     * the text.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        updateValue();
    }
    /**
     * Only sets the bound; the current value and the text stay as they are until the next tap.
     */
    public void setMinValue(int value){
        MIN_VALUE=value;
    }

    @Bind(R.id.decrease)
    ImageView decrease;
    @Bind(R.id.number)
    TextView  number;
    @Bind(R.id.increase)
    ImageView increase;
    public NumberOperator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before bind, and bind before updateValue, because updateValue writes
        // into the bound number view.
        inflate(context, R.layout.number_operator,this);

        ButterKnife.bind(this);

        updateValue();
    }


    @OnClick({R.id.decrease,R.id.increase})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.decrease:
                --currentValue;
                // At the limit the value is clamped back: with MIN 1 and value 1, the 0 becomes 1.
                // With a listener set, only onReachMinValue(1) fires and the break skips
                // updateValue and onDecrease. Without a listener, the code falls through to
                // updateValue.
                if(currentValue<MIN_VALUE){
                    currentValue=MIN_VALUE;
                    if(listener!=null){
                        listener.onReachMinValue(currentValue);
                        break;
                    }
                }
                updateValue();
                if(listener!=null){
                    listener.onDecrease(currentValue);
                }
                break;
            case R.id.increase:

                currentValue++;
                // Same clamp as decrease, but against MAX_VALUE. It reports onReachMaxValue
                // instead of onIncrease when a listener is set.
                if(currentValue>MAX_VALUE){
                    currentValue=MAX_VALUE;
                    if(listener!=null){
                        listener.onReachMaxValue(currentValue);
                        break;
                    }
                }
                updateValue();
                if(listener!=null){
                    listener.onIncrease(currentValue);
                }

                break;
        }
    }

    private void updateValue() {

        number.setText(String.valueOf(currentValue));

    }

    INumberListener listener;
    public void setOnNumberListener(INumberListener listener) {
        this.listener = listener;
    }

    public interface INumberListener {
        public void onDecrease(int currentValue);
        public void onIncrease(int currentValue);

        public void onReachMinValue(int currentValue);
        public void onReachMaxValue(int currentValue);
    }
}
