/*
 * Rebuilds a WakeLockEvent from a Parcel. createFromParcel reads the object's end position from
 * the header, then loops over tagged fields until that position, storing each known field id into
 * a local and skipping unknown ones. After checking that reading stopped at the end, it passes the
 * locals to the WakeLockEvent constructor. Fields absent from the parcel keep their defaults of 0,
 * 0.0f, false or null.
 */
package app.wakelock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        long timeMillis = 0;
        long elapsedRealtime = 0;
        long timeout = 0;
        String wakeLockName = null;
        ArrayList<String> callingPackages = null;
        String secondaryWakeLockName = null;
        String hostPackage = null;
        String codePackage = null;
        String customContent = null;
        int versionCode = 0;
        int wakeLockType = 0;
        int eventType = 0;
        float beginPowerPercentage = 0.0f;
        boolean acquiredWithTimeout = false;
        int deviceState = 0;
        // Fields may arrive in any order, and if an id repeats, the later value overwrites the
        // earlier one.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits as the field id; for example, a
            // header of 0x00040005 selects case 5, wakeLockType, while the full header is still
            // handed to the reader.
            switch ((char) header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    timeMillis = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    wakeLockName = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    wakeLockType = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    callingPackages = ParcelReader.readStringList(parcel, header);
                    break;
                case 8:
                    elapsedRealtime = ParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    hostPackage = ParcelReader.readString(parcel, header);
                    break;
                case 11:
                    eventType = ParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    secondaryWakeLockName = ParcelReader.readString(parcel, header);
                    break;
                case 13:
                    codePackage = ParcelReader.readString(parcel, header);
                    break;
                case 14:
                    deviceState = ParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    beginPowerPercentage = ParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    timeout = ParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    customContent = ParcelReader.readString(parcel, header);
                    break;
                case 18:
                    acquiredWithTimeout = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Ids with no case here, such as 3, 7 and 9, are skipped so the loop stays
                    // aligned with the next field.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new WakeLockEvent(versionCode, timeMillis, eventType, wakeLockName, wakeLockType, callingPackages, secondaryWakeLockName, elapsedRealtime, deviceState, hostPackage, codePackage, beginPowerPercentage, timeout, customContent, acquiredWithTimeout);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array typed WakeLockEvent[] of the requested length, with every slot starting
        // null.
        return new WakeLockEvent[size];
    }
}
