// Stand-in for com.github.anastr.speedviewlib.PointerSpeedometer (speedometer widget library, not served
// here), with the members the app calls: a 270-degree dial from 0 to the max speed, a pointer drawn by
// the Indicator that moves to the given speed, the speed text with its unit under it and the bitmap of
// the test mode ("download" or "upload") beside the unit.
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PointerSpeedometer extends View {
    public int maxSpeed = 100;
    public float speed;
    public ValueAnimator animator;
    public Indicator indicator;
    public int pointerColor = 0xFFFFFFFF;
    public String unit = "";
    public String currentUnitText = "";
    public String modeTest = "";
    public boolean unitUnderSpeedText;
    /** The stand-in never trembles; the app only turns trembling off. */
    public boolean withTremble;
    public int marginUnitText;
    public Bitmap bitmapDownloadUnit, bitmapUploadUnit;
    public final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint speedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint unitTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new Indicator(context);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeCap(Paint.Cap.ROUND);
        dialPaint.setColor(pointerColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        speedTextPaint.setTextAlign(Paint.Align.CENTER);
        unitTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Accepts any value without a check in this stub, unlike the library, which throws
     * IllegalArgumentException when the max speed is not above the min speed.
     */
    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setUnitUnderSpeedText(boolean unitUnderSpeedText) {
        this.unitUnderSpeedText = unitUnderSpeedText;
        invalidate();
    }

    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    public void setPointerColor(int color) {
        pointerColor = color;
        invalidate();
    }

    public void setSpeedometerColor(int color) {
        dialPaint.setColor(color);
        invalidate();
    }

    /** The paint of the dial's 0 and max labels. */
    public Paint getTextPaint() {
        return textPaint;
    }

    public void setSpeedTextColor(int color) {
        speedTextPaint.setColor(color);
        invalidate();
    }

    public void setSpeedTextSize(float size) {
        speedTextPaint.setTextSize(size);
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setUnitTextColor(int color) {
        unitTextPaint.setColor(color);
        invalidate();
    }

    public void setUnitTextSize(float size) {
        unitTextPaint.setTextSize(size);
        invalidate();
    }

    public void setMarginUnitText(int margin) {
        marginUnitText = margin;
        invalidate();
    }

    /** The speed text shown in the middle of the dial. */
    public void setCurrentUnitText(String text) {
        currentUnitText = text;
        invalidate();
    }

    public void setModeTest(String mode) {
        modeTest = mode;
        invalidate();
    }

    public void setBitmapDownloadUnit(Bitmap bitmap) {
        bitmapDownloadUnit = bitmap;
        invalidate();
    }

    public void setBitmapUploadUnit(Bitmap bitmap) {
        bitmapUploadUnit = bitmap;
        invalidate();
    }

    /** Moves the pointer to the speed (kept within 0..max speed) over the given milliseconds. */
    public void speedTo(float speed, long duration) {
        float target = Math.max(0, Math.min(speed, maxSpeed));
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(this.speed, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            this.speed = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 8 * density;
        if (radius <= 0) return;
        dialPaint.setStrokeWidth(6 * density);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 135, 270, false, dialPaint);
        canvas.drawText("0", cx - radius * 0.6f, cy + radius * 0.75f, textPaint);
        canvas.drawText(String.valueOf(maxSpeed), cx + radius * 0.6f, cy + radius * 0.75f, textPaint);
        indicator.draw(canvas, cx, cy, radius - 12 * density, 135 + 270 * speed / maxSpeed, pointerColor);

        float textY = cy + radius * 0.45f;
        canvas.drawText(currentUnitText, cx, textY, speedTextPaint);
        float unitY = unitUnderSpeedText ? textY + marginUnitText + unitTextPaint.getTextSize() : textY;
        float unitX = unitUnderSpeedText ? cx : cx + speedTextPaint.measureText(currentUnitText) / 2 + unitTextPaint.measureText(unit) / 2 + marginUnitText;
        canvas.drawText(unit, unitX, unitY, unitTextPaint);
        Bitmap bitmap = "download".equals(modeTest) ? bitmapDownloadUnit : "upload".equals(modeTest) ? bitmapUploadUnit : null;
        if (bitmap != null) {
            float size = unitTextPaint.getTextSize();
            float left = unitX + unitTextPaint.measureText(unit) / 2 + marginUnitText;
            canvas.drawBitmap(bitmap, null, new RectF(left, unitY - size, left + size, unitY), null);
        }
    }
}
