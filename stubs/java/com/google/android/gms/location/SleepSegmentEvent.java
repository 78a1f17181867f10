// Stand-in for com.google.android.gms.location.SleepSegmentEvent (sleep detection is not run here).
package com.google.android.gms.location;


public final class SleepSegmentEvent {
    public final long startTimeMillis;
    public final long endTimeMillis;
    public final int status;
    public final int a;
    public final int b;

    public SleepSegmentEvent(long startTimeMillis, long endTimeMillis, int status, int a, int b) {
        // Unlike the library, accepts a start after the end.
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.status = status;
        this.a = a;
        this.b = b;
    }
}
