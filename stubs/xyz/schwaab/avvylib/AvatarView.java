// Stand-in for avvylib's AvatarView (xyz.schwaab:avvylib, not served here): an image view that draws its
// image as a round avatar and, while animating, turning arches around it in the highlight colours.
package xyz.schwaab.avvylib;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarView extends ImageView {
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint archPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF archBounds = new RectF();
    private final float borderWidth;

    private boolean animating;
    private int highlightBorderColor = Color.GREEN;
    private int highlightBorderColorEnd = Color.GREEN;
    private int numberOfArches = 5;
    private float totalArchesDegreeArea = 80f;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 3 * getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.TRANSPARENT);
        archPaint.setStyle(Paint.Style.STROKE);
        archPaint.setStrokeWidth(borderWidth);
        archPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAvatarBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setHighlightBorderColor(int color) {
        highlightBorderColor = color;
        invalidate();
    }

    public void setHighlightBorderColorEnd(int color) {
        highlightBorderColorEnd = color;
        invalidate();
    }

    public void setNumberOfArches(int numberOfArches) {
        this.numberOfArches = numberOfArches;
        invalidate();
    }

    /** Degrees of the circle that the arches cover together. */
    public void setTotalArchesDegreeArea(float degrees) {
        totalArchesDegreeArea = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - borderWidth / 2;
        float avatar = outer - 1.5f * borderWidth;
        if (avatar <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, avatar, backgroundPaint);
        clip.reset();
        clip.addCircle(cx, cy, avatar, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();

        if (animating && numberOfArches > 0) {
            archBounds.set(cx - outer, cy - outer, cx + outer, cy + outer);
            float turn = (SystemClock.uptimeMillis() / 5) % 360;
            float sweep = totalArchesDegreeArea / numberOfArches;
            for (int i = 0; i < numberOfArches; i++) {
                float fraction = numberOfArches == 1 ? 0f : i / (float) (numberOfArches - 1);
                archPaint.setColor((int) argb.evaluate(fraction, highlightBorderColor, highlightBorderColorEnd));
                canvas.drawArc(archBounds, turn + i * 360f / numberOfArches, sweep, false, archPaint);
            }
            postInvalidateOnAnimation();
        }
    }
}
