package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbo;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzbo[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.a_2.y(parcel);
        // The two int fields default to 1 and the two long fields to -1 when absent.
        int field1 = 1;
        int field2 = 1;
        long field3 = -1;
        long field4 = -1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header.
            char fieldId = (char) header;
            if (fieldId == 1) {
                field1 = g5.a_2.t(parcel, header);
            } else if (fieldId == 2) {
                field2 = g5.a_2.t(parcel, header);
            } else if (fieldId == 3) {
                field3 = g5.a_2.v(parcel, header);
            } else if (fieldId != 4) {
                // Unknown fields are skipped by their encoded size.
                g5.a_2.x(parcel, header);
            } else {
                field4 = g5.a_2.v(parcel, header);
            }
        }
        // Throws if the parcel end does not match what was read.
        g5.a_2.m(parcel, end);
        return new zzbo(field1, field2, field3, field4);
    }
}
