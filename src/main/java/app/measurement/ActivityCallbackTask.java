package app.measurement;

import android.app.Activity;
import android.os.RemoteException;

import common.Checks;
import wrapper.Wrapper;

/**
 * An activity callback measurement task.
 */
public final class ActivityCallbackTask extends ServiceTask {

    @Override
    public final void execute() throws RemoteException {
        // This task has no cancel override, so on failure or stop the callback is not answered
        // with a null result.
        MeasurementService measurementService = this.owner.client.service;
        Checks.checkNotNull(measurementService);
        // The creation elapsed time is sent so the saved-state report reflects when the callback
        // fired, not when it ran.
        measurementService.onActivitySaveInstanceState(new Wrapper<>(this.activity), this.callback,
                this.startElapsedRealtime);
    }

    /**
     * Constructs an Activity Callback task.
     *
     * @param clientConnection The client connection.
     * @param activity The activity.
     * @param callback The callback.
     */
    public ActivityCallbackTask(ClientConnection clientConnection, Activity activity,
                ResultCallback callback) {
        super(clientConnection.client, true);
        this.owner = clientConnection;
        this.activity = activity;
        this.callback = callback;
    }

    /** The client connection. */
    public final ClientConnection owner;

    /** The activity. */
    public final Activity activity;

    /** The callback. */
    public final ResultCallback callback;
}
