/*
 * Rebuilds a LocationSettingsResult from a Status (id 1) and a LocationSettingsStates (id 2). Both
 * are read as nested parcelables through their CREATOR fields, until the end position from the
 * header.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import parcel.ParcelReader;

public final class LocationSettingsResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new LocationSettingsResult[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Both stay null when their ids are absent, so the result can carry a null status or null
        // states.
        Status status = null;
        LocationSettingsStates locationSettingsStates = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                status = ParcelReader.readParcelable(parcel, header, Status.CREATOR);
            } else if (fieldId != 2) {
                // Ids other than 1 and 2 are skipped so the loop still reaches end.
                ParcelReader.skipField(parcel, header);
            } else {
                locationSettingsStates = ParcelReader.readParcelable(parcel, header, LocationSettingsStates.CREATOR);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new LocationSettingsResult(status, locationSettingsStates);
    }
}
