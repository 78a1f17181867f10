/*
 * Run from the adapter's handler, this hops to the UI thread through the adapter's context, which
 * must be an Activity, and redraws the whole list there.
 */
package adapter;

import android.app.Activity;

public final class RefreshOnUiRunnable implements Runnable {
    public final RealLocObserver owner;

    @Override
    public final void run() {
        ((Activity)owner.adapter.context).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                owner.adapter.notifyDataSetChanged();

            }
        });
    }

    public RefreshOnUiRunnable(final RealLocObserver owner) {
        this.owner = owner;
    }
}
