/*
 * Reads a zzbq from a parcel: a list of strings (id 1), a PendingIntent (id 2) and a string (id
 * 3), looping until the end position from the header.
 */
package location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbq;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class ActivityUpdatesRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzbq[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ArrayList<String> tags = null;
        PendingIntent pendingIntent = null;
        // When their ids are missing, tags and pendingIntent stay null, while tag starts as the
        // empty string.
        String tag = "";
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                tags = ParcelReader.readStringList(parcel, header);
            } else if (fieldId == 2) {
                pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId != 3) {
                ParcelReader.skipField(parcel, header);
            } else {
                tag = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new zzbq(tags, pendingIntent, tag);
    }
}
