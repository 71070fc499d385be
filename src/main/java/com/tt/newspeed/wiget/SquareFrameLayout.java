/*
 * Frame layout measured with its width spec for both dimensions, so an exact width yields equal
 * height.
 */
package com.tt.newspeed.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
