package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import common.Checks;

/**
 * A callback bundle task.
 */
public final class CallbackBundleTask extends ServiceTask {

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.owner.service;
        Checks.checkNotNull(measurementService);
        // The wall-clock creation time goes with the request rather than the time it runs.
        measurementService.requestWithBundle(this.bundle, this.callback, this.startTimeMillis);
    }

    @Override
    public final void cancel() {
        // Cancelling delivers a null result so the caller is never left waiting when the client
        // has stopped or the call failed.
        this.callback.onResult(null);
    }

    /**
     * The callback bundle task.
     * @param client The measurement client.
     * @param bundle The bundle.
     * @param callback The result callback.
     */
    public CallbackBundleTask(MeasurementClient client, Bundle bundle, ResultCallback callback) {
        super(client, true);
        this.owner = client;
        this.bundle = bundle;
        this.callback = callback;
    }

    /** The measurement client. */
    public final MeasurementClient owner;

    /** The bundle. */
    public final Bundle bundle;

    /** The callback. */
    public final ResultCallback callback;
}
