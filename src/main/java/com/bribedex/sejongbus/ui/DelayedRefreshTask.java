package com.bribedex.sejongbus.ui;

import android.view.View;

/**
 * Posted 8 seconds after each arrival request; a result cancels it. When it runs, no answer came
 * in time: manual refresh is allowed again and the retry layout is shown.
 */
public final class DelayedRefreshTask implements Runnable {
    public final RealTimeBusArriveActivity activity;

    public DelayedRefreshTask(RealTimeBusArriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Cleared first, so manual refresh is allowed again even when the progress bar or retry
        // layout is null.
        activity.isRefreshing = false;
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.retryLayout != null) {
            activity.retryLayout.setVisibility(View.VISIBLE);
        }
    }
}
