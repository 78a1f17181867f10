// Stand-in for com.google.android.gms.location.ActivityRecognitionResult (activity recognition is not run here).
package com.google.android.gms.location;

import android.os.Bundle;
import java.util.List;

public final class ActivityRecognitionResult {
    public final List<DetectedActivity> probableActivities;
    public final long time;
    public final long elapsedRealtimeMillis;
    public final int detectorInfoId;
    public final Bundle extras;

    public ActivityRecognitionResult(List<DetectedActivity> probableActivities, long time, long elapsedRealtimeMillis, int detectorInfoId, Bundle extras) {
        // No checks here, while Play services rejects an empty activity list or unset times.
        this.probableActivities = probableActivities;
        this.time = time;
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
        this.detectorInfoId = detectorInfoId;
        this.extras = extras;
    }
}
