// Stand-in for the pointer indicator of the speedometer widget library (com.github.anastr:speedviewlib),
// which is not served here: draws the speedometer's pointer as a tapered needle with a hub.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Indicator {
    public final float density;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Indicator(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Draws the needle from (cx, cy) along the given angle in degrees, length radius. */
    public void draw(Canvas canvas, float cx, float cy, float radius, float degree, int color) {
        paint.setColor(color);
        Path path = new Path();
        path.moveTo(cx, cy - 3 * density);
        path.lineTo(cx + radius, cy);
        path.lineTo(cx, cy + 3 * density);
        path.close();
        canvas.save();
        canvas.rotate(degree, cx, cy);
        canvas.drawPath(path, paint);
        canvas.restore();
        canvas.drawCircle(cx, cy, 6 * density, paint);
    }
}
