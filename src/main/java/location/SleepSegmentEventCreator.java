/*
 * Rebuilds a SleepSegmentEvent from two longs (ids 1 and 2) and three ints (ids 3 to 5), read
 * until the end position from the header.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.SleepSegmentEvent;

import parcel.ParcelReader;

public final class SleepSegmentEventCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SleepSegmentEvent[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Every field defaults to 0 when its id is missing, so an empty parcel gives
        // SleepSegmentEvent(0, 0, 0, 0, 0).
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        int status = 0;
        int field4 = 0;
        int field5 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                startTimeMillis = ParcelReader.readLong(parcel, header);
            } else if (fieldId == 2) {
                endTimeMillis = ParcelReader.readLong(parcel, header);
            } else if (fieldId == 3) {
                status = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 4) {
                field4 = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 5) {
                ParcelReader.skipField(parcel, header);
            } else {
                field5 = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new SleepSegmentEvent(startTimeMillis, endTimeMillis, status, field4, field5);
    }
}
