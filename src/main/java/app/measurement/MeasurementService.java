/*
 * Declares the calls that measurement tasks make on the service, each of which may throw
 * RemoteException. Lifecycle calls take the activity in a Wrapper plus an elapsedRealtime stamp.
 * Event, message and request calls carry their own data.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import wrapper.Wrapper;

/**
 * The measurement service the tasks report to. Times are the ones the tasks were made at.
 */
public interface MeasurementService {

    void onActivityCreated(Wrapper<?> activity, Bundle savedInstanceState, long elapsedRealtime)
            throws RemoteException;

    void onActivityStarted(Wrapper<?> activity, long elapsedRealtime) throws RemoteException;

    void onActivityResumed(Wrapper<?> activity, long elapsedRealtime) throws RemoteException;

    void onActivityPaused(Wrapper<?> activity, long elapsedRealtime) throws RemoteException;

    void onActivityStopped(Wrapper<?> activity, long elapsedRealtime) throws RemoteException;

    /**
     * The answer comes back through callback, and ClientConnection waits at most 50 ms for it.
     */
    void onActivitySaveInstanceState(Wrapper<?> activity, ResultCallback callback,
            long elapsedRealtime) throws RemoteException;

    void logEvent(String origin, String name, Bundle params, boolean notifyListeners,
            boolean persistent, long timeMillis) throws RemoteException;

    void logMessage(String message, Wrapper<?> object, Wrapper<?> second, Wrapper<?> third)
            throws RemoteException;

    /**
     * The answer comes back through callback; the tests expect a null result when the call fails
     * or the client is stopped.
     */
    void requestValue(String name, ResultCallback callback) throws RemoteException;

    void requestWithBundle(Bundle bundle, ResultCallback callback, long timeMillis)
            throws RemoteException;
}
