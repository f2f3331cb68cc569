package app.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import common.Checks;
import wrapper.Wrapper;

/**
 * An event task.
 */
public final class EventTask extends ServiceTask {

    /**
     * The event task that reports a data collection error for an object.
     * @param client The measurement client.
     * @param callback The object reported with the error.
     */
    public EventTask(MeasurementClient client, Object callback) {
        // Error tracking is off for this kind, since it is itself the report of a lost-data error.
        super(client, false);
        this.kind = 0;
        this.owner = client;
        // The message is fixed; kind 0 reads data back as this String in execute.
        this.data = "Error with data collection. Data lost.";
        this.callback = callback;
    }

    /**
     * The event task that sends a string request with a result callback.
     * @param client The measurement client.
     * @param name The name of the requested value.
     * @param callback The result callback.
     */
    public EventTask(MeasurementClient client, String name, ResultCallback callback) {
        // Kind 1 is the only kind whose cancel answers the callback, so a cancelled request still
        // gets a null result.
        super(client, true);
        this.kind = 1;
        this.owner = client;
        this.data = name;
        this.callback = callback;
    }

    /**
     * The event task associated with an activity.
     * @param clientConnection The client connection.
     * @param data The data.
     * @param activity The activity.
     */
    public EventTask(ClientConnection clientConnection, Bundle data, Activity activity) {
        super(clientConnection.client, true);
        this.kind = 2;
        this.owner = clientConnection;
        this.data = data;
        this.callback = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        // The kind set by the constructor decides how owner, data and callback are cast; any value
        // other than 0 or 1 takes the activity path.
        switch (this.kind) {
            case 0: {
                MeasurementService measurementService = ((MeasurementClient) this.owner).service;
                Checks.checkNotNull(measurementService);
                measurementService.logMessage((String) this.data, new Wrapper<>(this.callback),
                        new Wrapper<>(null), new Wrapper<>(null));
                break;
            }
            case 1: {
                MeasurementService measurementService = ((MeasurementClient) this.owner).service;
                Checks.checkNotNull(measurementService);
                measurementService.requestValue((String) this.data, (ResultCallback) this.callback);
                break;
            }
            default: {
                Bundle bundle;
                // Only the one nested bundle under this key is copied across; every other entry of
                // the given bundle is dropped, and a null input stays null.
                if (this.data != null) {
                    bundle = new Bundle();
                    if (((Bundle) this.data).containsKey("com.google.app_measurement.screen_service")) {
                        Object obj = ((Bundle) this.data).get("com.google.app_measurement.screen_service");
                        // A value under the key that is not a Bundle is skipped, leaving the copy
                        // empty.
                        if (obj instanceof Bundle) {
                            bundle.putBundle("com.google.app_measurement.screen_service",
                                    (Bundle) obj);
                        }
                    }
                }
                else {
                    bundle = null;
                }
                MeasurementService measurementService =
                        ((ClientConnection) this.owner).client.service;
                Checks.checkNotNull(measurementService);
                // The creation elapsed time is sent, so delay in the queue does not shift the
                // reported moment.
                measurementService.onActivityCreated(new Wrapper<>((Activity) this.callback), bundle,
                        this.startElapsedRealtime);
                break;
            }
        }
    }

    @Override
    public final void cancel() {
        // Kinds 0 and 2 have no callback to answer, so cancelling them does nothing.
        switch (this.kind) {
            case 1:
                ((ResultCallback) this.callback).onResult(null);
                break;
            default:
                break;
        }
    }

    /** The kind of task. */
    public final int kind;

    /** The measurement client or client connection that owns the task. */
    public final Object owner;

    /** The message, string argument or bundle. */
    public final Object data;

    /** The reported object, result callback or activity. */
    public final Object callback;
}
