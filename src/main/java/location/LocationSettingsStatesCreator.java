package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationSettingsStates;

import parcel.ParcelReader;

public final class LocationSettingsStatesCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsStates[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Each of the six flags defaults to false when its field is absent.
        boolean field1 = false;
        boolean field2 = false;
        boolean field3 = false;
        boolean field4 = false;
        boolean field5 = false;
        boolean field6 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            switch ((char) header) {
                case 1:
                    field1 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    field2 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    field3 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    field4 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    field5 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    field6 = ParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown ids are skipped using the size in their header, so readers tolerate
                // fields added later.
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Throws if the position has not reached the declared end exactly.
        ParcelReader.checkEnd(parcel, end);
        return new LocationSettingsStates(field1, field2, field3, field4, field5, field6);
    }
}
