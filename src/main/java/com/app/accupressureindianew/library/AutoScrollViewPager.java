/*
 * Pages on a timer. A Handler reposts one Runnable every interval milliseconds, and each run moves
 * one page forward with smooth scrolling, wrapping to the first page. Nothing moves until
 * startAutoScroll is called, and detaching from the window cancels the pending run.
 */
package com.app.accupressureindianew.library;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves to the next page on its own, going back to the first after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler();
    private int interval;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                // With three pages, item 2 goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // Reposted even when there is no adapter or no pages, so paging starts once pages
            // appear.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int delayTimeInMills) {
        interval = delayTimeInMills;
        // Clearing first means a second start replaces the pending run rather than adding a second
        // timer.
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scroll);
        super.onDetachedFromWindow();
    }
}
