package location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzbq;

import java.util.ArrayList;

public final class ActivityUpdatesRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzbq[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.a_2.y(parcel);
        // The list and PendingIntent stay null if absent; field 3 defaults to the empty string.
        ArrayList<String> list = null;
        PendingIntent pendingIntent = null;
        String field3 = "";
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header.
            char fieldId = (char) header;
            if (fieldId == 1) {
                list = g5.a_2.j(parcel, header);
            } else if (fieldId == 2) {
                pendingIntent = g5.a_2.g(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId != 3) {
                // Unknown ids are skipped, so added fields still parse.
                g5.a_2.x(parcel, header);
            } else {
                field3 = g5.a_2.h(parcel, header);
            }
        }
        // Throws if the read went past the declared end.
        g5.a_2.m(parcel, end);
        return new zzbq(list, pendingIntent, field3);
    }
}
