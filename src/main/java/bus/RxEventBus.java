package bus;

import io.reactivex.rxjava3.subjects.PublishSubject;

/** App-wide event bus: events such as "ALARM_DESTROY_EVENT_SENT" are posted on its subject. */
public class RxEventBus {
    private static final RxEventBus INSTANCE = new RxEventBus();

    /**
     * A PublishSubject replays nothing: subscribers only get events posted after they subscribe.
     */
    public final PublishSubject<Object> subject = PublishSubject.create();

    private RxEventBus() {
    }

    public static RxEventBus getInstance() {
        return INSTANCE;
    }
}
