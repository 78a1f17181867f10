package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.zzbj;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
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
                locationRequests = ParcelReader.readTypedList(parcel, header, LocationRequest.CREATOR);
            } else if (fieldId == 2) {
                field2 = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                field3 = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 5) {
                // Unknown ids are skipped by their encoded size, and field 4 is never read.
                ParcelReader.skipField(parcel, header);
            } else {
                clientIdentity = ParcelReader.readParcelable(parcel, header, zzbj.CREATOR);
            }
        }
        // Fails if the parsed data does not end exactly at the declared end.
        ParcelReader.checkEnd(parcel, end);
        return new LocationSettingsRequest(locationRequests, field2, field3, clientIdentity);
    }
}
