/*
 * A ViewPager whose swipe paging can be switched off. While scrolling is disabled, it does not
 * intercept touches from its children and does not run its own drag handling, but it still
 * consumes the touches it receives. Scrolling starts disabled until setScroll(true) is called.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager  extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Defaults to false, so swiping is off after construction.
     */
    private boolean scrollEnabled;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (scrollEnabled) {

            return super.onInterceptTouchEvent(ev);

        } else {

            // Returning false leaves the gesture with the child views, so page contents stay
            // clickable.
            return false;

        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (scrollEnabled) {

            return super.onTouchEvent(ev);

        } else {

            // Returning true consumes the event without dragging, so the touch does not fall
            // through to views behind the pager.
            return true;

        }
    }


    public void setScroll(boolean scrollEnabled) {

        this.scrollEnabled = scrollEnabled;

    }


}
