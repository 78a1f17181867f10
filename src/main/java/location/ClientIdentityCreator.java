package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbj;

public final class ClientIdentityCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzbj[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Parse ends at the size given in the parcel header; fields past it are not read.
        int end = g5.a_2.y(parcel);
        // Missing string fields default to the empty string rather than null.
        String field5 = "";
        String field1 = field5;
        String field2 = field1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header give the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                field1 = g5.a_2.h(parcel, header);
            } else if (fieldId != 2) {
                if (fieldId != 5) {
                    // Unknown field ids are skipped, so newer writers stay readable.
                    g5.a_2.x(parcel, header);
                } else {
                    field5 = g5.a_2.h(parcel, header);
                }
            } else {
                field2 = g5.a_2.h(parcel, header);
            }
        }
        // Throws if the read overruns the declared end.
        g5.a_2.m(parcel, end);
        return new zzbj(field5, field1, field2);
    }
}
