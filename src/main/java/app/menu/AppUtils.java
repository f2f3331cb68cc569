package app.menu;

import android.os.RemoteException;

import adsupport.ErrorReporter;

public final class AppUtils {

    // Scale factor for a one-based mode (0 is not allowed): 1 rises from start to 1, 2 falls from 1 to start,
    // 3 falls to start at the midpoint and rises back to 1; any other mode gives 1.
    public static final float interpolate(int mode, float start, float progress) {
        if (mode == 0) {
            throw null;
        }
        // Example: start 0.5 at progress 0.5 gives 0.75 for mode 1 and mode 2. Mode 3 gives 0.5 at
        // the midpoint.
        if (mode == 1) {
            return (1.0f - start) * progress + start;
        }
        if (mode == 2) {
            return 1.0f - (1.0f - start) * progress;
        }
        if (mode == 3) {
            if(progress > 0.5) {
                return ((progress - 0.5f) * (1.0f - start))*2.0f + start;
            } else {
                return 1.0f - ((progress * 2.0f) * (1.0f - start));
            }
        }
        return 1.0f;
    }

    public static String interpolatorName(int code)
    {
        switch (code) {
            case 1:
                return "EXPONENTIAL";
            case 2:
                return "LINEAR";
            default:
                // Unknown codes return the text "null", not a null reference.
                return "null";
        }
    }

    /**
     * The message and cause go only to ErrorReporter, and the returned exception carries neither.
     */
    public static RemoteException toRemoteException(String message, Throwable cause) {
        ErrorReporter.report(message, cause);
        return new RemoteException();
    }
}
