// Stand-in for es.claucookie.miniequalizerlibrary.EqualizerView (not served): three bars that bounce while playing.
package es.claucookie.miniequalizerlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {

    private final Paint paint = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bar color is always white and the duration comes only from setAnimationDuration; the
        // library's view reads its color and duration from XML attributes.
        paint.setColor(Color.WHITE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> invalidate());
    }

    public void setAnimationDuration(int duration) {
        animator.setDuration(duration);
    }

    public void a() {
        animator.start();
    }

    public void h() {
        animator.cancel();
        invalidate();
    }

    public boolean d() {
        return animator.isRunning();
    }

    public void f() {
        animator.removeAllUpdateListeners();
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float value = animator.isRunning() ? (float) animator.getAnimatedValue() : 0.2f;
        float width = getWidth() / 3f;
        for (int i = 0; i < 3; i++) {
            float level = Math.abs((value + i / 3f) % 1f * 2f - 1f);
            canvas.drawRect(i * width + 2, getHeight() * (1 - level), (i + 1) * width - 2, getHeight(), paint);
        }
    }
}
