/*
 * Flies a copy of an ImageView's drawable along a parabola onto another view, shrinking it as it
 * goes. The copy is added to the activity's decor view at the start view's window position. A
 * ValueAnimator's evaluator turns the time fraction into an x/y offset, the update listener
 * applies that offset as translation and scale, and the end listener removes the copy. The context
 * must be an Activity whose decor view is a FrameLayout.
 */
package com.solvavex.www.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AddCartAnimation {
    /**
     * @param startView start animation view
     * @param endView   end animation view
     * @param mContext  context
     * @param t         move time s
     */
    public static void AddToCart(ImageView startView, View endView, Context mContext, final float t) {
        final FrameLayout parentView = (FrameLayout) ((Activity) mContext)
                .getWindow().getDecorView();
        final ImageView view = new ImageView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(startView.getWidth(),
                startView.getHeight());
        view.setImageDrawable(startView.getDrawable());

        int[] startLocation = new int[2];
        startView.getLocationInWindow(startLocation);
        int[] endLocation = new int[2];
        endView.getLocationInWindow(endLocation);
        lp.leftMargin = startLocation[0];
        lp.topMargin = startLocation[1];

        parentView.addView(view, lp);

        //X 轴方向公式：x = v*t，求出 x 方向的速度
        final int XtoX = endLocation[0] - startLocation[0] + endView.getWidth() / 2 - startView.getWidth() / 2;
        final float xv = XtoX / t;
        // Y 轴方向公式：h=v0*t+1/2gt^2，求出加速度
        final int YtoY = endLocation[1] - startLocation[1];

        // y 方向的初速度取 x 方向速度的大小，方向向上
        final float gravity;
        if (xv > 0) {
            // The path starts moving upward at speed |xv| and must reach YtoY at time t, so g·t²/2
            // − |xv|·t = YtoY, which gives g = 2(YtoY + |xv|·t)/t²; both branches compute this.
            // Example: XtoX 200, YtoY 300 and t 1 give xv 200 and g 1000.
            gravity = (YtoY + xv * t) / t / t * 2;
        } else {
            gravity = (YtoY - xv * t) / t / t * 2;
        }

        ValueAnimator va = new ValueAnimator();
        // The cast applies to t before the multiplication, so the fraction of a second is dropped:
        // t = 1.5 gives 1·1000/2 = 500 ms.
        va.setDuration((long) t * 1000 / 2);
        va.setObjectValues(new PointF(0, 0));
        // The evaluator receives the accelerated fraction, so the copy starts slowly and speeds up
        // along the same path.
        va.setInterpolator(new AccelerateInterpolator());
        // 估值器根据时间因子计算抛物线上的坐标
        va.setEvaluator(new TypeEvaluator<PointF>() {
            // 三个参数,分别是时间因子 开始x y 和 结束x y
            public PointF evaluate(float fraction, PointF startValue,
                                   PointF endValue) {
                // 我们设置的是一个抛物线公式是t*xv x轴方向上的运动速度是常量，y我们已经设置了加速度gravity
                PointF pointF = new PointF();
                // Offsets are relative to the copy's start position, and the start and end values
                // passed in are ignored. With the numbers above, fraction 0.5 gives x 100 and y
                // 1000·0.25/2 − 100 = 25. Fraction 1 gives x 200 and y 300, which puts the copy's
                // top level with the end view's top.
                pointF.x = xv * fraction * t;// x方向匀速运动
                if (xv > 0) {
                    pointF.y = (gravity * (fraction * t) * (fraction * t)) / 2 - xv * fraction * t;// 计算物体的高度 这里只减
                } else {
                    pointF.y = (gravity * (fraction * t) * (fraction * t)) / 2 + xv * fraction * t;// 计算物体的高度 这里只加
                }
                return pointF;
            }
        });

        va.start();

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                // x 方向平移
                view.setTranslationX(point.x);
                // y 方向平移
                view.setTranslationY(point.y);
                // 缩放比例
                view.setScaleX((float) ((1.0 - animation.getAnimatedFraction()) > 0.1 ? (1.0 - animation.getAnimatedFraction()) : 0.1));
                view.setScaleY((float) ((1.0 - animation.getAnimatedFraction()) > 0.1 ? (1.0 - animation.getAnimatedFraction()) : 0.1));
            }
        });

        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the copy once the flight ends so it does not stay on top of the
                // activity's content.
                parentView.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
