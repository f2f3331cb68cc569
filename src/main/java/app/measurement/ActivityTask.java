/*
 * Tells the measurement service that an activity has started or resumed, using a task that is run
 * later through ServiceTask.run. The constructor fixes the connection, activity and mode. execute
 * then reads the connection's client service, checks it, and passes the activity, wrapped, with
 * the time the task was created.
 */
package app.measurement;

import android.app.Activity;
import android.os.RemoteException;

import common.Checks;
import wrapper.Wrapper;

/**
 * A measurement activity task.
 */
public final class ActivityTask extends ServiceTask {

    /**
     * Constructs an activity task.
     * @param clientConnection The client connection.
     * @param activity The activity.
     * @param mode The mode; 0 selects the first service call, any other value the second.
     */
    public ActivityTask(ClientConnection clientConnection, Activity activity, int mode) {
        // Passing true means ServiceTask.run reports any exception thrown by execute with error
        // tracking on, then calls the empty cancel.
        super(clientConnection.client, true);
        this.mode = mode;
        // Both branches assign the same final fields, so every mode leaves owner and activity set.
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
        switch (this.mode) {
            case 0:
                MeasurementService measurementService = this.owner.client.service;
                Checks.checkNotNull(measurementService);
                measurementService.onActivityStarted(new Wrapper<>(this.activity), this.startElapsedRealtime);
                break;
            // Mode 1, and any other non-zero value such as 5, reports a resume.
            default:
                MeasurementService measurementService1 = this.owner.client.service;
                Checks.checkNotNull(measurementService1);
                // startElapsedRealtime is taken when the task is constructed, so time spent
                // waiting in the queue does not shift the reported time.
                measurementService1.onActivityResumed(new Wrapper<>(this.activity), this.startElapsedRealtime);
                break;
        }
    }

    public final ClientConnection owner;

    public final Activity activity;

    public final int mode;
}
