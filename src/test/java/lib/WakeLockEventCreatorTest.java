/*
 * Checks that WakeLockEventCreator reads a SafeParcel-encoded WakeLockEvent whose fields are out
 * of order, including an unknown field and one field written twice. The event it builds must write
 * back exactly the bytes produced by writing every field in ascending order. writeFields supplies
 * the values for both the input and the expected parcel, so the two differ only in order and in
 * the extra fields.
 */
package lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.stats.WakeLockEvent;
import com.google.android.gms.common.stats.WakeLockEventCreator;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WakeLockEventCreatorTest {

    /** Writes every field once, by id; ascending ids give WakeLockEvent's own writeToParcel layout. */
    private static void writeFields(Parcel p, int[] ids) {
        for (int id : ids) {
            switch (id) {
                // Each id is written with the type the creator reads it as; ids 3, 7 and 9 are
                // never written, and an id with no case throws, so a slip in an id list fails at
                // once.
                case 1: SafeParcelWriter.writeInt(p, 1, 7); break;
                case 2: SafeParcelWriter.writeLong(p, 2, 123456789L); break;
                case 4: SafeParcelWriter.writeString(p, 4, "tag", false); break;
                case 5: SafeParcelWriter.writeInt(p, 5, 3); break;
                case 6: SafeParcelWriter.writeStringList(p, 6, Arrays.asList("u1", "u2"), false); break;
                case 8: SafeParcelWriter.writeLong(p, 8, 88L); break;
                case 10: SafeParcelWriter.writeString(p, 10, "host", false); break;
                case 11: SafeParcelWriter.writeInt(p, 11, 2); break;
                case 12: SafeParcelWriter.writeString(p, 12, "secondary", false); break;
                case 13: SafeParcelWriter.writeString(p, 13, "process", false); break;
                case 14: SafeParcelWriter.writeInt(p, 14, 14); break;
                case 15: SafeParcelWriter.writeFloat(p, 15, 0.5f); break;
                case 16: SafeParcelWriter.writeLong(p, 16, 1600L); break;
                case 17: SafeParcelWriter.writeString(p, 17, "reason", false); break;
                case 18: SafeParcelWriter.writeBoolean(p, 18, true); break;
                default: throw new IllegalArgumentException();
            }
        }
    }

    @Test
    public void readsFieldsInAnyOrderSkippingUnknownAndKeepingTheLastRepeat() {
        Parcel in = Parcel.obtain();
        // beginObjectHeader reserves the header; finishObjectHeader later fills in the object's
        // length, which the reader uses to find where the object ends.
        int header = SafeParcelWriter.beginObjectHeader(in);
        // Field 4 comes first with an older value and again later from writeFields, so the read
        // must keep the last one.
        SafeParcelWriter.writeString(in, 4, "old tag", false);
        // Field 40 is unknown to the creator and must be skipped by its own length.
        SafeParcelWriter.writeString(in, 40, "unknown", false);
        writeFields(in, new int[] {18, 17, 16, 15, 14, 13, 12, 11, 10, 8, 6, 5, 4, 2, 1});
        SafeParcelWriter.finishObjectHeader(in, header);
        // The writes left the position at the end, so rewind before reading.
        in.setDataPosition(0);

        WakeLockEvent event = (WakeLockEvent) new WakeLockEventCreator().createFromParcel(in);

        // Position equal to size shows the reader consumed the whole object, the unknown field
        // included.
        assertEquals(in.dataSize(), in.dataPosition());
        assertEquals(2, event.zza());            // field 11, the constructor's third argument
        assertEquals(123456789L, event.zzb());   // field 2
        Parcel out = Parcel.obtain();
        event.writeToParcel(out, 0);
        Parcel expected = Parcel.obtain();
        header = SafeParcelWriter.beginObjectHeader(expected);
        writeFields(expected, new int[] {1, 2, 4, 5, 6, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18});
        SafeParcelWriter.finishObjectHeader(expected, header);
        // Byte equality shows no field was lost or changed; the event writes back "tag", not "old
        // tag".
        assertArrayEquals(expected.marshall(), out.marshall());
    }
}
