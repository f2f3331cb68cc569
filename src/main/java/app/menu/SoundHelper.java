package app.menu;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public final class SoundHelper {
    public static AudioManager audioManager;
    public static Context context;
    public static SoundHelper instance;
    public static SoundPool soundPool;
    public static HashMap soundIds = null;

    public static void writeBooleanField(Parcel parcel, int i, boolean z) {
        // Fixed-size header: the field id is in the low 16 bits and length 4 is in the high bits,
        // so no placeholder is needed.
        parcel.writeInt(i | 262144);
        parcel.writeInt(z ? 1 : 0);
    }

    public static void writeIntField(Parcel parcel, int i, int i2) {
        parcel.writeInt(i | 262144);
        parcel.writeInt(i2);
    }

    public static void writeStringListField(Parcel parcel, int i, List list) {
        // Null values are skipped, writing no header, so a reader finds the field absent.
        if (list == null) {
            return;
        }
        int i2 = beginHeader(parcel, i);
        parcel.writeStringList(list);
        finishHeader(parcel, i2);
    }

    public static void writeBinderField(Parcel parcel, int i, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int i2 = beginHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        finishHeader(parcel, i2);
    }

    public static void writeBundleField(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int i2 = beginHeader(parcel, i);
        parcel.writeBundle(bundle);
        finishHeader(parcel, i2);
    }

    public static void writeParcelableField(Parcel parcel, int i, Parcelable parcelable, int i2) {
        if (parcelable == null) {
            return;
        }
        int i3 = beginHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishHeader(parcel, i3);
    }

    public static void writeStringField(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int i2 = beginHeader(parcel, i);
        parcel.writeString(str);
        finishHeader(parcel, i2);
    }

    // Writes the field's length into the placeholder left by beginHeader.
    public static void finishHeader(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        // The length slot is the 4 bytes just before i, and the length counts bytes written after
        // it.
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        // Restores the position so later fields are appended after this one.
        parcel.setDataPosition(dataPosition);
    }

    // Writes a field header with a zero length placeholder and returns the position after it.
    public static int beginHeader(Parcel parcel, int i) {
        // The high 16 bits set to all ones flag that the real length follows in the next int.
        parcel.writeInt(i | (-65536));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void playSound(int i) {
        try {
            // Stream 3 is the music stream; volume is its current level as a fraction of the
            // maximum, 0 to 1.
            float streamVolume = (float) audioManager.getStreamVolume(3) / audioManager.getStreamMaxVolume(3);
            // Any failure, such as an unloaded pool or a missing sound id, is swallowed, and no
            // sound plays.
            soundPool.play(((Integer) soundIds.get(i)).intValue(), streamVolume, streamVolume, 1, 0, 1.0f);
        } catch (Exception unused) {
        }
    }
}
