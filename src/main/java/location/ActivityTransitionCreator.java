/*
 * Reads a zzbx from a parcel as four int fields with ids 1 to 4. It loops up to the end position
 * taken from the header and passes that position to checkEnd afterwards.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbx;

import parcel.ParcelReader;

public final class ActivityTransitionCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzbx[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // All four fields default to 0, so a parcel missing any id yields 0 for that constructor
        // argument.
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                field1 = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                field2 = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                field3 = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipField(parcel, header);
            } else {
                field4 = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new zzbx(field1, field2, field3, field4);
    }
}
