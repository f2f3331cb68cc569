package app.measurement;

import android.os.Bundle;

/**
 * Receives the answer to a request; a cancelled request is answered with null.
 */
public interface ResultCallback {

    /**
     * A null result means the request was cancelled, so check before use.
     */
    void onResult(Bundle result);
}
