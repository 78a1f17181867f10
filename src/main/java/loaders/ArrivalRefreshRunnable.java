package loaders;

import android.os.Handler;
import android.view.View;

import com.bribedex.sejongbus.ui.BusAlarmFragment;

/**
 * Runs when no arrivals came within 8 seconds: hides the progress bar and shows the retry layout.
 */
public final class ArrivalRefreshRunnable implements Runnable {

    public final BusAlarmFragment fragment;
    public final Handler handler;

    public ArrivalRefreshRunnable(BusAlarmFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Each view is checked for null, since the fragment's views may no longer exist when the
        // timeout fires.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.retryLayout != null) {
            fragment.retryLayout.setVisibility(View.VISIBLE);
        }
        // Drops anything still queued on the handler, so no other stale callback runs after the
        // retry layout is shown.
        handler.removeCallbacksAndMessages(null);
    }
}
