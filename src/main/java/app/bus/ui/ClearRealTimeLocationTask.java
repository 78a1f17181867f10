/*
 * Resets the real-time location screen when run: both adapter lists are emptied, the progress bar
 * is hidden and the retry layout is shown, pending loads are cancelled, and the activity's loading
 * flag is cleared.
 */
package app.bus.ui;

import android.view.View;

import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

public final class ClearRealTimeLocationTask implements Runnable {

    public final RealTimeLocationActivity activity;

    public ClearRealTimeLocationTask(RealTimeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.busLocationsByStop.clear();
        activity.adapter.notifyDataSetChanged();

        activity.adapter.routeStops.clear();
        activity.adapter.notifyDataSetChanged();

        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
        if (activity.retryLayout != null) activity.retryLayout.setVisibility(View.VISIBLE);

        RealTimeLocationActivity.cancelPendingLoads(activity);
        activity.loading = false;
    }
}
