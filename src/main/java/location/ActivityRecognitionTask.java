/*
 * Base for result-producing calls run against a zzaz client. Through this constructor every
 * subclass is tied to LocationServices.api, not to the activity recognition Api.
 */
package location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzaz;

public abstract class ActivityRecognitionTask<R extends Result> extends BaseImplementation.ApiMethodImpl<R, zzaz> {
    public ActivityRecognitionTask(GoogleApiClient googleApiClient) {
        super(LocationServices.api, googleApiClient);
    }
}
