/*
 * Posted to the adapter's main-looper handler, this calls notifyDataSetChanged through the
 * adapter's Activity context so rows rebind with the latest bus positions and margins.
 */
package adapter;

import android.app.Activity;

// Refresh View
public final class DataRefreshRunnable implements Runnable
{
    public final BusLocationObserver observer;

    public DataRefreshRunnable(BusLocationObserver observer)
    {
        this.observer = observer;
    }

    @Override
    public void run()
    {
        ((Activity)(observer.adapter.context)).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                observer.adapter.notifyDataSetChanged();
            }
        });
    }
}
