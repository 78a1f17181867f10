/*
 * Reads a zzbj from three string fields with ids 1, 2 and 5. Ids 3 and 4 are not read and go to
 * the skip branch like any other unknown id.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbj;

import parcel.ParcelReader;

public final class ClientIdentityCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzbj[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String field5 = "";
        String field1 = "";
        String field2 = "";
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                field1 = ParcelReader.readString(parcel, header);
            } else if (fieldId != 2) {
                // Nested test: any id that is neither 2 nor 5 is skipped, 5 fills field5, and 2
                // falls through to the outer else.
                if (fieldId != 5) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    field5 = ParcelReader.readString(parcel, header);
                }
            } else {
                field2 = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // The constructor receives field5 first, then field1 and field2, which is not the id
        // order.
        return new zzbj(field5, field1, field2);
    }
}
