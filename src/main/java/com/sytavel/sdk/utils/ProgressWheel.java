/*
 * The loading spinner of handzonesdk_loading: a faint ring with a short arc turning around it once
 * startSpinning is called. Whether it spins is kept across a save and restore of the view state
 * through SavedState, whose CREATOR is app.device.SavedStateCreator.
 */
package com.sytavel.sdk.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import app.device.SavedStateCreator;

public class ProgressWheel extends View {

    public int barColor = 0xFFFFFFFF;
    public int rimColor = 0x44FFFFFF;
    /**
     * Set in the constructor to 4 dp in pixels; a density of 2 gives 8 px. Both paints stroke at
     * this width, and onSizeChanged insets the circle by half of it.
     */
    public float barWidth;
    // 弧长（度）与转速（度/秒）
    public float barLength = 90f;
    public float spinSpeed = 270f;

    public final Paint barPaint = new Paint();
    public final Paint rimPaint = new Paint();
    public final RectF circleBounds = new RectF();

    public boolean spinning = false;
    public float progress = 0f;
    /**
     * The uptime of the last drawn frame; onDraw measures the next step from it.
     */
    public long lastTimeAnimated = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barWidth = 4 * context.getResources().getDisplayMetrics().density;

        // The colours are copied into the paints once, here. Changing barColor or rimColor
        // afterwards does not change what is drawn.
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
    }

    /**
     * 开始转动
     */
    public void startSpinning() {
        spinning = true;
        // Restarting the clock here makes the first frame advance by the time since this call, not
        // by the time since any earlier frame.
        lastTimeAnimated = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = w - left - getPaddingRight();
        int height = h - top - getPaddingBottom();
        // The circle takes the smaller side of the padded area and is centred on the other side.
        // For 100 by 60 with no padding and an 8 px bar, this gives diameter 60, x 20, y 0 and
        // bounds (24, 4, 76, 56), so the stroke stays inside the view.
        float diameter = Math.min(width, height);
        float x = left + (width - diameter) / 2f;
        float y = top + (height - diameter) / 2f;
        float inset = barWidth / 2f;
        circleBounds.set(x + inset, y + inset, x + diameter - inset, y + diameter - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The faint rim is drawn as a full circle whether or not the arc is spinning.
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        if (spinning) {
            long now = SystemClock.uptimeMillis();
            // Elapsed milliseconds times degrees per second divided by 1000, wrapped into 0 to
            // 360. A 20 ms frame at 270 gives 5.4 degrees.
            progress = (progress + (now - lastTimeAnimated) * spinSpeed / 1000f) % 360f;
            lastTimeAnimated = now;
            // drawArc measures angles from three o'clock, so subtracting 90 puts progress 0 at the
            // top.
            canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
            // Each spinning frame requests the next one, which keeps the animation running.
            invalidate();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the spinning flag is saved. The arc's angle is not, so after a restore it turns
        // from whatever progress the restored view has.
        state.spinning = spinning;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not written by this class goes to View unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.spinning) {
            startSpinning();
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public boolean spinning;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // The flag is read as an int right after the superclass's fields, which is the same
            // order writeToParcel writes them; the two must stay in step.
            spinning = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(spinning ? 1 : 0);
        }

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    }
}
