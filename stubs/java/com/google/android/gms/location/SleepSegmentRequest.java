// Stand-in for com.google.android.gms.location.SleepSegmentRequest (sleep detection is not run here).
package com.google.android.gms.location;

import java.util.List;

/**
 * Not Parcelable, unlike the library's request.
 */
public final class SleepSegmentRequest {
    public final List<zzbx> userPreferredSleepWindow;
    public final int requestedDataType;

    public SleepSegmentRequest(List<zzbx> userPreferredSleepWindow, int requestedDataType) {
        this.userPreferredSleepWindow = userPreferredSleepWindow;
        this.requestedDataType = requestedDataType;
    }
}
