package app.measurement;

import android.app.Activity;
import android.os.RemoteException;

import common.Checks;
import wrapper.Wrapper;

/**
 * An activity lifecycle task.
 */
public final class ActivityLifecycleTask extends ServiceTask {

    /**
     * Constructs an activity lifecycle task.
     * @param clientConnection The client connection.
     * @param activity The activity.
     * @param mode The mode; 0 selects the first service call, any other value the second.
     */
    public ActivityLifecycleTask(ClientConnection clientConnection, Activity activity, int mode) {
        super(clientConnection.client, true);
        this.mode = mode;
        // Both branches store the same fields; only the saved mode changes behaviour.
        switch (mode) {
            case 0:
            default:
                this.owner = clientConnection;
                this.activity = activity;
                break;
            case 1:
                this.owner = clientConnection;
                this.activity = activity;
        }
    }

    @Override
    public final void execute() throws RemoteException {
        // Mode 0 reports a pause and every other value a stop, each stamped with the elapsed time
        // the task was created.
        switch (this.mode) {
            case 0:
                // The service is looked up at run time, so a missing service fails here and goes
                // to the error path in run.
                MeasurementService measurementService = this.owner.client.service;
                Checks.checkNotNull(measurementService);
                measurementService.onActivityPaused(new Wrapper<>(this.activity), this.startElapsedRealtime);
                break;
            default:
                MeasurementService measurementService1 = this.owner.client.service;
                Checks.checkNotNull(measurementService1);
                measurementService1.onActivityStopped(new Wrapper<>(this.activity), this.startElapsedRealtime);
                break;
        }
    }

    /** The client connection. */
    public final ClientConnection owner;

    /** The activity. */
    public final Activity activity;

    /** The mode; 0 selects the first service call, any other value the second. */
    public final int mode;
}
