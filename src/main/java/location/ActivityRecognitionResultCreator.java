/*
 * Rebuilds an ActivityRecognitionResult from a parcel. createFromParcel reads the header to learn
 * where the object ends, reads tagged fields until that position, and passes them to the result
 * constructor. newArray supplies typed arrays for the Parcelable machinery.
 */
package location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class ActivityRecognitionResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ActivityRecognitionResult[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        long time = 0;
        long elapsedRealtimeMillis = 0;
        ArrayList activities = null;
        Bundle extras = null;
        int detectorInfoId = 0;
        // Field order in the parcel does not matter, because each field is picked out by the low
        // 16 bits of its header: header 0x00080002 gives id 2 and is read as the time.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                activities = ParcelReader.readTypedList(parcel, header, DetectedActivity.CREATOR);
            } else if (fieldId == 2) {
                time = ParcelReader.readLong(parcel, header);
            } else if (fieldId == 3) {
                elapsedRealtimeMillis = ParcelReader.readLong(parcel, header);
            } else if (fieldId == 4) {
                detectorInfoId = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 5) {
                ParcelReader.skipField(parcel, header);
            } else {
                extras = ParcelReader.readBundle(parcel, header);
            }
        }
        // Called with end only after the loop has consumed the fields, and before the result is
        // built.
        ParcelReader.checkEnd(parcel, end);
        return new ActivityRecognitionResult(activities, time, elapsedRealtimeMillis, detectorInfoId, extras);
    }
}
