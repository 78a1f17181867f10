// Stand-in for com.google.android.gms.location.DetectedActivity (activity recognition is not run here).
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class DetectedActivity {
    public static final Parcelable.Creator<DetectedActivity> CREATOR = new Parcelable.Creator<DetectedActivity>() {
        @Override
        public DetectedActivity createFromParcel(Parcel in) {
            // Reads two plain ints, not the library's field-tagged safe-parcel layout.
            return new DetectedActivity(in.readInt(), in.readInt());
        }

        @Override
        public DetectedActivity[] newArray(int size) {
            return new DetectedActivity[size];
        }
    };

    public final int type;
    public final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }
}
