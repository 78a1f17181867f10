package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.SleepSegmentEvent;

public final class SleepSegmentEventCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new SleepSegmentEvent[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields default to zero when absent.
        int end = g5.a_2.y(parcel);
        long field1 = 0;
        long field2 = 0;
        int field3 = 0;
        int field4 = 0;
        int field5 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header; fields 1 and 2 are longs.
            char fieldId = (char) header;
            if (fieldId == 1) {
                field1 = g5.a_2.v(parcel, header);
            } else if (fieldId == 2) {
                field2 = g5.a_2.v(parcel, header);
            } else if (fieldId == 3) {
                field3 = g5.a_2.t(parcel, header);
            } else if (fieldId == 4) {
                field4 = g5.a_2.t(parcel, header);
            } else if (fieldId != 5) {
                // Unknown ids are skipped by their size.
                g5.a_2.x(parcel, header);
            } else {
                field5 = g5.a_2.t(parcel, header);
            }
        }
        // Throws if the read did not stop at the declared end.
        g5.a_2.m(parcel, end);
        return new SleepSegmentEvent(field1, field2, field3, field4, field5);
    }
}
