/*
 * Robolectric tests of the path from activity callbacks through MeasurementClient to
 * MeasurementService. Two tests launch SpalshScreenActivity, which leaves
 * MeasurementClient.instance set, and read the log lines under the "MeasurementService" tag. The
 * others drive a Recorder, a dynamic proxy of the service that records each call and can fail
 * chosen methods. drain queues a marker on the client's single executor, so the checks after it
 * see every task queued before it. Together they cover lifecycle order, restoring saved screen
 * state, cancelling after a stop, error reporting, and how ClientConnection filters the created
 * bundle.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import app.menu.SoundHelper;
import com.valnolix.memorize.RecordsMemoActivity;
import com.valnolix.memorize.SpalshScreenActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import wrapper.Wrapper;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    /**
     * The key under which a screen's own saved bundle travels inside savedInstanceState; at
     * creation it is the only key passed on.
     */
    static final String SCREEN = "com.google.app_measurement.screen_service";

    /** Records each call, throws RemoteException for the methods named in failing. */
    static final class Recorder {
        /**
         * Copy-on-write lists, because the proxy adds to them on the client's executor thread
         * while the test thread reads them.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        final List<Object[]> args = new CopyOnWriteArrayList<>();
        final Set<String> failing = new HashSet<>();
        final Bundle answer = new Bundle();

        MeasurementService service() {
            return (MeasurementService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {MeasurementService.class}, (proxy, method, arguments) -> {
                        calls.add(method.getName());
                        args.add(arguments);
                        if (failing.contains(method.getName())) {
                            throw new RemoteException();
                        }
                        // Answers save-state requests at once with the shared answer bundle, so
                        // ClientConnection's 50 ms wait is met.
                        if (method.getName().equals("onActivitySaveInstanceState")) {
                            ((ResultCallback) arguments[1]).onResult(answer);
                        }
                        return null;
                    });
        }
    }

    /** A callback that keeps its one answer. */
    static final class Answer implements ResultCallback {
        final CountDownLatch answered = new CountDownLatch(1);
        Bundle result;

        @Override
        public void onResult(Bundle result) {
            this.result = result;
            answered.countDown();
        }

        Bundle await() throws InterruptedException {
            // Fails the test instead of hanging if no answer arrives within 5 seconds.
            assertTrue(answered.await(5, TimeUnit.SECONDS));
            return result;
        }
    }

    /** Waits for the tasks queued so far to run. */
    static void drain(MeasurementClient client) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The executor has one thread and runs tasks in order, so this marker runs only after
        // every task already queued.
        client.executor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void startReportsEachScreensLifecycleInOrder() throws Exception {
        // instance is static, so it is cleared to keep a client from an earlier test out of this
        // one.
        MeasurementClient.instance = null;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SpalshScreenActivity> splash =
                Robolectric.buildActivity(SpalshScreenActivity.class, launch).setup();
        assertEquals(new HashSet<>(Arrays.asList(4, 5)), SoundHelper.soundIds.keySet());
        // Advances the main looper by two seconds so the splash screen's delayed step runs and it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();

        // an event and a request, as the README makes them
        MeasurementClient client = MeasurementClient.instance;
        client.submit(new TimedEventTask(client, "app", "level_end", new Bundle()));
        Answer answer = new Answer();
        client.submit(new EventTask(client, "user_id", answer));
        // The request is answered through the callback with a bundle whose "name" is the name that
        // was asked for.
        assertEquals("user_id", answer.await().getString("name"));

        List<String> splashCalls = new ArrayList<>();
        boolean event = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MeasurementService")) {
            if (item.msg.contains("SpalshScreenActivity")) {
                // The first word of each log line names the lifecycle step, such as "created".
                splashCalls.add(item.msg.split(" ")[0]);
            }
            // The |= keeps the flag set once any line matches.
            event |= item.msg.startsWith("event app level_end");
        }
        // The splash screen must be reported through the five steps in order, and destroyed is not
        // among them.
        assertEquals(Arrays.asList("created", "started", "resumed", "paused", "stopped"), splashCalls);
        assertTrue(event);
    }

    @Test
    public void recreatedScreenGetsBackWhatItSaved() throws Exception {
        MeasurementClient.instance = null;
        Robolectric.buildActivity(SpalshScreenActivity.class).setup();
        ActivityController<RecordsMemoActivity> records =
                Robolectric.buildActivity(RecordsMemoActivity.class).setup();
        // Lets the creation tasks run before the screen is torn down.
        drain(MeasurementClient.instance);
        Bundle saved = new Bundle();
        records.pause().stop().saveInstanceState(saved).destroy();
        // The recreated screen is given the bundle that the save step filled from the service's
        // answer.
        Robolectric.buildActivity(RecordsMemoActivity.class).setup(saved);
        drain(MeasurementClient.instance);

        List<String> created = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MeasurementService")) {
            if (item.msg.startsWith("created RecordsMemoActivity")) {
                // Cuts off the trailing " at " time part, which differs from run to run.
                created.add(item.msg.substring(0, item.msg.lastIndexOf(" at ")));
            }
        }
        // The first creation had no saved state and logs null; the second gets only the screen
        // entry, which holds the activity's name.
        assertEquals(Arrays.asList("created RecordsMemoActivity null", "created RecordsMemoActivity Bundle[{"
                + SCREEN + "=Bundle[{activity=RecordsMemoActivity}]}]"), created);
    }

    @Test
    public void stoppedClientCancelsInsteadOfRunning() throws Exception {
        Recorder recorder = new Recorder();
        MeasurementClient client = new MeasurementClient(recorder.service());
        // stop = true sets stopped, and trackErrors = false queues no report, so the recorder must
        // stay empty.
        client.handleError(new RemoteException(), true, false);
        Answer answer = new Answer();
        client.submit(new EventTask(client, "user_id", answer));
        // A cancelled request is answered with null without reaching the service.
        assertNull(answer.await());
        drain(client);
        assertEquals(Collections.emptyList(), recorder.calls);
    }

    @Test
    public void failingServiceReportsTheErrorOnce() throws Exception {
        Recorder recorder = new Recorder();
        // The error report fails too, and the expected call list shows that this failure sets off
        // no further report.
        recorder.failing.add("requestValue");
        recorder.failing.add("logMessage");
        MeasurementClient client = new MeasurementClient(recorder.service());
        Answer answer = new Answer();
        client.submit(new EventTask(client, "user_id", answer));
        assertNull(answer.await());
        // The first drain runs the request, which queues the error report; the second waits for
        // that report.
        drain(client);
        drain(client);
        assertEquals(Arrays.asList("requestValue", "logMessage"), recorder.calls);
        // The report passes its message as the first argument and the wrapped exception as the
        // second.
        assertEquals("Error with data collection. Data lost.", recorder.args.get(1)[0]);
        assertTrue(((Wrapper<?>) recorder.args.get(1)[1]).object instanceof RemoteException);

        // the client goes on after an error
        assertFalse(client.stopped);
        // Even with null params, the event still reaches logEvent.
        client.submit(new TimedEventTask(client, "app", "level_end", null));
        drain(client);
        assertEquals("logEvent", recorder.calls.get(2));
    }

    @Test
    public void connectionPassesOnTheScreenBundleAndTakesTheSavedStateAnswer() throws Exception {
        Recorder recorder = new Recorder();
        recorder.answer.putString("saved", "yes");
        MeasurementClient client = new MeasurementClient(recorder.service());
        ClientConnection connection = new ClientConnection(client);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Bundle screen = new Bundle();
        Bundle saved = new Bundle();
        saved.putBundle(SCREEN, screen);
        saved.putString("other", "dropped");
        // The saved bundle holds the screen entry and one other key that must not be passed on.
        connection.onActivityCreated(activity, saved);
        connection.onActivityCreated(activity, null);
        drain(client);
        Bundle outState = new Bundle();
        // The Recorder answers at once on the executor thread, well inside the 50 ms wait.
        connection.onActivitySaveInstanceState(activity, outState);

        Bundle passed = (Bundle) recorder.args.get(0)[1];
        // Only the SCREEN entry is passed on, and it is the very same screen bundle object.
        assertEquals(Collections.singleton(SCREEN), passed.keySet());
        assertSame(screen, passed.getBundle(SCREEN));
        // With no saved state, null reaches the service.
        assertNull(recorder.args.get(1)[1]);
        assertEquals("yes", outState.getString("saved"));
    }
}
