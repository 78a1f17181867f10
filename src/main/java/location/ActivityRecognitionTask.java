package location;

import com.google.android.gms.internal.location.zzaz;

/**
 * Activity recognition calls run against the location services API, not the activity recognition
 * API.
 */
public abstract class ActivityRecognitionTask<R extends c5.i_2> extends com.google.android.gms.common.api.internal.a_2<R, zzaz> {
    public ActivityRecognitionTask(c5.e_2 googleApiClient) {
        super(LocationServices.api, googleApiClient);
    }
}
