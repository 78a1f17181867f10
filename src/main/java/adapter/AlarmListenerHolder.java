package adapter;

/**
 * Holds a listener reference for drag handling of favorite rows.
 */
public final class AlarmListenerHolder extends androidx.recyclerview.widget.l_2.d {
    public AlarmListener listener;

    public AlarmListenerHolder(final AlarmListener listener) {
        this.listener = listener;
    }

    public interface AlarmListener {
    }
}
