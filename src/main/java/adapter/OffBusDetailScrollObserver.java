/*
 * Scrolls the detail list to each emitted position through the adapter's LinearLayoutManager,
 * placing that row 80 pixels from the top; errors are only printed.
 */
package adapter;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class OffBusDetailScrollObserver extends DisposableObserver
{
    public final OffBusDetailAdapter adapter;

    public OffBusDetailScrollObserver(OffBusDetailAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onComplete()
    { }

    @Override
    public void onError(Throwable e)
    {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object position)
    {
        adapter.layoutManager.scrollToPositionWithOffset((int)position, 80);
    }
}
