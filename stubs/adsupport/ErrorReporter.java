// Stand-in for the ad SDK's error reporter: logs the message and its cause.
package adsupport;

import android.util.Log;

public final class ErrorReporter {
    public static void report(String message, Throwable cause) {
        Log.e("ErrorReporter", message, cause);
    }
}
