package location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public final class ActivityRecognitionResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ActivityRecognitionResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.a_2.y(parcel);
        long field2 = 0;
        long field3 = 0;
        // The list and bundle stay null when absent; the numbers default to 0.
        ArrayList activities = null;
        Bundle bundle = null;
        int field4 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header; fields 2 and 3 are longs.
            char fieldId = (char) header;
            if (fieldId == 1) {
                activities = g5.a_2.l(parcel, header, DetectedActivity.CREATOR);
            } else if (fieldId == 2) {
                field2 = g5.a_2.v(parcel, header);
            } else if (fieldId == 3) {
                field3 = g5.a_2.v(parcel, header);
            } else if (fieldId == 4) {
                field4 = g5.a_2.t(parcel, header);
            } else if (fieldId != 5) {
                // Unknown ids are skipped by their encoded size.
                g5.a_2.x(parcel, header);
            } else {
                bundle = g5.a_2.c(parcel, header);
            }
        }
        // Throws if the read did not stop exactly at the declared end.
        g5.a_2.m(parcel, end);
        return new ActivityRecognitionResult(activities, field2, field3, field4, bundle);
    }
}
