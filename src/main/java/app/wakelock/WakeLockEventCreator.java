package app.wakelock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

import parcel.ParcelReader;

/**
 * Rebuilds a WakeLockEvent from a parcel written as tagged fields; unknown tags are skipped, so
 * fields added later do not break reading.
 */
public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // readHeader returns the end position of this object's data; the loop reads fields until
        // it reaches that point.
        int y10 = ParcelReader.readHeader(parcel);
        long j10 = 0;
        long j11 = 0;
        long j12 = 0;
        String str = null;
        ArrayList<String> arrayList = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        int i10 = 0;
        int i11 = 0;
        int i12 = 0;
        float f10 = 0.0f;
        boolean z10 = false;
        int i13 = 0;
        while (parcel.dataPosition() < y10) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header int carry the field id, hence the char cast.
            switch ((char) readInt) {
                case 1:
                    i10 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    j10 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 4:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    i11 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    arrayList = ParcelReader.readStringList(parcel, readInt);
                    break;
                case 8:
                    j11 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 10:
                    str3 = ParcelReader.readString(parcel, readInt);
                    break;
                case 11:
                    i12 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 12:
                    str2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 13:
                    str4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 14:
                    i13 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 15:
                    f10 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 16:
                    j12 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 17:
                    str5 = ParcelReader.readString(parcel, readInt);
                    break;
                case 18:
                    z10 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Confirms the read stopped exactly at the recorded end.
        ParcelReader.checkEnd(parcel, y10);
        // The constructor's argument order differs from the tag order; for example, the int from
        // tag 11 goes third.
        return new WakeLockEvent(i10, j10, i12, str, i11, arrayList, str2, j11, i13, str3, str4, f10, j12, str5, z10);
    }

    @Override
    public final Object[] newArray(int i10) {
        return new WakeLockEvent[i10];
    }
}
