/*
 * Hands every activity lifecycle callback to the measurement client as a task. The client's single
 * executor thread makes the service calls in the order the callbacks arrive. Started and resumed
 * share one task type, told apart by 0 or 1, and so do paused and stopped. Only saving state waits
 * for an answer: it blocks the calling thread for up to 50 ms on a latch and copies any bundle
 * that comes back into outState. Destroyed sends nothing.
 */
package app.measurement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Hands each screen's lifecycle to the client as a task.
 */
public final class ClientConnection implements Application.ActivityLifecycleCallbacks {
    /** The measurement client. */
    public final MeasurementClient client;

    public ClientConnection(MeasurementClient client) {
        this.client = client;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        client.submit(new EventTask(this, savedInstanceState, activity));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        client.submit(new ActivityTask(this, activity, 0));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        client.submit(new ActivityTask(this, activity, 1));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        client.submit(new ActivityLifecycleTask(this, activity, 0));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        client.submit(new ActivityLifecycleTask(this, activity, 1));
    }

    /**
     * The service's answer goes into outState when it comes within 50 ms.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // A one-slot array lets the anonymous callback hand its result out, because a captured
        // local must be effectively final.
        final Bundle[] answer = new Bundle[1];
        final CountDownLatch answered = new CountDownLatch(1);
        client.submit(new ActivityCallbackTask(this, activity, new ResultCallback() {
            @Override
            public void onResult(Bundle result) {
                answer[0] = result;
                answered.countDown();
            }
        }));
        try {
            // If the answer is late, or is null as for a cancelled request, outState is left
            // untouched. An answer that arrives after the wait still lands in answer[0] but is
            // never read.
            if (answered.await(50, TimeUnit.MILLISECONDS) && answer[0] != null) {
                outState.putAll(answer[0]);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption; outState
            // stays as it was.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
