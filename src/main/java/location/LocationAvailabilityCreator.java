/*
 * Reads a zzbo from a parcel: two ints (ids 1 and 2) and two longs (ids 3 and 4), bounded by the
 * end position from the header.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbo;

import parcel.ParcelReader;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzbo[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Missing ints default to 1 and missing longs to -1, so an empty parcel yields zzbo(1, 1,
        // -1, -1).
        int field1 = 1;
        int field2 = 1;
        long field3 = -1;
        long field4 = -1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                field1 = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                field2 = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                field3 = ParcelReader.readLong(parcel, header);
            } else if (fieldId != 4) {
                // Any other id is skipped, and a repeated id keeps the last value read.
                ParcelReader.skipField(parcel, header);
            } else {
                field4 = ParcelReader.readLong(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new zzbo(field1, field2, field3, field4);
    }
}
