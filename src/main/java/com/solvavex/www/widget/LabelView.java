/*
 * Custom view that fills its area red and draws a fixed message twice with StaticLayout, centred
 * across the full canvas width. The first pass draws a blue 5 px outline and the second a green
 * fill over it, both in a typeface loaded from the app's assets. The layouts are rebuilt on every
 * draw from the current canvas width, and the text size and line count are written to the log.
 */
package com.solvavex.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class LabelView extends View {
    String message = "名词分别为p名词分别";
    StaticLayout myStaticLayout;

    StaticLayout myStaticLayout2;

    TextPaint tp;

    Matrix matrix;   //矩阵

    public LabelView(Context context) {
        super(context);
        init();
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so tp and matrix exist before the first onDraw. The font asset
     * is read once per instance.
     */
    private void init() {
        tp = new TextPaint();
        tp.setColor(Color.BLUE);
        tp.setStyle(Paint.Style.STROKE);
        tp.setStrokeWidth(5);
        tp.setTextSize(100);

        tp.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/honey.ttf"));
        matrix = new Matrix();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes whatever the mode, so wrap_content also takes all the space the
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This paint only measures text bounds for the log line; nothing is drawn with it.
        Paint mTextPaint = new Paint();
        mTextPaint.setTextSize(72);
        Rect textBounds = new Rect();
        mTextPaint.getTextBounds(message, 0, message.length(), textBounds);
        float mTextWidth = textBounds.width();
        float mTextHeight = textBounds.height();

        Log.d("canvas", "" + mTextWidth + "," + mTextHeight);

        canvas.save();


        // matrix is an identity matrix that nothing in this class changes, so the concat leaves
        // coordinates as they are.
        canvas.concat(matrix);
        canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawColor(Color.RED);


        // Every pass sets the blue stroke again: the fill below leaves tp green.
        tp.setColor(Color.BLUE);
        tp.setStyle(Paint.Style.STROKE);
        myStaticLayout = new StaticLayout(message, tp, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        myStaticLayout.draw(canvas);


        // The fill is drawn after the outline with the same layout settings, so it covers the
        // inner half of the stroke and leaves a thin blue edge around each green glyph.
        tp.setColor(Color.GREEN);
        tp.setStyle(Paint.Style.FILL);
        myStaticLayout2 = new StaticLayout(message, tp, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        myStaticLayout2.draw(canvas);


        Log.d("canvas", "" + myStaticLayout.getWidth() + "," + myStaticLayout.getHeight() + "," + myStaticLayout.getLineCount());

    }
}
