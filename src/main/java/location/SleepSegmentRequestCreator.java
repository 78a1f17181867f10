/*
 * Rebuilds a SleepSegmentRequest from a typed list of zzbx (id 1), each element read by
 * zzbx.CREATOR, and an int (id 2), until the end position from the header.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzbx;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class SleepSegmentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SleepSegmentRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // When their ids are absent, the list stays null and requestedDataType stays 0.
        int requestedDataType = 0;
        ArrayList userPreferredSleepWindow = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                userPreferredSleepWindow = ParcelReader.readTypedList(parcel, header, zzbx.CREATOR);
            } else if (fieldId != 2) {
                // Any id other than 1 or 2 is skipped.
                ParcelReader.skipField(parcel, header);
            } else {
                requestedDataType = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // Arguments follow the ids: the list (id 1), then the int (id 2).
        return new SleepSegmentRequest(userPreferredSleepWindow, requestedDataType);
    }
}
