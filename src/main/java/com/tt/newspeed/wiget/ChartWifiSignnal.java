/*
 * Plots Wi-Fi scan results as translucent trapezoids over a channel axis: each network's frequency
 * is mapped to a channel number that sets its x position, and the magnitude of its signal level
 * sets how high its top edge sits against a grid labelled in dBm. The grid path and all paints are
 * set up in onDraw whenever gridPath is empty, which onSizeChanged brings about by resetting it.
 * setScanResult and setSelectWifi store new state and call invalidate; with a selection, only the
 * selected network keeps its channel colour and the others are grey.
 */
package com.tt.newspeed.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.wifi.ScanResult;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.dialog.ColorPalette;

import java.util.List;

public class ChartWifiSignnal extends View {
    public List<ScanResult> scanResults;

    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint channelLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint ssidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Path gridPath = new Path();

    /**
     * Horizontal inset of the grid lines at both sides, in raw pixels.
     */
    public int margin = 100;   //px
    /**
     * The width is split into this many slots, one per channel number.
     */
    public int channelCount = 16;  //信道数量
    /**
     * Index into scanResults of the highlighted network; -1 means none, so all are coloured.
     */
    public int selectedIndex = -1;

    public ChartWifiSignnal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is built again at the new size on the next draw.
        gridPath.reset();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) return;

        //画表格
        if (gridPath.isEmpty()) {
            // Built on the first draw after each size change, at the size the view has then.
            for (int i = 0; i < 10; i++) {
                gridPath.moveTo(margin, getHeight() * i / 10f);
                gridPath.lineTo(getWidth() - margin, getHeight() * i / 10f);
            }
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            gridPaint.setColor(Color.parseColor("#DDDDDE"));

            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            textPaint.setColor(Color.parseColor("#9EA0A2"));

            channelLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            channelLabelPaint.setColor(Color.BLACK);

            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

            ssidPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

            fillPaint.setStyle(Paint.Style.FILL);
        }
        canvas.drawPath(gridPath, gridPaint);
        for (int i = 2; i < 10; i++) {
            canvas.drawText("-" + i * 10, margin - textPaint.getTextSize() * 2
                    , (i - 1) * getHeight() / 10f + textPaint.getTextSize() / 3, textPaint);
        }


        Matrix matrix = new Matrix();
        // Shifts every later drawing, including channel labels and trapezoids, 30 dp to the right;
        // the grid and its labels above are not shifted.
        matrix.postTranslate(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), 0);
        canvas.concat(matrix);
        for (int i = 1; i < channelCount - 1; i++) {
            RectF labelRect = getTextBounds("" + i, textPaint);
            // getWidth() / channelCount is integer division: width 1600 gives 100 px per slot, so
            // label 6 is centred on x = 600 before the shift.
            canvas.drawText("" + i, getWidth() / channelCount * i - labelRect.width() / 2,
                    getHeight() * 0.9f + labelRect.height() * 1.5f, textPaint);
        }

        if (scanResults != null) {
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult result = scanResults.get(i);
                int frequency;
                // Maps the frequency in MHz to a channel number, e.g. 2437 gives 6, 5180 gives 36,
                // 4920 gives 184, 5955 gives 3 and 58320 gives 1.
                if (result.frequency == 2484)
                    frequency = 14;
                else if (result.frequency < 2484)
                    frequency = (result.frequency - 2407) / 5; //2.4GHz频段
                else if (result.frequency >= 4910 && result.frequency <= 4980)
                    frequency = (result.frequency - 4000) / 5;
                else if (result.frequency < 5945)
                    frequency = (result.frequency - 5000) / 5; //5GHz频段
                else if (result.frequency > 45000) {
                    //60GHz频段
                    if (result.frequency >= 58320 && result.frequency <= 70200)
                        frequency = (result.frequency - 56160) / 2160;
                    else
                        frequency = 0;
                } else
                    frequency = (result.frequency - 5940) / 5;
                // Any channel above channelCount, such as 36 from 5180 MHz, is drawn at position
                // 14.
                if (frequency > channelCount) frequency = 14;

                //画信道标签
                RectF labelRect = getTextBounds("" + frequency, ssidPaint);
                canvas.drawText("" + frequency, getWidth() / channelCount * frequency - labelRect.width() / 2,
                        getHeight() * 0.9f + labelRect.height() * 1.5f, channelLabelPaint);


                // Example: level -50 gives 50, so the top edge sits at (50 - 10) / 100 = 0.4 of
                // the height.
                int level = Math.abs(result.level);
                float arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                Path arrowPath = new Path();
                // Despite its name, top holds the x centre of this network's slot.
                float top = getWidth() / channelCount * frequency;
                float bottom = (level - 10) / 100f * getHeight();
                float yPos = getHeight() * 0.9f;
                // The base spans two arrow widths at 0.9 of the height and the top edge spans one,
                // giving a trapezoid.
                arrowPath.moveTo(top - arrowWidth, yPos);
                arrowPath.lineTo(top - arrowWidth / 2f, bottom);
                arrowPath.lineTo(top + arrowWidth / 2f, bottom);
                arrowPath.lineTo(top + arrowWidth, yPos);

                int color;
                if (selectedIndex == -1 || i == selectedIndex)
                    color = ColorPalette.getColors().get(frequency);
                else
                    color = Color.parseColor("#9EA0A2");
                linePaint.setColor(color);
                fillPaint.setColor(color);
                // Set after setColor, which also replaces the alpha, so the fill is drawn at 100
                // of 255 over the full-colour outline.
                fillPaint.setAlpha(100);
                canvas.drawPath(arrowPath, linePaint);
                canvas.drawPath(arrowPath, fillPaint);


                //画SSID
                ssidPaint.setColor(color);
                RectF rect = getTextBounds(result.SSID, ssidPaint);
                // The SSID is centred on the slot, half a text size above the top edge.
                canvas.drawText(result.SSID, top - rect.width() / 2, bottom - ssidPaint.getTextSize() / 2, ssidPaint);
            }
        }
    }

    /**
     * Measures the glyph outlines drawn at origin (0, 0), so the box is relative to the baseline
     * and covers only the inked area.
     */
    public final RectF getTextBounds(String text, Paint paint) {
        Path textPath = new Path();
        paint.getTextPath(text, 0, text.length(), 0, 0, textPath);
        RectF rect = new RectF();
        textPath.computeBounds(rect, true);
        return rect;
    }


    public void setScanResult(List<ScanResult> scanResults) {
        // Clears a selection that falls beyond the new list, e.g. index 5 with 3 results becomes
        // -1.
        if (selectedIndex > scanResults.size() - 1)
            selectedIndex = -1;
        this.scanResults = scanResults;
        invalidate();
    }

    public void setSelectWifi(int index) {
        selectedIndex = index;
        invalidate();
    }
}
