/*
 * Holds static audio state and plays pooled sounds by key at the music stream's volume. Also
 * writes tagged fields into a Parcel. Fixed-size values are written as an id word followed by the
 * value. Variable-size values are written as a header whose length is filled in afterwards:
 * beginHeader must come first, and its returned position must then be passed to finishHeader.
 */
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
    /**
     * Maps a caller's sound key to the pool's sound id. It stays null until it is filled.
     */
    public static HashMap<Integer, Integer> soundIds = null;

    public static void writeBooleanField(Parcel parcel, int id, boolean value) {
        parcel.writeInt(id | 262144);
        // true is written as 1 and false as 0.
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeIntField(Parcel parcel, int id, int value) {
        parcel.writeInt(id | 262144);
        parcel.writeInt(value);
    }

    public static void writeStringListField(Parcel parcel, int id, List list) {
        // A null list writes nothing at all, so the field is simply absent from the parcel. The
        // other variable-size writers below behave the same.
        if (list == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeStringList(list);
        finishHeader(parcel, start);
    }

    public static void writeBinderField(Parcel parcel, int id, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeStrongBinder(iBinder);
        finishHeader(parcel, start);
    }

    public static void writeBundleField(Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeBundle(bundle);
        finishHeader(parcel, start);
    }

    public static void writeParcelableField(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    public static void writeStringField(Parcel parcel, int id, String str) {
        if (str == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeString(str);
        finishHeader(parcel, start);
    }

    // Writes the field's length into the placeholder left by beginHeader.
    public static void finishHeader(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        // The length slot is the 4 bytes just before start, and the length counts bytes written
        // after it.
        parcel.setDataPosition(start - 4);
        // Example: the header takes bytes 12 to 19, so start is 20. After 12 payload bytes the
        // position is 32. The method seeks to 16, writes 12, and returns to 32.
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    // Writes a field header with a zero length placeholder and returns the position after it.
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id | (-65536));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void playSound(int key) {
        try {
            // The volume is the music stream's current level as a fraction of the maximum, 0 to 1.
            float streamVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Any failure, such as an unknown key unboxing to null or an unset pool, is caught and
            // skipped silently.
            soundPool.play(soundIds.get(key), streamVolume, streamVolume, 1, 0, 1.0f);
        } catch (Exception unused) {
        }
    }
}
