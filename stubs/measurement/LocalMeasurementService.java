// Stand-in for the measurement service, a server that can't be had here: it logs each call it
// gets and answers each request with a Bundle of what it was asked; a screen's saved state holds
// the screen's name.
package measurement;

import android.os.Bundle;
import android.util.Log;

import app.measurement.MeasurementService;
import app.measurement.ResultCallback;
import wrapper.Wrapper;

public final class LocalMeasurementService implements MeasurementService {
    static final String TAG = "MeasurementService";
    static final String SCREEN = "com.google.app_measurement.screen_service";

    static String name(Wrapper<?> activity) {
        return activity.object.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Wrapper<?> activity, Bundle savedInstanceState, long elapsedRealtime) {
        Log.i(TAG, "created " + name(activity) + " " + savedInstanceState + " at " + elapsedRealtime);
    }

    @Override
    public void onActivityStarted(Wrapper<?> activity, long elapsedRealtime) {
        Log.i(TAG, "started " + name(activity) + " at " + elapsedRealtime);
    }

    @Override
    public void onActivityResumed(Wrapper<?> activity, long elapsedRealtime) {
        Log.i(TAG, "resumed " + name(activity) + " at " + elapsedRealtime);
    }

    @Override
    public void onActivityPaused(Wrapper<?> activity, long elapsedRealtime) {
        Log.i(TAG, "paused " + name(activity) + " at " + elapsedRealtime);
    }

    @Override
    public void onActivityStopped(Wrapper<?> activity, long elapsedRealtime) {
        Log.i(TAG, "stopped " + name(activity) + " at " + elapsedRealtime);
    }

    @Override
    public void onActivitySaveInstanceState(Wrapper<?> activity, ResultCallback callback, long elapsedRealtime) {
        Log.i(TAG, "saved " + name(activity) + " at " + elapsedRealtime);
        Bundle screen = new Bundle();
        screen.putString("activity", name(activity));
        Bundle answer = new Bundle();
        answer.putBundle(SCREEN, screen);
        callback.onResult(answer);
    }

    @Override
    public void logEvent(String origin, String name, Bundle params, boolean notifyListeners,
            boolean persistent, long timeMillis) {
        Log.i(TAG, "event " + origin + " " + name + " " + params + " at " + timeMillis);
    }

    @Override
    public void logMessage(String message, Wrapper<?> object, Wrapper<?> second, Wrapper<?> third) {
        Log.i(TAG, "message " + message + " " + object.object);
    }

    @Override
    public void requestValue(String name, ResultCallback callback) {
        Log.i(TAG, "request " + name);
        Bundle answer = new Bundle();
        answer.putString("name", name);
        callback.onResult(answer);
    }

    @Override
    public void requestWithBundle(Bundle bundle, ResultCallback callback, long timeMillis) {
        Log.i(TAG, "request " + bundle + " at " + timeMillis);
        callback.onResult(new Bundle(bundle));
    }
}
