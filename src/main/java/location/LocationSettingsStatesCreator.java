/*
 * Rebuilds a LocationSettingsStates from six boolean fields with ids 1 to 6, picked by a switch on
 * the field id. The usable flags come first (ids 1 to 3) and the present flags next (ids 4 to 6),
 * each group in GPS, network, BLE order.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationSettingsStates;

import parcel.ParcelReader;

public final class LocationSettingsStatesCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new LocationSettingsStates[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Every flag defaults to false, so a field missing from the parcel reads as not usable or
        // not present.
        boolean gpsUsable = false;
        boolean networkLocationUsable = false;
        boolean bleUsable = false;
        boolean gpsPresent = false;
        boolean networkLocationPresent = false;
        boolean blePresent = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps only the low 16 bits of the header as the id, so header 0x00040003
            // selects case 3 and sets bleUsable.
            switch ((char) header) {
                case 1:
                    gpsUsable = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    networkLocationUsable = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    bleUsable = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    gpsPresent = ParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    networkLocationPresent = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    blePresent = ParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown ids, including 0 and anything above 6, are skipped so the position still
                // advances toward end.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new LocationSettingsStates(gpsUsable, networkLocationUsable, bleUsable, gpsPresent, networkLocationPresent, blePresent);
    }
}
