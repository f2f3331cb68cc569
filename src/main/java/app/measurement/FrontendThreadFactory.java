package app.measurement;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A thread factory that names its threads "ScionFrontendApi".
 */
public final class FrontendThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        // Every thread from this factory gets the same name; other settings come from the default
        // factory.
        thread.setName("ScionFrontendApi");
        return thread;
    }

    /** The default thread factory. */
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
}
