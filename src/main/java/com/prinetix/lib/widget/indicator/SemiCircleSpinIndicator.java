/*
 * Draws a 120-degree arc and spins its target view to make a loading indicator. draw paints a
 * static arc, and createAnimation rotates the view itself. The animation is started inside
 * createAnimation before it is returned.
 */
package com.prinetix.lib.widget.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // Canvas angle 0 points right and angles grow clockwise, so the arc runs from -60 to 60
        // degrees, centred on the right edge.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Rotates the target view, not the drawing, through 0, 180 and 360 degrees. The keyframes
        // are evenly spaced, so each half-turn takes 300 ms of the 600 ms cycle.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        // Started here, so callers receive an animator that is already running and repeats until
        // cancelled.
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
