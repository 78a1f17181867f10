/*
 * Rebuilds a LocationSettingsRequest from a parcel: a typed list of LocationRequest (id 1), two
 * booleans (ids 2 and 3) and a nested zzbj (id 5), read until the end position from the header.
 */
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
    public final Object[] newArray(int size) {
        return new LocationSettingsRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ArrayList locationRequests = null;
        zzbj clientIdentity = null;
        // Both flags default to false, and the list and the identity stay null, when their ids are
        // absent.
        boolean alwaysShow = false;
        boolean needBle = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                locationRequests = ParcelReader.readTypedList(parcel, header, LocationRequest.CREATOR);
            } else if (fieldId == 2) {
                alwaysShow = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                needBle = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 5) {
                ParcelReader.skipField(parcel, header);
            } else {
                clientIdentity = ParcelReader.readParcelable(parcel, header, zzbj.CREATOR);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // Arguments follow the constructor's order: the list (id 1), alwaysShow (id 2), needBle
        // (id 3), then clientIdentity (id 5).
        return new LocationSettingsRequest(locationRequests, alwaysShow, needBle, clientIdentity);
    }
}
