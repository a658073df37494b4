package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Rebuilds WakeLockEvent objects from a Parcel written in the SafeParcelable field format.
 * createFromParcel reads the object header to find where this object's data ends, then reads
 * tagged fields one at a time up to that point and stores each by its field id. Fields missing
 * from the parcel keep zero, false or null defaults, and unknown ids are skipped so that parcels
 * with extra fields still load. newArray supplies the typed array that Parcelable.Creator
 * requires.
 */
public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's data stops, and the loop below reads no
        // further than it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stay in place for any field id that never appears in the parcel.
        long longField2 = 0L;
        long longField8 = 0L;
        long longField16 = 0L;
        String stringField4 = null;
        ArrayList<String> stringListField6 = null;
        String stringField12 = null;
        String stringField10 = null;
        String stringField13 = null;
        String stringField17 = null;
        int intField1 = 0;
        int intField11 = 0;
        int intField5 = 0;
        int intField14 = 0;
        float floatField15 = 0.0F;
        boolean booleanField18 = false;
        while (parcel.dataPosition() < end) {
            // The header carries the field id and the field's length, which the typed read that
            // follows uses.
            int header = SafeParcelReader.readHeader(parcel);
            // Ids 3, 7 and 9 have no case here and are skipped like any other unknown id.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    longField2 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    intField5 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    stringListField6 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 8:
                    longField8 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    stringField10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    intField11 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    stringField12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    stringField13 = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    intField14 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    floatField15 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    longField16 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    stringField17 = SafeParcelReader.createString(parcel, header);
                    break;
                case 18:
                    booleanField18 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Skips ahead by the length in the header, so the next read starts on the next
                    // field's header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading ended exactly at end, which catches a field that ran past the
        // object's declared length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the constructor's parameter order, not the field id order: field 11 is
        // the third argument and field 4 the fourth.
        return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, stringListField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, booleanField18);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a WakeLockEvent array of the given size with every slot null.
        return new WakeLockEvent[size];
    }
}
