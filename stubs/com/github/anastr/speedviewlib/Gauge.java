// Stand-in for speedviewlib (com.github.anastr:speedviewlib, not served here): a gauge that keeps a
// speed clamped to its range (0 to 100), moves to it on speedTo and draws a plain arc with a needle.
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public abstract class Gauge extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private static final float MIN_SPEED = 0f;
    private static final float MAX_SPEED = 100f;
    private float speed;
    private float currentSpeed;
    private ValueAnimator animator;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    protected Gauge(Context context) {
        this(context, null);
    }

    protected Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12 * density);
        arcPaint.setColor(Color.LTGRAY);
        needlePaint.setStrokeWidth(4 * density);
        needlePaint.setColor(Color.RED);
    }

    /** Moves to the speed over 2 s. */
    public void speedTo(float speed) {
        speedTo(speed, 2000);
    }

    /** Moves from the shown speed to the given one (clamped to the range) over the duration in ms. */
    public void speedTo(float speed, long moveDuration) {
        this.speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
        if (animator != null) {
            animator.cancel();
        }
        if (moveDuration <= 0) {
            currentSpeed = this.speed;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(currentSpeed, this.speed);
        animator.setDuration(moveDuration);
        animator.addUpdateListener(a -> {
            currentSpeed = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The speed last asked for, clamped to the range. */
    public float getSpeed() {
        return speed;
    }

    /** The speed shown now, on its way to getSpeed(). */
    public float getCurrentSpeed() {
        return currentSpeed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        double angle = Math.toRadians(
                START_ANGLE + SWEEP_ANGLE * (currentSpeed - MIN_SPEED) / (MAX_SPEED - MIN_SPEED));
        float length = size / 2 - inset;
        canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(angle)),
                cy + (float) (length * Math.sin(angle)), needlePaint);
    }
}
