/*
 * Draws a list of float values as a chart filling the view: the first pointCount values are placed
 * xStep apart across the width and scaled so the largest reaches the top edge. The shape (line,
 * filled columns or filled area) is chosen on every draw from the stored "chart_type" preference,
 * which defaults to 4. Points are built with negative y and the canvas is then shifted down by the
 * view height, so a value of zero lands on the bottom edge.
 */
package com.tt.newspeed.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {

    /**
     * Only indices below pointCount are read when drawing, but the full size of the list sets the
     * horizontal spacing.
     */
    public List<Float> values = new ArrayList<>();
    public Paint paint;

    //表的步长
    public float xStep = 0;
    public void  setCharOutside(ChartView outcharView){
    }
    /**
     * Number of leading values drawn; set through setInDex.
     */
    public int pointCount = 0;
    /**
     * Rewritten on every draw, so a value set from outside is not kept.
     */
    public float maxValue;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);

        // Stroke of 2 dp, converted to pixels for the screen density.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }
    public void setColorLine(int color){
        paint.setColor(color);
    }
    /**
     * Reused across draws and reset at the start of each one.
     */
    public Path path = new Path();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0 || values == null) {
            return;
        }
        // Spacing comes from the list size, not pointCount: width 300 with 60 values gives 5 px,
        // so 30 drawn points fill only the left half.
        xStep = getWidth() / (float) (values.size());
        path.reset();
        // The scale is recomputed on every draw over the drawn values, so the tallest drawn value
        // reaches the top edge. With nothing above zero the scale is 1, so the line lies on the
        // bottom edge.
        maxValue = 0;
        for (int i = 0; i < pointCount; i++) {
            if (values.get(i) > maxValue) {
                maxValue = values.get(i);
            }
        }
        float maxHeight = maxValue > 0 ? maxValue : 1;
        int paddingHeight = getHeight();
        // Read on every draw, so a changed preference shows on the next redraw; a value other than
        // 0 to 4 leaves the path empty and nothing is drawn.
        int chartType = AppUtils.getIntPref(getContext(), "chart_type", 4);
        if (chartType == 0) {
            //折线
            paint.setStyle(Paint.Style.STROKE);
            for (int i = 0; i < pointCount; i++) {
                if (i == 0) {
                    // Example: height 200, maxValue 50 and value 25 give y = -100, which becomes
                    // 100, mid-height, after the shift.
                    path.moveTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                } else {
                    path.lineTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                }
            }
        } else if (chartType == 1) {
            //实心柱状
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < pointCount; i++) {
                if (i == 0) {
                    path.moveTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                } else {
                    path.lineTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                    // Each point after the first drops to y = paddingHeight, which the shift moves
                    // below the view, so FILL paints a column from the point down past the bottom
                    // edge.
                    path.lineTo(i * xStep , paddingHeight);
                }
            }
        } else if (chartType == 2) {
            //柱状，顶部宽 5px
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < pointCount; i++) {
                if (i == 0) {
                    path.moveTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                } else {
                    path.lineTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                    // Adds a 5 px flat top to each column before it drops.
                    path.lineTo(i * xStep + 5, -values.get(i) * paddingHeight / maxHeight);
                    path.lineTo(i * xStep , paddingHeight);
                }
            }
        }else if (chartType == 3) {
            //柱状，顶部宽 1px
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < pointCount; i++) {
                if (i == 0) {
                    path.moveTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                } else {
                    path.lineTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                    // Same as the 5 px columns, with a 1 px flat top.
                    path.lineTo(i * xStep + 1, -values.get(i) * paddingHeight / maxHeight);
                    path.lineTo(i * xStep , paddingHeight);
                }
            }
        }else if (chartType == 4) {
            //填充折线下方区域
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < pointCount; i++) {
                if (i == 0) {
                    path.moveTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                } else {
                    path.lineTo(i * xStep, -values.get(i) * paddingHeight / maxHeight);
                }
            }
            // Drops to the bottom edge (y = 0 after the shift) under the last drawn point and runs
            // back under the first one. FILL then closes the shape up to the first point.
            path.lineTo((pointCount -1) * xStep, 0);
            path.lineTo(0, 0);
        }
        Matrix matrix = new Matrix();
        // Moves the origin to the bottom edge, turning the negative y values into heights above
        // it.
        matrix.postTranslate(0, getHeight());
        canvas.concat(matrix);
        canvas.drawPath(path, paint);
    }

    /**
     * Only stores the count; it takes effect on the next draw.
     */
    public void setInDex(int index) {
        this.pointCount = index;
    }

}
