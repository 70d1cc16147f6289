/*
 * Custom view that draws a thick grey full ring with a red arc over it. Callers push progress
 * through setProgress, which redraws, and the arc's sweep is progress as a share of the static
 * max.
 */
package com.qualatro.moequest.module.plan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, drawn clockwise from the top, shows progress out of max.
 */
public class TextRoundProgress extends View {

    /**
     * The count that fills the ring; TimeFragment sets it to the duration in seconds.
     */
    public static int max;

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public TextRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so insetting by half the stroke width keeps the
        // whole ring inside the view.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.RED);
        // Starting at -90 puts the arc's start at the top, since 0 degrees is three o'clock; for
        // example, max 1500 and progress 1 give 360/1500 = 0.24 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
