package app.measurement;

import android.os.RemoteException;
import android.os.SystemClock;

/**
 * A base service task.
 */
public abstract class ServiceTask implements Runnable {

    /** The measurement client. */
    public final MeasurementClient client;

    /** The wall-clock time at which the task was created. */
    public final long startTimeMillis;

    /** The elapsed real time at which the task was created. */
    public final long startElapsedRealtime;

    /** Whether or not errors are tracked. */
    public final boolean trackErrors;

    /**
     * The constructor for a service task.
     * @param client The measurement client.
     * @param trackErrors Whether or not errors are tracked.
     */
    public ServiceTask(MeasurementClient client, boolean trackErrors) {
        this.client = client;
        // Both clocks are read once here, so a task queued before it runs still reports its
        // creation time, not its run time.
        this.startTimeMillis = System.currentTimeMillis();
        this.startElapsedRealtime = SystemClock.elapsedRealtime();
        this.trackErrors = trackErrors;
    }

    /**
     * Final so every task gets the same stopped check and error path; subclasses only supply
     * execute and cancel.
     */
    @Override
    public final void run() {
        // Don't perform the task once the client has stopped.
        if (client.stopped) {
            cancel();
            return;
        }
        try {
            // Any exception, including a null service caught by the checks, is routed to the
            // client and then cancel, so callbacks still hear back.
            execute();
        } catch (Exception e) {
            // The false flag and trackErrors are passed as given; tasks built with trackErrors
            // false report without tracking.
            client.handleError(e, false, trackErrors);
            cancel();
        }
    }

    /**
     * Executes the service task.
     * @throws RemoteException if a remote error occurs while attempting to execute the task.
     */
    public abstract void execute() throws RemoteException;

    /**
     * Cancels the task. Does nothing by default.
     */
    public void cancel() {
    }
}
