/*
 * Checks SoundHelper's Parcel field writers. Each field starts with a header int whose low 16 bits
 * hold the id. Fixed-size fields put their byte length in the high 16 bits. Variable fields put
 * 0xffff there and follow it with a separate length int. Null values write nothing at all.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Point;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundHelperTest {

    /** Reads a variable field's header and returns where its value ends. */
    static int header(Parcel parcel, int id) {
        // A high half of 0xffff marks a header whose length follows in the next int.
        assertEquals(id | 0xffff0000, parcel.readInt());
        int length = parcel.readInt();
        // The end is where the value starts plus its length, so a reader can check that the value
        // used exactly that many bytes.
        return parcel.dataPosition() + length;
    }

    @Test
    public void fieldsAreWrittenBehindTheirHeaders() {
        Parcel parcel = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("k", 9);
        Binder binder = new Binder();
        // Writes one field of each kind with rising ids, so the headers are read back in that
        // order.
        SoundHelper.writeBooleanField(parcel, 2, true);
        SoundHelper.writeIntField(parcel, 3, 7);
        SoundHelper.writeStringField(parcel, 4, "abc");
        SoundHelper.writeStringListField(parcel, 5, Arrays.asList("x", "y"));
        SoundHelper.writeBundleField(parcel, 6, bundle);
        SoundHelper.writeBinderField(parcel, 7, binder);
        SoundHelper.writeParcelableField(parcel, 8, new Point(1, 2), 0);
        parcel.setDataPosition(0);

        // Boolean and int fields carry their 4-byte size in the header's high half: 2 | 4 << 16.
        assertEquals(2 | 4 << 16, parcel.readInt());
        // true is written as the int 1.
        assertEquals(1, parcel.readInt());
        assertEquals(3 | 4 << 16, parcel.readInt());
        assertEquals(7, parcel.readInt());
        int end = header(parcel, 4);
        assertEquals("abc", parcel.readString());
        assertEquals(end, parcel.dataPosition());
        end = header(parcel, 5);
        assertEquals(Arrays.asList("x", "y"), parcel.createStringArrayList());
        assertEquals(end, parcel.dataPosition());
        end = header(parcel, 6);
        assertEquals(9, parcel.readBundle().getInt("k"));
        assertEquals(end, parcel.dataPosition());
        end = header(parcel, 7);
        assertSame(binder, parcel.readStrongBinder());
        assertEquals(end, parcel.dataPosition());
        end = header(parcel, 8);
        Point point = new Point();
        point.readFromParcel(parcel);
        assertEquals(new Point(1, 2), point);
        assertEquals(end, parcel.dataPosition());
        // The last field ends the data, so nothing was written past it.
        assertEquals(end, parcel.dataSize());
        parcel.recycle();
    }

    @Test
    public void nullValuesWriteNothing() {
        Parcel parcel = Parcel.obtain();
        SoundHelper.writeStringField(parcel, 4, null);
        SoundHelper.writeStringListField(parcel, 5, null);
        SoundHelper.writeBundleField(parcel, 6, null);
        SoundHelper.writeBinderField(parcel, 7, null);
        SoundHelper.writeParcelableField(parcel, 8, null, 0);
        // Nothing is written for any of the null values, not even a header, so the parcel stays
        // empty.
        assertEquals(0, parcel.dataSize());
        parcel.recycle();
    }
}
