package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.zzbj;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.a_2.y(parcel);
        // Fields not present in the parcel stay null or false.
        ArrayList locationRequests = null;
        zzbj clientIdentity = null;
        boolean field2 = false;
        boolean field3 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header give the field id; the rest describes size.
            char fieldId = (char) header;
            if (fieldId == 1) {
                locationRequests = g5.a_2.l(parcel, header, LocationRequest.CREATOR);
            } else if (fieldId == 2) {
                field2 = g5.a_2.n(parcel, header);
            } else if (fieldId == 3) {
                field3 = g5.a_2.n(parcel, header);
            } else if (fieldId != 5) {
                // Unknown ids are skipped by their encoded size, and field 4 is never read.
                g5.a_2.x(parcel, header);
            } else {
                clientIdentity = g5.a_2.g(parcel, header, zzbj.CREATOR);
            }
        }
        // Fails if the parsed data does not end exactly at the declared end.
        g5.a_2.m(parcel, end);
        return new LocationSettingsRequest(locationRequests, field2, field3, clientIdentity);
    }
}
