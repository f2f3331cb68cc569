package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import common.Checks;

/**
 * A timed event task.
 */
public final class TimedEventTask extends ServiceTask {

    @Override
    public final void execute() throws RemoteException {
        // With no explicit timestamp the event uses the wall-clock creation time, e.g. a task
        // created at 1000 ms and run at 1500 ms logs 1000.
        long eventTime = this.timestamp == null ? this.startTimeMillis : this.timestamp;
        MeasurementService measurementService = this.owner.service;
        Checks.checkNotNull(measurementService);
        measurementService.logEvent(this.origin, this.name, this.params, this.notifyListeners,
                    this.persistent, eventTime);
    }

    /**
     * Constructs a timed event task.
     * @param client The measurement client.
     * @param origin The origin.
     * @param name The name.
     * @param params The parameters.
     */
    public TimedEventTask(MeasurementClient client, String origin, String name, Bundle params) {
        super(client, true);
        this.owner = client;
        // This constructor always leaves timestamp null, so execute falls back to startTimeMillis.
        this.timestamp = null;
        this.origin = origin;
        this.name = name;
        // Events built here always notify listeners and are persistent.
        this.notifyListeners = true;
        this.params = params;
        this.persistent = true;
    }

    /** The measurement client. */
    public final MeasurementClient owner;

    /** The timestamp. */
    public final Long timestamp;

    /** The origin. */
    public final String origin;

    /** The name. */
    public final String name;

    /** Whether or not to notify listeners. */
    public final boolean notifyListeners;

    /** The parameters. */
    public final Bundle params;

    /** Whether or not the event is persistent. */
    public final boolean persistent;
}
