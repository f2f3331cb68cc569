package app.measurement;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the measurement tasks in order on one background thread, against the service.
 */
public final class MeasurementClient {
    /** The one client of the process, made at the app's start. */
    public static MeasurementClient instance;

    /** The measurement service. */
    public MeasurementService service;

    /** Once set, tasks are cancelled instead of run. */
    public volatile boolean stopped = false;

    /**
     * One thread, so tasks run one at a time in the order they were submitted.
     */
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor(new FrontendThreadFactory());

    public MeasurementClient(MeasurementService service) {
        this.service = service;
    }

    /**
     * Queues a task behind the ones queued before it.
     */
    public final void submit(ServiceTask task) {
        executor.execute(task);
    }

    /**
     * Handles a task's failure: stop stops the client, and with trackErrors the error itself is
     * reported to the service.
     */
    public final void handleError(Exception exception, boolean stop, boolean trackErrors) {
        if (stop) {
            // stopped is volatile, so the executor thread sees the stop for every task it takes
            // after this.
            stopped = true;
        }
        Log.w("MeasurementClient", "Error with data collection", exception);
        if (trackErrors) {
            // The report is queued like any task, so it runs after everything already waiting.
            submit(new EventTask(this, exception));
        }
    }
}
