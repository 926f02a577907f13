/*
 * ViewPager whose swiping can be switched off from XML or at runtime. When locked, the touch and
 * scroll overrides return false without reaching ViewPager, so finger paging stops.
 */
package com.telmetia.tigershark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.telmetia.tigershark.R;

public class LockableViewPager extends ViewPager {

    public boolean swipeLocked;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockableViewPager);
        try {
            // Index 0 is the first attribute of the LockableViewPager styleable. The finally block
            // recycles the array even if reading fails.
            swipeLocked = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    public boolean getSwipeLocked() {
        return swipeLocked;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of the short-circuit, the superclass never sees the event while the pager is
        // locked, so it cannot begin a drag.
        return !this.swipeLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return !this.swipeLocked && super.onTouchEvent(event);
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        // Reporting that the pager cannot scroll either way while locked lets a parent take the
        // horizontal gesture instead.
        return !this.swipeLocked && super.canScrollHorizontally(direction);
    }

}
