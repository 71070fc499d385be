/*
 * ViewPager whose swiping can be switched off: while pagingEnabled is false it neither intercepts
 * nor handles touches.
 */
package com.tt.newspeed.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewpagerNotScroll extends ViewPager {

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public boolean pagingEnabled = true;

    public ViewpagerNotScroll(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting leaves the touches to child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        // Not consuming the touch means no drag or page change starts.
        return false;
    }
}
